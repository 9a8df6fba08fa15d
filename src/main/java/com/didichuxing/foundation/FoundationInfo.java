/*
 * Fixed identification constants for the foundation library, readable at runtime without any
 * setup.
 */
package com.didichuxing.foundation;

public interface FoundationInfo {

    String PACKAGE_NAME = "com.didichuxing.foundation";

    String LOADER_NAME = "loader";

    String VERSION = "1.7.0";

    String COMMIT_ID = "68063c8deb68eb9546b1fc89ff174938f023b60c";
}
