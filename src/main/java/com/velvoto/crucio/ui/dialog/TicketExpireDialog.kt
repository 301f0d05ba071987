/*
 * Shows a ticket-expiry notice from dialog_ticket_expire under the alert dialog theme, with its
 * configuration taken from a shared builder. The notice can't be cancelled by back press or an
 * outside tap, so the done view is its only way to close.
 */
package com.velvoto.crucio.ui.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogTicketExpireBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.CommonUtils2
import unnamed.createViewBinding
import com.velvoto.theme.R as CR

class TicketExpireDialog : BaseDialogFragment(R.layout.dialog_ticket_expire) {
    private val binding: DialogTicketExpireBinding by createViewBinding(DialogTicketExpireBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return CommonUtils2.createDialogBuilder()
    }

    override fun getTheme(): Int {
        return CR.style.theme_dialog_alert
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The notice is made non-cancelable here, so back press and outside taps are ignored; the
        // done click below dismisses it, allowing state loss.
        isCancelable = false

        binding.doneView.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }
}
