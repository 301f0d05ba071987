/*
 * Shows a bottom sheet alert from an activity with three actions. The close view only dismisses,
 * the VIP view is handled by MultiActionClickListener, and the done view runs the caller's
 * callback and then dismisses. The private constructor means instances come only through show,
 * which does nothing for a null activity.
 */
package com.velvoto.crucio.ui.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment
import unnamed.MultiActionClickListener

class AdCloseAlertDialog private constructor(context: Context) : BottomSheetDialog(context, com.velvoto.theme.R.style.theme_bottom_sheet_dialog) {

    companion object {
        fun show(activity: Activity?, function: () -> Unit) {
            if (activity == null) return

            val dialog = AdCloseAlertDialog(activity).apply {
                setContentView(R.layout.dialog_ad_close_alert)
                setCancelable(true)
                setCanceledOnTouchOutside(true)
                BaseBottomSheetDialogFragment.applyColors(this, -14212067)
                // findViewById may return null, in which case that action is simply not wired.
                findViewById<View>(R.id.close_view)?.setOnClickListener { dismiss() }
                findViewById<View>(R.id.vip_view)?.setOnClickListener(MultiActionClickListener(activity, this, 9))
                findViewById<View>(R.id.done_view)?.setOnClickListener {
                    // The callback runs before dismiss, so it executes while the sheet is still
                    // showing.
                    function()
                    dismiss()
                }
            }

            dialog.show()
        }
    }
}
