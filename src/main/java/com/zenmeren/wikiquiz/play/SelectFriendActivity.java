/*
 * Opponent picker: it shows a FriendsFragment in editable mode under a toolbar tinted from the
 * current ColorEntity. It closes itself when a screen it launched returns one of its closing
 * result codes.
 */
package com.zenmeren.wikiquiz.play;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui3.BaseActivity;

import com.parfois.linky.R;

import friends.FriendsFragment;

import app.model.ColorEntity;

import app.ui.Strings;

public class SelectFriendActivity extends BaseActivity {

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_select_friend;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(Strings.getString(R.string.TR_SELECCIONA_OPONENTE));

        final ColorEntity colorEnt = ColorEntity.findInstance();
        // Without a ColorEntity there is no toolbar color, so the error dialog is shown and
        // onCreate returns before the fragment is added.
        if (colorEnt == null) {
            showFinishDialog(
                this,
                Strings.getString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS)
            );
            return;
        }

        setToolbarColor(colorEnt.getColorInt());

        final FriendsFragment friendsFragment = new FriendsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_settings, friendsFragment);
        // commit() schedules the transaction instead of running it at once, so the isEditable flag
        // set just below is already in place before the fragment is attached.
        transaction.commit();

        // Activar selección
        friendsFragment.isEditable = true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 8866 closes this screen whatever the request code was; result 5566 closes it only
        // for request 5555.
        if (resultCode == 8866) {
            finish();
            return;
        }
        if (requestCode == 5555 &&
                resultCode == 5566) {
            finish();
        }
    }
}
