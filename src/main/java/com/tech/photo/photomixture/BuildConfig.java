package com.tech.photo.photomixture;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
