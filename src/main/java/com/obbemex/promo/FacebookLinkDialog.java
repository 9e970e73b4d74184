/*
 * Counts launches in its own private shared preferences. While the count is below the limit, it
 * raises the count and shows an alert whose two buttons report back to the launching activity.
 * follow then opens the chosen url for a result.
 */
package com.obbemex.promo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to follow the maker's Facebook page, on at most a given number of the app's launches.
 * The activity that launches it is its {@link FacebookLinkCallback}.
 */
public class FacebookLinkDialog {

    /**
     * A separate preferences file keeps the count apart from the app's other settings.
     */
    private static final String PREFS_NAME = "facebook_link_dialog";
    private static final String PREFS_SHOWN_COUNT = "shown_count";

    public interface FacebookLinkCallback {
        void onFollow();

        void onLater();
    }

    public static void launch(Activity activity, int maximumCount) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as zero, so the first launch sees a count of zero.
        int shownCount = prefs.getInt(PREFS_SHOWN_COUNT, 0);
        // With maximumCount 3, the launches that see 0, 1 and 2 show the dialog, and the one that
        // sees 3 returns. A zero or negative maximum never shows it.
        if (shownCount >= maximumCount) {
            return;
        }
        // The count rises before the dialog appears, so a dialog closed without a choice still
        // counts.
        prefs.edit().putInt(PREFS_SHOWN_COUNT, shownCount + 1).apply();

        // The launching activity must implement FacebookLinkCallback, or this cast throws.
        final FacebookLinkCallback callback = (FacebookLinkCallback) activity;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.follow_title)
                .setMessage(R.string.follow_message)
                .setPositiveButton(R.string.follow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFollow();
                    }
                })
                .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onLater();
                    }
                })
                .show();
    }

    /**
     * startActivityForResult lets the activity hear back under requestCode once the viewer
     * returns.
     */
    public static void follow(Activity activity, String url, int requestCode) {
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
    }
}
