package com.dorreria.lowcostplus.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of form input, a one-button alert, and text and date helpers for the screens.
 */
public class Projectutils {

    public static boolean isUrlValid(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void showAlertDialog(Context context, String title, String message, String button,
                                       DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener).setCancelable(false).show();
    }

    /**
     * The text of an HTML fragment, without its tags.
     */
    public static String html2text(String html) {
        return Html.fromHtml(html).toString().trim();
    }

    /**
     * A time stamp in seconds is turned into milliseconds; one in milliseconds is kept.
     */
    public static long correctTimestamp(long timestamp) {
        return timestamp < 100000000000L ? timestamp * 1000 : timestamp;
    }

    public static String convertTimestampToDate(long timestamp) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(timestamp));
    }
}
