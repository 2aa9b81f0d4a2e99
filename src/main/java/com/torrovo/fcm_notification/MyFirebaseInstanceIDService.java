/*
 * On each token refresh, fetches the current registration token from FirebaseInstanceId and stores
 * it through SessionManagerFCM in private preferences, where getDeviceToken can read it back.
 */
package com.torrovo.fcm_notification;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    SessionManagerFCM sessionManager;

    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sessionManager = new SessionManagerFCM(this);
        sessionManager.setDeviceToken(refreshedToken);

    }

}
