package com.d.a;

import android.app.Application;

/**
 * Stand-in for a debug build's leak watcher: starting it gives the object the app keeps.
 */
public class a_2 {

    public static b_2 a(Application application) {
        return new b_2();
    }
}
