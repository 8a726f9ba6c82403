/*
 * Static one-liners for a short toast, a long toast and a long snackbar; they keep no state
 * between calls.
 */
package com.alrovik.partner1.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

public class ToastUtils {

    public static void makeToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void makeLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    // A snackbar on the activity's content view.
    public static void makeSnackToast(Activity activity, String message) {
        // android.R.id.content is the activity's content frame, so the snackbar needs no layout id
        // of its own.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }
}
