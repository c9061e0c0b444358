package com.belvotia.bill;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
