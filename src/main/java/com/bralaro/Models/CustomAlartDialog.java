package com.bralaro.Models;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Exit dialog shown by Back when the drawer is closed: yes finishes the activity that opened it,
 * no dismisses the dialog.
 */
public class CustomAlartDialog {
    private final AlertDialog dialog;

    public CustomAlartDialog(final Context context) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("Do you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
