/*
 * A mutable request passed from link to link of the bundle chain, carrying the context, the bundle
 * model and file locations. Each link reads the fields it needs and sets others for later links.
 * Several getters read the same field, so setting that field changes what all of them return.
 */
package com.didi.drn.download.pkg.model;

import android.content.Context;

/**
 * The state carried through the bundle chain. The links name the same fields in several ways:
 * destinationPath = saveDir; zipFileName = fileName (until a link sets its own fileName);
 * downloadModel = bundleInfo = downloadInfo(); assetPath = zipName.
 */
public class ChainRequest {
    private Context context;
    /**
     * Starts as an empty model, so reads made before setDownloadModel get empty strings rather
     * than null.
     */
    private DownloadModel downloadModel = new DownloadModel();
    /**
     * Decides which fields BundleCacheInterceptor reads to find the zip: the temp and dest fields
     * when set, saveDir and fileName otherwise.
     */
    private boolean assetBundle;
    private String assetPath = "";
    private String bundlesPath = "";
    /**
     * In the remote flow BundleCacheInterceptor reads this as saveDir and joins it with
     * getFileName.
     */
    private String destinationPath = "";
    private String zipFileName = "";
    private String suffixName = "";
    private String fileName;
    /**
     * tempDir, destDir and destZipName serve the asset flow, where BundleCacheInterceptor moves
     * tempDir/destZipName into destDir.
     */
    private String tempDir = "";
    private String destDir = "";
    private String destZipName = "";

    public Context getContext() { return context; }
    public void setContext(Context context) { this.context = context; }
    public DownloadModel getDownloadModel() { return downloadModel; }
    public void setDownloadModel(DownloadModel downloadModel) { this.downloadModel = downloadModel; }
    public DownloadModel getBundleInfo() { return downloadModel; }
    public DownloadModel downloadInfo() { return downloadModel; }
    public boolean isAssetBundle() { return assetBundle; }
    public void setAssetBundle(boolean assetBundle) { this.assetBundle = assetBundle; }
    public String getAssetPath() { return assetPath; }
    public void setAssetPath(String assetPath) { this.assetPath = assetPath; }
    public String getZipName() { return assetPath; }
    public String getBundlesPath() { return bundlesPath; }
    public void setBundlesPath(String bundlesPath) { this.bundlesPath = bundlesPath; }
    public String getDestinationPath() { return destinationPath; }
    public void setDestinationPath(String destinationPath) { this.destinationPath = destinationPath; }
    public String getSaveDir() { return destinationPath; }
    public String getZipFileName() { return zipFileName; }
    public void setZipFileName(String zipFileName) { this.zipFileName = zipFileName; }
    /**
     * Example: with zipFileName a.zip and fileName unset this gives a.zip. After
     * setFileName("b.zip") it gives b.zip, and setFileName(null) falls back to a.zip.
     */
    public String getFileName() { return fileName != null ? fileName : zipFileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getSuffixName() { return suffixName; }
    public void setSuffixName(String suffixName) { this.suffixName = suffixName; }
    public String getTempDir() { return tempDir; }
    public void setTempDir(String tempDir) { this.tempDir = tempDir; }
    public String getDestDir() { return destDir; }
    public void setDestDir(String destDir) { this.destDir = destDir; }
    public String getDestZipName() { return destZipName; }
    public void setDestZipName(String destZipName) { this.destZipName = destZipName; }
}
