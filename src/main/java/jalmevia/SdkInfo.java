/*
 * Compile-time constants; TAG also supplies the logger's own TAG field.
 */
package jalmevia;

public final class SdkInfo {
    public static final String TAG = "didihttp";

    public static final String PACKAGE_NAME = "com.didichuxing.tracking";

    public static final String VERSION = "2.0.0.17-TO-RABBIT";

}
