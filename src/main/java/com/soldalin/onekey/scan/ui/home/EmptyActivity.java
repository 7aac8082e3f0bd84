/*
 * Opens the system Settings screen through the generic settings action, then finishes at once so
 * it leaves no screen of its own behind.
 */
package com.soldalin.onekey.scan.ui.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class EmptyActivity extends AppCompatActivity {

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(new Intent("android.settings.SETTINGS"));
        finish();

    }
}
