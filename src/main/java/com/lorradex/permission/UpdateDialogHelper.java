/*
 * Shows download-related UI: an AlertDialog built from an AlertDialogInfo, and a short Toast.
 * buildDialog turns each button press and cancellation into a call on the info's listener, and
 * showDialog simply delegates to it. The dialog is displayed while it is being built, so the
 * returned Dialog is already on screen.
 */
package com.lorradex.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.lorradex.meta.Metadata2;
import com.lorradex.api.DownloadUiProvider;
import com.lorradex.dialog.AlertDialogInfo;
import com.lorradex.download.DownloadModel;

@Metadata2(value = {0, 1, 2212, 17})
public class UpdateDialogHelper implements DownloadUiProvider {
    // Returns null for null info; otherwise the dialog is shown at once by the builder's show
    // call, and the cancel rules, cancel listener and icon are applied to the visible dialog.
    private static Dialog buildDialog(final AlertDialogInfo info) {
        if (info == null) {
            return null;
        }
        AlertDialog show = new AlertDialog.Builder(info.context).setTitle(info.title).setMessage(info.message).setPositiveButton(info.positiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The listener is read at click time, so null means the press just dismisses the
                // dialog.
                if (info.listener != null) {
                    info.listener.onPositiveClick(dialog);
                }
            }
        }).setNegativeButton(info.negativeText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (info.listener != null) {
                    info.listener.onNegativeClick(dialog);
                }
            }
        }).show();
        show.setCanceledOnTouchOutside(info.cancelOnTouchOutside);
        show.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Back press or, when cancelOnTouchOutside is true, an outside touch lands here
                // rather than in either button callback.
                if (info.listener != null) {
                    info.listener.onCancel(dialog);
                }
            }
        });
        Drawable drawable = info.icon;
        // A null icon leaves the dialog without one.
        if (drawable != null) {
            show.setIcon(drawable);
        }
        return show;
    }

    @Override
    public Dialog showDialog(AlertDialogInfo info) {
        return buildDialog(info);
    }

    @Override
    public void showToast(int kind, Context context, DownloadModel model, String text, Drawable drawable, int version) {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, text, 0).show();
    }
}
