// Stand-in for the Facebook SDK's session: the app sets and gets the active one and hands it
// activity results. No sign-in service is reachable, so no login request is ever pending.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Session {
    private static Session activeSession;

    public Session(Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Returns whether the result answered a pending login request; none is ever pending here. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Always false in this stub; Facebook's returns true when the result completes its pending
        // login.
        return false;
    }
}
