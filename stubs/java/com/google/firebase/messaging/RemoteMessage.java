// Stand-in for Firebase's RemoteMessage (com.google.firebase.messaging): a push service not served
// here. A message with a sender, a data map and, optionally, a notification payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String mFrom;
    private final String mMessageType;
    private final Map<String, String> mData;
    private final Notification mNotification;

    /** A data message (no notification payload), e.g. for a test. */
    public RemoteMessage(String from, Map<String, String> data) {
        this(from, null, data, null);
    }

    /** A message with a notification payload too (title and body). */
    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        this(from, null, data, new Notification(title, body));
    }

    /**
     * From a push intent's extras: "from", "message_type", "gcm.notification.title" and
     * "gcm.notification.body" are read as such, every other string extra is data.
     */
    RemoteMessage(Bundle extras) {
        this(extras.getString("from"), extras.getString("message_type"), dataOf(extras),
                extras.containsKey("gcm.notification.title") || extras.containsKey("gcm.notification.body")
                        ? new Notification(extras.getString("gcm.notification.title"),
                                extras.getString("gcm.notification.body"))
                        : null);
    }

    private RemoteMessage(String from, String messageType, Map<String, String> data,
                          Notification notification) {
        mFrom = from;
        mMessageType = messageType;
        mData = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(data));
        mNotification = notification;
    }

    private static Map<String, String> dataOf(Bundle extras) {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            @SuppressWarnings("deprecation") Object value = extras.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("message_type")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public String getFrom() {
        return mFrom;
    }

    /** The message's data payload; empty when it has none. */
    public Map<String, String> getData() {
        return mData;
    }

    public String getMessageType() {
        return mMessageType;
    }

    /** The notification payload, or null for a data message. */
    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {

        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }
    }
}
