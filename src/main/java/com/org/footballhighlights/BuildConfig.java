package com.org.footballhighlights;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
