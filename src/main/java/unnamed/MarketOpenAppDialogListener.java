/*
 * Reacts to three dialog outcomes for a prompt shown from the delegate activity. Every path ends
 * by passing the activity to com.lorradex.usp.qh.hl. Two of the three paths also act on the
 * download info and dismiss the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

public class MarketOpenAppDialogListener implements com.lorradex.wx.ao.ao_2 {

    public final TTDelegateActivity activity;
    public final com.lorradex.ky.ao downloadInfo;

    public MarketOpenAppDialogListener(TTDelegateActivity tTDelegateActivity, com.lorradex.ky.ao aoVar) {
        this.activity = tTDelegateActivity;
        this.downloadInfo = aoVar;
    }

    @Override // com.lorradex.wx.ao.ao_2
    public final void ao(DialogInterface dialogInterface) {
        // Records the market_openapp_cancel event with the download info before the dialog is
        // dismissed.
        com.lorradex.baj.hl.hl().ao("market_openapp_cancel", this.downloadInfo);
        Activity tTDelegateActivity = this.activity;
        // The dialog is dismissed only while the activity exists and is not finishing, so a dialog
        // whose window is being torn down is left alone.
        if (!(tTDelegateActivity == null || tTDelegateActivity.isFinishing())) {
            dialogInterface.dismiss();
        }
        com.lorradex.usp.qh.hl(this.activity);
    }

    @Override // com.lorradex.wx.ao.ao_2
    public final void qh(DialogInterface dialogInterface) {
        // This outcome neither records anything nor dismisses the dialog; it only makes the final
        // call with the activity.
        com.lorradex.usp.qh.hl(this.activity);
    }

    @Override // com.lorradex.wx.ao.ao_2
    public final void hl(DialogInterface dialogInterface) {
        com.lorradex.njy.hl.ao(this.downloadInfo);
        Activity tTDelegateActivity = this.activity;
        if (!(tTDelegateActivity == null || tTDelegateActivity.isFinishing())) {
            dialogInterface.dismiss();
        }
        com.lorradex.usp.qh.hl(this.activity);
    }
}
