// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents): an analytics service.
// Events go to the debug log only; nobody is contacted.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        Log.d(TAG, "activateApp");
    }

    /** Logs an event with a value (the app passes a time in milliseconds). */
    public void logEvent(String eventName, long value) {
        Log.d(TAG, eventName + ": " + value);
    }
}
