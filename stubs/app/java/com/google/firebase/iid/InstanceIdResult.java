// Stand-in for Firebase Instance ID's result: Firebase is a cloud service this machine cannot reach.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
