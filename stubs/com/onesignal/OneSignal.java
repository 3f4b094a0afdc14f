package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for OneSignal push (3.x needs support 26-27 and Google Play services/Firebase to
 * register, which cannot run here): init only logs.
 */
public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
            Log.i("OneSignal", "push stand-in initialised");
        }
    }
}
