package com.norroza.funkydressup;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
