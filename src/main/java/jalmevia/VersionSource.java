/*
 * Single-method interface whose implementers report an integer version number.
 */
package jalmevia;

public interface VersionSource {
    int getVersion();
}
