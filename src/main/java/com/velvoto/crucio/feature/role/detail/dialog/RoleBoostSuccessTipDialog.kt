/*
 * Shows a non-cancelable tip after a role boost succeeds, filled from the fragment arguments: an
 * integer boost amount and a description string. A tap on the root view group closes it, and a
 * countdown started in the view lifecycle closes it when it emits zero or fails.
 */
package com.velvoto.crucio.feature.role.detail.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogRoleBoostSuccessTipBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.TimerFlows
import app.lifecycle.launchWhenCreated
import unnamed.createViewBinding

class RoleBoostSuccessTipDialog : BaseDialogFragment(R.layout.dialog_role_boost_success_tip) {
    private val binding by createViewBinding(DialogRoleBoostSuccessTipBinding::bind)

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        val builder = BaseDialog.DialogConfig.Builder()
        builder.dimAmount = 0.1f
        builder.transparentBackground = true
        return builder.build()
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside taps will not close it, so only the click listener or the
        // countdown dismisses it.
        isCancelable = false

        val bundle = requireArguments()
        // getInt yields 0 when the key is missing, so the title would end in "+0"; an argument of
        // 5 ends it in "+5".
        val value = bundle.getInt("bundle_title")
        binding.titleButton.text = "${App.context.getString(R.string.role_boost_value)} +$value"
        binding.messageView.text = bundle.getString("bundle_desc")
        binding.viewGroup.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Dismiss automatically when the countdown ends or fails
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            // Of the emitted Long values only 0 dismisses the dialog.
            TimerFlows.countDown(2)
                .flowOn(Dispatchers.IO)
                .catch { dismissAllowingStateLoss() }
                .collect { second ->
                    if (second == 0L) {
                        dismissAllowingStateLoss()
                    }
                }
        }
    }

    companion object
}
