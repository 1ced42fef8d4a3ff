// Stand-in for Firebase instance id, part of the push service: no registry serves it.
// The token is made once and kept on the device; subscribed topics are recorded beside it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final String FILE_NAME = "firebase_stub";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_TOPICS = "topics";
    private static Context context;
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    /** The push service's components hand in the application context when they are created. */
    public static void attach(Context newContext) {
        context = newContext.getApplicationContext();
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getToken() {
        String token = preferences().getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences().edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    public static void addTopic(String topic) {
        Set<String> topics = new HashSet<>(getTopics());
        topics.add(topic);
        preferences().edit().putStringSet(KEY_TOPICS, topics).apply();
    }

    public static Set<String> getTopics() {
        return preferences().getStringSet(KEY_TOPICS, new HashSet<String>());
    }
}
