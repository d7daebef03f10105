// Stand-in for Firebase's FirebaseInstanceIdService (com.google.firebase.iid): a push service not
// served here. A plain Service; a token refresh goes to onTokenRefresh().
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    /** Called when this install's token is (re)made; nothing by default. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
