/*
 * Holds one process-wide Context stored by init; getApplicationContext throws
 * IllegalArgumentException until init has stored a non-null one.
 */
package com.cyvenor.mx.sdk;

import android.content.Context;

public class MXContext {

    private static Context wholeContext;

    public static void init(Context context) {
        wholeContext = context;
    }

    public static Context getApplicationContext() {
        if (wholeContext == null) {
            throw new IllegalArgumentException("MXContext ==null");
        }
        return wholeContext;
    }

}
