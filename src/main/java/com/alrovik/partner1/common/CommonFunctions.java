/*
 * Static helpers shared by the screens: a progress dialog built in code, a network check, and
 * keyboard and snackbar helpers. There are also date conversions that always use the English
 * locale, so month and day names do not follow the device language. The date methods fail
 * differently: convertStringDateToDate returns null, while formatTimestamp1 and
 * formatUnknownDateTime hand back the input text.
 */
package com.alrovik.partner1.common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

public class CommonFunctions {

    // Server date-time shapes tried by formatTimestamp1, longest first.
    private static final String[] TIMESTAMP_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public static AlertDialog customProgressDialog(Context context, String message) {
        // Converts 24 dp to pixels; at density 2.0 this is 48 px. It serves as the outer padding
        // and as the gap between spinner and text.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setPadding(padding, 0, 0, 0);
        layout.addView(progressBar);
        layout.addView(tvMessage);
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .create();
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void hideKeyboard(View view) {
        // Any exception here is printed and swallowed, so callers never see a failure.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSnackBar(Activity activity, View view, String message) {
        // Posted through runOnUiThread, so it may be called from worker or network callback
        // threads.
        activity.runOnUiThread(() -> Snackbar.make(view, message, Snackbar.LENGTH_LONG).show());
    }

    public static String formatMiliToDesireFormat(long millis, String pattern) {
        // A new SimpleDateFormat is built per call because that class is not thread-safe.
        // Formatting uses the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    public static String getCurrentTimeFormatted(String pattern) {
        return formatMiliToDesireFormat(System.currentTimeMillis(), pattern);
    }

    public static Date convertStringDateToDate(String date, String pattern) {
        try {
            // Returns null when the text does not match, so callers must check the result. An
            // invalid pattern throws IllegalArgumentException, which is not caught.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // A server date or date-time (ISO "yyyy-MM-ddTHH:mm:ss...", "yyyy-MM-dd HH:mm:ss" or
    // "yyyy-MM-dd") in outPattern; text in none of these shapes is returned unchanged.
    public static String formatTimestamp1(String value, String outPattern) {
        // The shapes are tried longest first because SimpleDateFormat.parse only needs a prefix to
        // match. If the date-only shape came first, a value ending in 10:30:00 would lose its
        // time.
        for (String pattern : TIMESTAMP_PATTERNS) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
                return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(date);
            } catch (ParseException e) {
                // try the next shape
            }
        }
        // Reached only when no shape matched.
        return value;
    }

    // Parsed with java.time, so a six-digit fraction ("SSSSSS") is read as microseconds, not as
    // milliseconds. Text after the pattern (e.g. a trailing "Z") is ignored. Text that does not
    // parse is returned unchanged.
    public static String formatUnknownDateTime(String value, String inPattern, String outPattern) {
        try {
            // Parsing from a ParsePosition is what lets trailing text through. LocalDateTime.from
            // then fails on a pattern without a time, such as a date alone, and that failure
            // returns value.
            LocalDateTime dateTime = LocalDateTime.from(DateTimeFormatter.ofPattern(inPattern, Locale.ENGLISH)
                    .parse(value, new ParsePosition(0)));
            return dateTime.format(DateTimeFormatter.ofPattern(outPattern, Locale.ENGLISH));
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

    public static String capitalize(String text) {
        // Null and empty text are returned as given. Only the first character changes, so "visa
        // card" becomes "Visa card".
        if (text == null || text.isEmpty())
            return text;
        return text.substring(0, 1).toUpperCase(Locale.ENGLISH) + text.substring(1);
    }

    public static void functionThatDelay(int millis) {
        try {
            // Blocks the calling thread, so on the main thread the UI freezes for the whole delay.
            // An interrupt ends the sleep early and is only printed.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
