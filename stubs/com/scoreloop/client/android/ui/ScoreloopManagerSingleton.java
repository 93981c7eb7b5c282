// Stand-in for the score service's client (no score server is reachable here). It keeps the
// submitted scores in memory until destroy() and reports each submission to the observer.
package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.List;

public class ScoreloopManagerSingleton {
    public static final int STATUS_SUCCESS = 1;
    private static ScoreloopManagerSingleton instance;
    private final List<Double> scores = new ArrayList<Double>();
    private OnScoreSubmitObserver observer;

    public static ScoreloopManagerSingleton get() {
        if (instance == null)
            instance = new ScoreloopManagerSingleton();
        return instance;
    }

    public static void destroy() {
        instance = null;
    }

    public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
        this.observer = observer;
    }

    public void onGamePlayEnded(Double score, Integer mode) {
        // Mode is ignored, so all modes share one list.
        scores.add(score);
        // Reports success at once, with no network submission.
        if (observer != null)
            observer.onScoreSubmit(STATUS_SUCCESS, null);
    }

    List<Double> getScores() {
        return scores;
    }
}
