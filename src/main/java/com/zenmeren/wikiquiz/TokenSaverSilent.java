/*
 * Callback for the request that replaces an already stored token: on success it overwrites
 * KEY_FIREBASE_TOKEN in LocalStore with the new token. Errors are ignored and leave the old token
 * stored, and unlike TokenSaver, onSuccess declares no checked exception.
 */
package com.zenmeren.wikiquiz;

import androidx.appcompat.widget.l_2;

import app.data.result.ServiceCallback;
import app.data.result.ServiceResult;

import app.analytics.LocalStore;

public final class TokenSaverSilent implements ServiceCallback {

    public final String token;

    public TokenSaverSilent(String token){
        this.token = token;
    }

    @Override
    public final void onSuccess(ServiceResult result, String data){
        LocalStore.getInstance().putString("KEY_FIREBASE_TOKEN", token);
    }

    @Override
    public final void onError(l_2 result) {

    }
}
