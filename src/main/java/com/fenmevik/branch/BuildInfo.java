/*
 * Compile-time constants for a release build with debugging off, giving the application id, build
 * type and version.
 */
package com.fenmevik.branch;

public final class BuildInfo {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenmevik.branch";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
