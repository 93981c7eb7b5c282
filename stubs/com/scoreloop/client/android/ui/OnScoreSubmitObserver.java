// Stand-in for the score service's submit observer, which the game's activity implements.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
    void onScoreSubmit(int status, Exception error);
}
