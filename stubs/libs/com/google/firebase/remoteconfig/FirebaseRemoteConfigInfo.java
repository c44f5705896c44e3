/*
 * Stand-in for Firebase Remote Config's info (see FirebaseRemoteConfig and README).
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
