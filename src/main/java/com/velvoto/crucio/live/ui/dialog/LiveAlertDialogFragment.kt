/*
 * Shows a simple cancelable alert whose title, message and button label are passed through the
 * fragment's arguments bundle, so they survive when the fragment is recreated. newInstance writes
 * the values and onCreateDialog reads them back. A missing title is left out of the dialog.
 */
package com.velvoto.crucio.live.ui.dialog

import android.app.Dialog
import android.os.Bundle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.theme.dialog.AppAlertDialog

class LiveAlertDialogFragment : BaseDialogFragment() {
    companion object {
        /**
         * The default button label is read from the app context each time newInstance is called
         * without one.
         */
        fun newInstance(
            title: String? = null,
            message: String,
            positiveText: String = App.context.getString(R.string.action_hold_on)
        ): LiveAlertDialogFragment {
            return LiveAlertDialogFragment().apply {
                arguments = Bundle().apply {
                    // An empty title is never stored, so the later read returns null and no title
                    // is set.
                    if (!title.isNullOrEmpty()) {
                        putString("bundle_title", title)
                    }
                    putString("bundle_message", message)
                    putString("bundle_positive_text", positiveText)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val title = requireArguments().getString("bundle_title")
        val message = requireArguments().getString("bundle_message")
        val positiveText = requireArguments().getString("bundle_positive_text")

        return AppAlertDialog.AlertBuilder(requireContext()).apply {
            if (!title.isNullOrEmpty()) {
                setTitle(title)
            }
            setCancelable(true)
            // orEmpty covers a missing key, which would make getString return null.
            setMessage(message.orEmpty())
            // A null listener means the button adds no action of its own.
            setPositiveButton(positiveText.orEmpty(), null)
        }.create()!!
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.DialogConfigBuilder().build()
    }
}
