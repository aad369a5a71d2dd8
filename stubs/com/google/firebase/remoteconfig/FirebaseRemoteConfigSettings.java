package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config's settings (not served here): carries nothing. */
public final class FirebaseRemoteConfigSettings {
    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
