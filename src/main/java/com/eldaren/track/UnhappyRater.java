/*
 * Shows a one-button dialog with the unhappy message; the button only dismisses it.
 */
package com.eldaren.track;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shown to an unhappy user: asks for feedback and closes.
 */
public class UnhappyRater {
    public void showRateDialog(final Context mContext) {
        // Unlike happyRater, this touches no preferences and sets no dontshowagain flag.
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.AppRate_title))
                .setMessage(mContext.getString(R.string.AppRate_unhappy))
                .setPositiveButton(mContext.getString(R.string.AppRate_okbtn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
