/*
 * Drives one launched game activity for the tests. It touches the keypad and buttons through the
 * real views, runs the game's gameLoop by hand, and reads or moves the game's private fields by
 * reflection. Every input cancels the game's timer afterwards, because a press can start it again;
 * tick() then moves the snake one step on the test thread.
 */
package com.calneza.classic.game.bp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Timer;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the game in tests: taps the keypad, runs the game's own tick and reads what the board
 * holds. The real timer is stopped after every start, so ticks come only from tick().
 */
class Player {
    final ActivityController<?> controller;
    final NokiaSnake2Activity game;

    Player() throws Exception {
        controller = GameStart.launch();
        game = (NokiaSnake2Activity) controller.get();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Presses key 1 to 9 of the keypad, as a touch on buttonsLayout. */
    void press(int key) {
        View keypad = game.findViewById(R.id.buttonsLayout);
        // The keypad is a 3 x 3 grid, and each key is touched at the centre of its cell. Key 5
        // gives (4 % 3 * 2 + 1) / 6 = 3/6 of the width and (4 / 3 * 2 + 1) / 6 = 3/6 of the
        // height; key 9 gives 5/6 of both.
        float x = keypad.getWidth() * ((key - 1) % 3 * 2 + 1) / 6f;
        float y = keypad.getHeight() * ((key - 1) / 3 * 2 + 1) / 6f;
        long now = SystemClock.uptimeMillis();
        // Only the down event is sent; the game acts on it alone.
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        keypad.dispatchTouchEvent(touch);
        touch.recycle();
        // Keeps background ticks from moving the snake between tick() calls; cancelling a Timer
        // that is already cancelled does nothing.
        stopTimer();
    }

    void click(int button) {
        game.findViewById(button).performClick();
        stopTimer();
    }

    /** Presses the menu key and returns the options menu's panel as the window shows it. */
    ViewGroup openMenu() {
        click(R.id.contextMenuButton);
        shadowOf(Looper.getMainLooper()).idle();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // The options panel is the newest root window, added by the menu key; its first child
        // holds the item views.
        return (ViewGroup) ((ViewGroup) windows.getRootView(names[names.length - 1])).getChildAt(0);
    }

    private void stopTimer() {
        ((Timer) ReflectionHelpers.getField(game, "timer")).cancel();
    }

    void tick() {
        // gameLoop is an inner class of the activity, so each tick builds one on this game and
        // runs it at once.
        game.new gameLoop().run();
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++)
            tick();
    }

    /** Presses each key and runs one tick after it, checking where the head went. */
    void steer(int[] keys, int[][] heads) {
        for (int i = 0; i < keys.length; i++) {
            press(keys[i]);
            tick();
            assertArrayEquals("key " + keys[i] + " at step " + i, heads[i], head());
        }
    }

    /** Heading right, eats five foods, one a tick, which brings the bonus; the next food is put out of the way. */
    void eatFiveFoods() {
        press(6);
        for (int food = 0; food < 5; food++) {
            int[] head = head();
            // Food on the head's own cell is eaten on the next tick, so five ticks eat five foods
            // for 35 points at the default speed.
            placeFood(head[0], head[1]);
            tick();
        }
        placeFood(0, 0);
    }

    boolean paused() {
        return ReflectionHelpers.getField(game, "gamePaused");
    }

    List<Object> snake() {
        return ReflectionHelpers.getField(game, "snakeList");
    }

    List<Object> foods() {
        return ReflectionHelpers.getField(game, "foodList");
    }

    static int[] cell(Object block) {
        // Snake and food blocks keep the row in x and the column in y.
        return new int[]{(Integer) ReflectionHelpers.getField(block, "x"), (Integer) ReflectionHelpers.getField(block, "y")};
    }

    int[] head() {
        return cell(snake().get(0));
    }

    /** Puts the active food (or the bonus) on a cell, as if it had been drawn there. */
    static void place(Object block, int row, int column) {
        ReflectionHelpers.setField(block, "x", row);
        ReflectionHelpers.setField(block, "y", column);
    }

    void placeFood(int row, int column) {
        // The last entry in foodList is the food still waiting on the board; eaten ones stay
        // earlier in the list for a few ticks.
        place(foods().get(foods().size() - 1), row, column);
    }

    String score() {
        return ((TextView) game.findViewById(R.id.scoreTV)).getText().toString();
    }

    String countdown() {
        return ((TextView) game.findViewById(R.id.timeElapsedTV)).getText().toString();
    }

    /** The text a stand-in screen shows: its content is one view. */
    static View shown(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The newest dialog, or null when it is closed. */
    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The shadow keeps the last dialog even after it is dismissed, hence the isShowing check.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void answer(int which) {
        // Needs a showing dialog, or dialog() is null and this throws; idling then runs what the
        // click posted to the main thread.
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the start position, heading right: up, left, down bites the body on the fourth tick. */
    void biteItself() {
        press(2);
        press(4);
        press(8);
        ticks(4);
    }
}
