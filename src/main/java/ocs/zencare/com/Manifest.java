/*
 * Holds the string names of the C2D_MESSAGE and MAPS_RECEIVE permissions.
 */
package ocs.zencare.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="ocs.zencare.com.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="ocs.zencare.com.permission.MAPS_RECEIVE";
    }
}
