package com.game.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The plain two-button dialog that the stand-ins of outside SDKs show where the real SDK shows
 * its own screen; a null button text leaves that button out.
 */
public class StandInDialog {
    public static void show(Activity activity, String message, String yes, final Runnable onYes,
            String no, final Runnable onNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false);
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onYes.run();
            }
        });
        if (no != null) {
            builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onNo.run();
                }
            });
        }
        builder.show();
    }
}
