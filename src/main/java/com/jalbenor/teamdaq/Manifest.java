package com.jalbenor.teamdaq;

public final class Manifest extends java.lang.Object {

    public static final class permission {
        /**
         * Full permission name, prefixed with the app package name.
         */
        public final static java.lang.String C2D_MESSAGE = "com.jalbenor.teamdaq.permission.C2D_MESSAGE";
    }
}
