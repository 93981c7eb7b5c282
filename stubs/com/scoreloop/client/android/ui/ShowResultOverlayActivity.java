// Stand-in for the score service's result screen: shows the score just submitted.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

public class ShowResultOverlayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Double> scores = ScoreloopManagerSingleton.get().getScores();
        TextView result = new TextView(this);
        result.setText(scores.isEmpty() ? "No score submitted"
                : "Score submitted: " + scores.get(scores.size() - 1).intValue());
        setContentView(result);
    }
}
