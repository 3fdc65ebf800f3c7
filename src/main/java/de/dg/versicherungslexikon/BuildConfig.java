package de.dg.versicherungslexikon;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
