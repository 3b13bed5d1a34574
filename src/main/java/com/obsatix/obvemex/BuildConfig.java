package com.obsatix.obvemex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
