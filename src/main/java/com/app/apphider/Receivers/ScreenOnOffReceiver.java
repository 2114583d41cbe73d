/*
 * Turns screen-on and screen-off broadcasts into a boolean stored under "screen_state" in the
 * "SCREENONOFF" preferences, then starts AppLockerService, whose onStartCommand reads that value
 * to start or stop its polling thread.
 */
package com.app.apphider.Receivers;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.apphider.Services.AppLockerService;

/**
 * Detects the state of the screen, saves it and starts the locker service.
 */
public class ScreenOnOffReceiver extends BroadcastReceiver {


    public SharedPreferences.Editor editor;
    public boolean screenOn;

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onReceive(Context context, Intent intent) {
        editor = context.getSharedPreferences("SCREENONOFF", Context.MODE_PRIVATE).edit();
        // For any other action, screenOn keeps the value this instance last held, which is false
        // before the first broadcast.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOn = false;

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOn = true;

        }
        Intent intent_service = new Intent(context, AppLockerService.class);
        // commit() writes synchronously, so the new value is stored before startService leads to
        // onStartCommand reading it back.
        editor.putBoolean("screen_state", screenOn).commit();
        context.startService(intent_service);
    }

}
