// Stand-in for Firebase Remote Config's info object: the cloud service can't be reached from this
// machine, so the only info kept is the settings last set.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
