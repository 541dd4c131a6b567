package com.dorreria.lowcostplus.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * One progress dialog at a time, and toasts.
 */
public class DialogUtility {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, boolean cancelable, String message) {
        pauseProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * Dismisses the dialog shown last. A second call does nothing.
     */
    public static void pauseProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
