package com.bravevik.vlifeedilivery;

/**
 * Holds the custom JPush message permission name as a constant.
 */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.bravevik.vlifeedilivery.permission.JPUSH_MESSAGE";
    }
}
