/*
 * Holds static dialog helpers for a rate prompt and an exit confirmation. showRateDialogIfDue
 * counts launches and records the first-launch time in the "apprater" preferences, then calls
 * showRateDialog once both thresholds are met. The rate dialog's three buttons write to the same
 * Editor passed in: two of them stop the prompt for good, and one restarts its waiting period.
 * showExitDialog needs a first_java context, because its Yes button casts to that type.
 */
package com.torvavel.iptv;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogHelper {

    public static void showRateDialogIfDue(final Context context) {
        final SharedPreferences pref = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once "Rate" or "No, thanks" has set this flag, the method returns at once on every later
        // call and stops counting launches.
        if (pref.getBoolean("dontshowagain", false)) {
            return;
        }

        final SharedPreferences.Editor editor = pref.edit();

        // Increment launch counter
        long launch_count = pref.getLong("launch_count", 0) + 1;
        // The counter keeps rising past 5, so after the time threshold the dialog appears on every
        // call until a button changes the stored flags.
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstlaunch = pref.getLong("date_firstlaunch", 0);
        // Zero means no first launch is recorded yet. "Remind me later" writes 0, so the next call
        // restarts the wait from that moment.
        if (date_firstlaunch == 0) {
            date_firstlaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstlaunch);
        }

        // Show after at least 5 launches and 3 days since the first launch
        if (launch_count >= 5) {
            // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int before it is added to
            // the long. For example, a 6th launch 2 days after the first shows nothing, and a 7th
            // launch 3 days after the first shows the dialog.
            if (System.currentTimeMillis() >= date_firstlaunch + 3 * 24 * 60 * 60 * 1000) {
                showRateDialog(context, pref, editor);
            }
        }

        // This commit runs right after show() returns, before any button is pressed. It stores the
        // count and date synchronously, and button clicks later commit on the same Editor.
        editor.commit();
    }

    /**
     * editor may be null. The buttons then still open the store or dismiss the dialog but store
     * nothing.
     */
    public static void showRateDialog(final Context context, final SharedPreferences prefs, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("Rate Daily IPTV");

        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(context);
        tv.setText("If you enjoy using Daily IPTV, please take a moment to rate it. Thanks for your support!");
        // setWidth takes pixels, so the text's width depends on screen density.
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button rateButton = new Button(context);
        rateButton.setText("Rate Daily IPTV");
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.torvavel.iptv")));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torvavel.iptv")));
                }

                dialog.dismiss();
            }
        });
        ll.addView(rateButton);

        Button remindButton = new Button(context);
        remindButton.setText("Remind me later");
        remindButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.remove("date_firstlaunch");
                    // remove and put on the same key in one edit leave the stored value at 0.
                    // launch_count is not reset, so the prompt returns on the first launch 3 days
                    // after the next call.
                    editor.putLong("date_firstlaunch", 0);
                    editor.commit();
                }

                dialog.dismiss();
            }
        });
        ll.addView(remindButton);

        Button cancelButton = new Button(context);
        cancelButton.setText("No, thanks");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(cancelButton);

        dialog.setContentView(ll);
        dialog.show();
    }

    public static void showExitDialog(final Context context) {
        AlertDialog.Builder exitDialogBuilder = new AlertDialog.Builder(context);
        exitDialogBuilder.setTitle("Are you sure to Exit ?");

        exitDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    // A context that is not a first_java throws ClassCastException only when Yes
                    // is pressed, not when the dialog is built.
                    public void onClick(DialogInterface dialog, int whichButton) {
                        ((first_java)context).finish();
                        // finish() runs first, then System.exit(0) ends the whole process.
                        System.exit(0);
                    }
                });
        // Back or a touch outside dismisses the dialog, the same as "No".
        exitDialogBuilder.setCancelable(true);

        exitDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        exitDialogBuilder.show();
    }
}
