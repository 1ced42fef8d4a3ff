// Stand-in for Firebase's RemoteMessage, part of the push service: no registry serves it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the sender from the "from" extra and copies every other string-valued extra into the data
 * map.
 */
public class RemoteMessage {
    private static final String KEY_FROM = "from";
    private final String from;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        from = extras.getString(KEY_FROM);
        for (String key : extras.keySet()) {
            if (!KEY_FROM.equals(key) && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
