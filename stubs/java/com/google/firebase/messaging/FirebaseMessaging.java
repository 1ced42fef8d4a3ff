// Stand-in for Firebase messaging, part of the push service: no registry serves it.
// A subscription is recorded on the device (FirebaseInstanceId.getTopics).
package com.google.firebase.messaging;

import com.google.firebase.iid.FirebaseInstanceId;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        FirebaseInstanceId.addTopic(topic);
    }
}
