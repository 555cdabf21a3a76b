/*
 * Shows only an exit prompt: Exit broadcasts an intent with action ACTION_CLOSE and then finishes
 * this activity, while Cancel just finishes it.
 */
package com.evnoro.bodyxrayscanner.tappi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class AdViewExitActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancellable, so back and outside taps do nothing and a button is the only way out.
        new AlertDialog.Builder(this)
                .setMessage("Do you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> {
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();
                })
                .setNegativeButton("Cancel", (dialog, which) -> finish())
                .show();
    }
}
