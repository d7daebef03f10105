// Stand-in for the Facebook SDK (com.facebook.FacebookSdk): an analytics service. Keeps its two
// switches and contacts nobody.
package com.facebook;

public final class FacebookSdk {

    private static boolean sAutoInitEnabled;
    private static boolean sFullyInitialized;

    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
        sAutoInitEnabled = enabled;
    }

    public static void fullyInitialize() {
        sFullyInitialized = true;
    }
}
