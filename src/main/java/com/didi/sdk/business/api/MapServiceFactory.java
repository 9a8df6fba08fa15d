/*
 * Hands out map views for a context. createMapService and createMap each return a new PlainMap, a
 * centred TextView showing "start → end" for the route set on it. options and type are not used.
 * Binding a lifecycle owner clears the text when that owner is destroyed.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Creates map views. The map SDK (a device renderer) is stood in for by a plain view that writes the
 * route's start and end; it is emptied when its lifecycle owner is destroyed.
 */
public final class MapServiceFactory {
    private static final MapServiceFactory INSTANCE = new MapServiceFactory();

    public static MapServiceFactory getInstance() {
        return INSTANCE;
    }

    public MapServiceProvider.MapService createMapService(Context context, Object options, int type) {
        // A null context gives null, so callers must check before using the view.
        return context == null ? null : new PlainMap(context);
    }

    public MapServiceProvider.MapFragment createMap(Context context, Object options, int type) {
        return context == null ? null : new PlainMap(context);
    }

    private static final class PlainMap implements MapServiceProvider.MapFragment {
        private final TextView view;

        PlainMap(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xD8));
        }

        @Override
        public void bindLifecycle(LifecycleOwner owner) {
            if (owner == null) {
                return;
            }
            // The observer clears the text on destroy.
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner o) {
                    setMapRouteInfo(null);
                }
            });
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setMapRouteInfo(MapServiceProvider.RouteInfo routeInfo) {
            // Any missing part of the route empties the text instead of printing "null".
            if (routeInfo == null || routeInfo.start == null || routeInfo.end == null) {
                view.setText("");
                return;
            }
            // Only the two endpoint names are shown, e.g. "Airport → Station"; waypoints are not
            // drawn.
            view.setText(routeInfo.start.name + " \u2192 " + routeInfo.end.name);
        }
    }
}
