/*
 * Inflates the preference screen from the settings layout and stores each change under its key in
 * the default shared preferences, which the game reads again when it comes back.
 */
package com.calneza.classic.game.bp;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen, over the default shared preferences that NokiaSnake2Activity reads in
 * loadPrefs and initiateSnake. R has no xml type, so the preference screen sits in a layout.
 */
public class settingsActivity extends PreferenceActivity {
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.layout.settings_layout);
    }
}
