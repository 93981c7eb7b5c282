/*
 * Makes sure an active social session exists before any activity result is passed to it; a session
 * that already exists is kept, so a second call changes nothing.
 */
package com.calneza.classic.game.bp;

import android.app.Activity;

import com.facebook.Session;

/**
 * Prepares the social session that NokiaSnake2Activity.onActivityResult hands every activity
 * result to.
 */
public class FacebookManager {

    /** Makes a session for the activity the active one when there is none yet. */
    public static void prepareManager(Activity activity) {
        if (Session.getActiveSession() == null)
            Session.setActiveSession(new Session(activity));
    }
}
