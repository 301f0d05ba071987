/*
 * Shows a confirmation dialog whose body is Compose content built by AiChatAuditConfirmContent
 * from this fragment. The view comes from the fragment-compose content builder, and the dialog
 * uses the alert dialog theme.
 */
package com.velvoto.crucio.feature.ai_chat.chat_common.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R
import unnamed.AiChatAuditConfirmContent
import unnamed.CommonUtils2

class AiChatAuditConfirmDialog : BaseDialogFragment() {
    companion object {}

    override fun createDialogConfig() = CommonUtils2.createDialogBuilder()

    override fun getTheme() = R.style.theme_dialog_alert

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and taps outside the dialog do not dismiss it.
        isCancelable = false

        return (this).content {
            AiChatAuditConfirmContent(this)
        }
    }
}
