/*
 * Declares permission name strings as constants, grouped in a nested permission class for
 * reference by name.
 */
package com.obsatix.obvemex;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.obvemex.permission.C2D_MESSAGE";
        public static final java.lang.String MAPS_RECEIVE="com.obvemex.utils.permission.MAPS_RECEIVE";
    }
}
