/*
 * Shows a non-cancelable tip after a boost: the title is the like label plus " +" and the
 * increment, and the body is the supplied tip. The dialog closes when confirm is tapped, or when
 * the FlowTimer countdown of 2 emits a value or fails. It must be built through newInstance,
 * because onViewCreated calls requireArguments and reads the same two bundle keys that newInstance
 * writes.
 */
package com.velvoto.crucio.ui.role.detail.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogRoleBoostSuccessTipBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.launchWhenCreated

class RoleBoostSuccessTipDialog : BaseDialogFragment(R.layout.dialog_role_boost_success_tip) {
    private val binding by FragmentBindingUtils.viewBinding(this, DialogRoleBoostSuccessTipBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches do not close the dialog; only confirm or the timer
        // does.
        isCancelable = false

        val bundle = requireArguments()
        // For example, an increment of 3 gives the like label followed by " +3"; a missing key
        // would show " +0".
        binding.titleView.text = App.context.getString(R.string.like_label) + " +" + bundle.getInt("bundle_title")
        binding.descView.text = bundle.getString("bundle_desc")

        binding.confirmView.setOnClickListener { dismissAllowingStateLoss() }

        // The countdown is tied to the view's lifecycle and runs on the IO dispatcher; any emitted
        // value or any error dismisses the dialog.
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            FlowTimer.countDown(2)
                .flowOn(Dispatchers.IO)
                .catch { dismissAllowingStateLoss() }
                .collect { dismissAllowingStateLoss() }
        }
    }

    /**
     * A light 0.1 dim behind a transparent window background.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .dimAmount(0.1f)
            .windowBackgroundTransparent().build()
    }

    override fun getTheme(): Int {
        return R.style.Theme_CrucioDialog_NoBackgroundDimmed
    }

    companion object {
        @JvmStatic
        fun newInstance(increment: Int, tip: String?): RoleBoostSuccessTipDialog {
            val dialog = RoleBoostSuccessTipDialog()
            val bundle = Bundle()
            bundle.putInt("bundle_title", increment)
            bundle.putString("bundle_desc", tip)
            dialog.arguments = bundle
            return dialog
        }
    }
}
