/*
 * An activity with no behaviour beyond what AppCompatActivity supplies.
 */
package com.evnoro.bodyxrayscanner.tappi;

import androidx.appcompat.app.AppCompatActivity;

public class TapToStartActivity extends AppCompatActivity {
}
