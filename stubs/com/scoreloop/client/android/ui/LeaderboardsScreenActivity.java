// Stand-in for the score service's leaderboard screen: the scores submitted so far, best first.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeaderboardsScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lists only scores held in memory since the last destroy(), none from a server.
        List<Double> best = new ArrayList<Double>(ScoreloopManagerSingleton.get().getScores());
        Collections.sort(best, Collections.reverseOrder());
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < best.size(); i++)
            rows.add((i + 1) + ".  " + best.get(i).intValue());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
