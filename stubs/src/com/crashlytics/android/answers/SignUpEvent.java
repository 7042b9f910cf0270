// Stand-in for the Crashlytics Answers sign-up event: it keeps what the app puts.
package com.crashlytics.android.answers;

import java.util.HashMap;

/**
 * A HashMap here, unlike the real PredefinedEvent subclass.
 */
public class SignUpEvent extends HashMap<String, Object> {

    public SignUpEvent putSuccess(boolean success) {
        put("success", success);
        return this;
    }

    public SignUpEvent putMethod(String method) {
        put("method", method);
        return this;
    }
}
