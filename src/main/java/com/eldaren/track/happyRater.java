/*
 * Shows a two-button dialog. Rating opens the store page for the package com.eldaren.track through
 * a market: URI, then commits dontshowagain as true through the caller's editor. The other button
 * only dismisses.
 */
package com.eldaren.track;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Shown to a happy user: asks for a rating in the store; rating opens the app's store page and
 * stops the rate prompt for good.
 */
public class happyRater {
    private final static String APP_PNAME = "com.eldaren.track";

    public void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.AppRate_title))
                .setMessage(mContext.getString(R.string.AppRate_happy))
                .setPositiveButton(mContext.getString(R.string.AppRate_ratebtn), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                        // The flag goes through the editor the caller passed in, so it lands in
                        // whichever preferences file that editor came from.
                        editor.putBoolean("dontshowagain", true);
                        // commit writes before returning, so the flag is stored before the dialog
                        // closes.
                        editor.commit();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.AppRate_btn1), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
