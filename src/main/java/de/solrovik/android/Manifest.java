/*
 * Holds the app's own C2D_MESSAGE permission name as a string constant for code that needs it.
 */
package de.solrovik.android;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "de.solrovik.android.permission.C2D_MESSAGE";
    }
}
