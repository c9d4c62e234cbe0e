/*
 * Launches SplashActivity and finishes at once, so this entry activity does not stay on the back
 * stack.
 */
package com.zenmeren.wikiquizapp;

import android.content.Intent;
import android.os.Bundle;

import com.zenmeren.wikiquiz.main.SplashActivity;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);

        finish();
    }
}
