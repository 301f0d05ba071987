/*
 * Inflates dialog_gift_input_count and shows it as a full-width window pinned to the bottom, with
 * no dim and a transparent background. onViewCreated reads the count from "bundle_count" (999 by
 * default) and formats the hint and error strings with it. It then wires the done and root views,
 * attaches a text watcher, and focuses the edit text through ViewUtils2 using the dialog's window.
 */
package com.velvoto.crucio.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.ClickListenerHolder
import unnamed.GiftCountTextWatcher
import unnamed.OnClickDispatcher
import unnamed.ViewUtils2

class GiftCountInputDialog : BaseDialogFragment() {

    /**
     * Assigned in onViewCreated; reading either before the view exists throws.
     */
    lateinit var editText: EditText
    lateinit var doneView: View

    companion object {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val count = arguments?.getInt("bundle_count", 999) ?: 999

        editText = view.findViewById(R.id.edit_text_view)
        doneView = view.findViewById(R.id.done)

        editText.hint = App.getContext().getString(R.string.role_donate_count_hint_format, count)
        val error = App.getContext().getString(R.string.role_donate_count_error_format, count)
        doneView.setOnClickListener(OnClickDispatcher(this, count, error, 3))
        view.findViewById<View>(R.id.root_layout).setOnClickListener(ClickListenerHolder(this, 4))
        editText.addTextChangedListener(GiftCountTextWatcher(this, count))

        // requireDialog throws if the fragment is not showing a dialog.
        ViewUtils2.requestFocusSafely(editText, requireDialog().window)
    }

    override fun getTheme() = com.velvoto.theme.R.style.theme_dialog

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .setDimAmount(0F)
            .setTransparentBackground(true)
            .build()
    }

    override fun onDialogCreated(dialog: BaseDialog) {
        // The attributes are modified and then reassigned, which makes the window apply the new
        // gravity and size. A null window leaves everything unchanged.
        dialog.window?.attributes = dialog.window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the dialog attaches the returned
        // view itself.
        return inflater.inflate(R.layout.dialog_gift_input_count, container, false)
    }
}
