/*
 * Starts crash reporting unless Config.debugMode is set, then opens MainActivity and finishes at
 * once, so this screen is not left on the back stack.
 */
package com.jalretec.studio.android.views.mainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.util.Config;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        if(!Config.debugMode) Fabric.with(this, new Crashlytics());
        Intent mainIntent = new Intent(this, MainActivity.class);
        this.startActivity(mainIntent);
        this.finish();
    }


}
