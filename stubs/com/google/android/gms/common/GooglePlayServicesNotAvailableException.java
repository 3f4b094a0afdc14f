package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception (not served); the stand-in never throws it.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
}
