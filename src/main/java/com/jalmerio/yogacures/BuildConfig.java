package com.jalmerio.yogacures;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
