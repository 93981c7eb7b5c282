/*
 * Counts game overs in the default shared preferences and, on every fifth one, opens a screen with
 * two buttons. One sends a view intent for the Play store apps page and the other closes the
 * screen. callInterval is the only way in, and the screen keeps no state of its own.
 */
package com.calneza.classic.game.bp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The "check another app" screen, opened on every fifth game over.
 */
public class AtEveryFiveActivity extends Activity {

    /**
     * Counts the game overs in the default shared preferences, so the count survives restarts,
     * and opens this screen on every fifth one.
     */
    public static void callInterval(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing count reads as 0, so the first game over stores 1 and the screen opens at
        // counts 5, 10, 15 and so on.
        int gameOvers = prefs.getInt("gameOverCount", 0) + 1;
        prefs.edit().putInt("gameOverCount", gameOvers).commit();
        if (gameOvers % 5 == 0)
            context.startActivity(new Intent(context, AtEveryFiveActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_apps);
        findViewById(R.id.goToMarket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps")));
            }
        });
        findViewById(R.id.exitSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
