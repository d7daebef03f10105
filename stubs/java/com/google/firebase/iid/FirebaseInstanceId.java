// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): a push service
// not served here. The token is one this install makes for itself (a random UUID, made once and
// kept for the process); no network.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;

    private final String mToken = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseInstanceId();
        }
        return sInstance;
    }

    /** This install's push token. */
    public String getToken() {
        return mToken;
    }
}
