/*
 * Forwards each new Firebase Messaging registration token to the running WikiQuizApplication
 * through registerFirebaseToken, reaching it by casting the shared TranslatedApplication instance.
 */
package com.zenmeren.wikiquiz.firebase;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.firebase.messaging.FirebaseMessagingService;

import app.app.TranslatedApplication;

public class FirebaseInstanceService extends FirebaseMessagingService {
    @Override
    public final void onNewToken(String refreshedToken) {
        ((WikiQuizApplication) TranslatedApplication.instance).registerFirebaseToken(refreshedToken);
    }
}
