package com.fenledex.augmented.navigation;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
