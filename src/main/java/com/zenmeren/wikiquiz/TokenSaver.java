/*
 * Callback for the first registration of a push token: on success it stores the token it was built
 * with under KEY_FIREBASE_TOKEN in LocalStore. Errors are ignored, so a later sendToken takes the
 * first-registration path again.
 */
package com.zenmeren.wikiquiz;

import androidx.appcompat.widget.l_2;

import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;

import app.analytics.LocalStore;

public final class TokenSaver implements ServiceCallback {

    public final String token;

    public TokenSaver(String token){
        this.token = token;
    }

    @Override
    public final void onSuccess(ServiceResult result, String data) throws Exception {
        LocalStore.getInstance().putString("KEY_FIREBASE_TOKEN", token);
    }

    @Override
    public final void onError(l_2 result) {

    }
}
