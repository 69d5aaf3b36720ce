package com.talvovan.client;

/**
 * Hand-written build constants (the Gradle-generated one is not part of this Maven build); only the
 * fields the code reads.
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.talvovan.client";
  public static final String BUILD_TYPE = "debug";
}
