// Stand-in for the Crashlytics Answers client, which no registry serves: it only logs the events.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    public static Answers getInstance() {
        return new Answers();
    }

    /**
     * Only logs to Logcat; the real Answers sends the event to its service.
     */
    public void logSignUp(SignUpEvent event) {
        Log.i("Answers", "sign-up " + event);
    }
}
