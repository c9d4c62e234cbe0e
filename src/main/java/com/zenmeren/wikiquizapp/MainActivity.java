package com.zenmeren.wikiquizapp;

import android.content.Intent;
import android.os.Bundle;

import com.zenmeren.wikiquiz.main.SplashActivity;

import compat.CompatActivity;

/**
 * Forwards to SplashActivity and finishes at once, so Back never returns to this empty screen.
 */
public class MainActivity extends CompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);

        finish();
    }
}
