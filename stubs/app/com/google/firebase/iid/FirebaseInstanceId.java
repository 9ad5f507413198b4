/*
 * Stand-in for Firebase's FirebaseInstanceId (firebase-iid), which needs a Google project's keys
 * and Google's servers, neither of which can be had here. It holds only what LoginActivity calls:
 * a device key made on this device, the same for each call.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
