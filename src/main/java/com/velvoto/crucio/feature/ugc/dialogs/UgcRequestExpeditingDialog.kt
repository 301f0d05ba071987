/*
 * Shows a dialog with the expediting status of one story, loaded from the server and bound into
 * its views. newInstance stores the story id in the fragment arguments. onViewCreated reads the id
 * back and fetches the activity-scoped view model that matches the host activity. onResume then
 * queries UgcApi on the IO dispatcher and fills the texts and buttons from the result. Every
 * button in the dialog only dismisses it, and API errors are shown as a toast.
 */
package com.velvoto.crucio.feature.ugc.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.lifecycle.launchWhenStarted
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.databinding.DialogUgcRequestExpeditingBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.ugc.base.BaseUgcDetailActivity
import com.velvoto.crucio.feature.ugc.detail.UgcDetailViewModel
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitActivity2
import com.velvoto.crucio.feature.ugc.submit.UgcSubmitViewModel
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.CommonUtils2
import unnamed.ToastUtils
import unnamed.createViewBinding

class UgcRequestExpeditingDialog : BaseDialogFragment(R.layout.dialog_ugc_request_expediting) {
    /**
     * At most one of these two is set, depending on the host activity; for any other activity both
     * stay null.
     */
    var ugcDetailViewModel: UgcDetailViewModel? = null
    var ugcSubmitViewModel: UgcSubmitViewModel? = null
    private val binding: DialogUgcRequestExpeditingBinding by createViewBinding(DialogUgcRequestExpeditingBinding::bind)
    /**
     * Must be assigned from the arguments before onResume reads it, so the dialog has to be
     * created through newInstance.
     */
    lateinit var storyUuid: String

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_alert
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_ugc_request_expediting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            // A missing key falls back to an empty string, so an absent id and an empty id both
            // dismiss the dialog; the rest of this method still runs.
            storyUuid = it.getString("bundle_story_uuid", "")
            if (storyUuid.isEmpty()) {
                dismissAllowingStateLoss()
            }
        }

        // There is no else branch, so an unrelated host activity simply gets no view model.
        when (val activity = requireActivity()) {
            is BaseUgcDetailActivity -> {
                ugcDetailViewModel = ViewModelProvider(activity).get(UgcDetailViewModel::class.java)
            }
            is UgcSubmitActivity2 -> {
                ugcSubmitViewModel = ViewModelProvider(activity).get(UgcSubmitViewModel::class.java)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A new query starts on every resume, so the status is refreshed whenever the dialog comes
        // back to the foreground.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            UgcApi.checkExpeditingStatus(storyUuid).flowOn(Dispatchers.IO)
                .catchApiErrorWithHandler { message, _ -> ToastUtils.show(message) }
                .collect {
                    binding.closeView.setOnClickListener { dismissAllowingStateLoss() }
                    binding.publishTimeView.text = it.timeText
                    binding.balancesView.text = it.balanceText
                    binding.doneButton.text = it.buttonText
                    // The confirm button is disabled when the result reports too small a balance.
                    binding.doneButton.isEnabled = it.hasEnoughBalance
                    binding.doneButton.setOnClickListener { dismissAllowingStateLoss() }

                    // The extra button is shown only when the result carries an extra action;
                    // otherwise it is hidden and made non-clickable.
                    if (it.extraAction != null) {
                        binding.receiveButton.isVisible = true
                        binding.receiveButton.text = it.extraAction.text
                        binding.receiveButton.setOnClickListener { dismissAllowingStateLoss() }
                    } else {
                        binding.receiveButton.isVisible = false
                        binding.receiveButton.isClickable = false
                    }
                }
        }
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return CommonUtils2.createDialogBuilder()
    }

    companion object {
        fun newInstance(storyUuid: String): UgcRequestExpeditingDialog {
            return UgcRequestExpeditingDialog().apply {
                // The id goes into arguments rather than a field because the arguments bundle is
                // restored when the fragment is recreated.
                arguments = bundleOf("bundle_story_uuid" to storyUuid)
            }
        }
    }
}
