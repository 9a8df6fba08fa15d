/*
 * Collects the parts of one image request made from a GlideWrapperBuilder. load sets the model,
 * override sets the target size and transform appends bitmap transformations; each returns this,
 * so calls chain. The getters expose what was collected, and nothing here starts a load.
 */
package com.didi.nav.driving.glidewrapper;

import com.didi.nav.driving.glidewrapper.transformation.BitmapTransformationWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Describes one image request: the model (file, path or resource id), size, transformations, result type R. */
public class RequestWrapperBuilder<R> {
    private final GlideWrapperBuilder glide;
    private final Class<R> resourceClass;
    private final List<BitmapTransformationWrapper> transformations = new ArrayList<>();
    private Object model;
    /**
     * Width and height stay 0 until override is called.
     */
    private int width;
    private int height;

    RequestWrapperBuilder(GlideWrapperBuilder glide, Class<R> resourceClass) {
        this.glide = glide;
        this.resourceClass = resourceClass;
    }

    public RequestWrapperBuilder<R> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestWrapperBuilder<R> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestWrapperBuilder<R> transform(BitmapTransformationWrapper... t) {
        // Transformations accumulate in the order given, so calling transform twice keeps both
        // sets.
        transformations.addAll(Arrays.asList(t));
        return this;
    }

    public GlideWrapperBuilder getGlide() { return glide; }
    public Class<R> getResourceClass() { return resourceClass; }
    public Object getModel() { return model; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /**
     * Returns the live list, so a caller's changes alter this request.
     */
    public List<BitmapTransformationWrapper> getTransformations() { return transformations; }
}
