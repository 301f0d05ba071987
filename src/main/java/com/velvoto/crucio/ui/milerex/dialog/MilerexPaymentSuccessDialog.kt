/*
 * Shows a confirmation dialog for one milerex identified by a uuid in its arguments. It loads that
 * milerex's details from the API and then lets the user either close the dialog or dress up with
 * it. newInstance stores the uuid under "bundle_uuid", and onViewCreated reads it back. fetchData
 * then collects the API flow and passes the result to bindMilerex, which fills the views and
 * decides what the action button does. A successful dress-up refreshes the activity-scoped view
 * model before the dialog dismisses.
 */
package com.velvoto.crucio.ui.milerex.dialog

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogMilerexPaymentSuccessBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.network.api.MilerexApi
import com.velvoto.crucio.network.exception.catchApiErrorWithCallback
import com.velvoto.crucio.tools.media.NoisePostprocessor
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.milerex.self.viewmodel.MilerexDressUpViewModel
import density.DensityUtils
import app.image.ImageUrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import li.etc.lifecycle.launchWhenStarted
import model.FishpondComposite
import unnamed.ToastUtils
import uikit.ScreenUtils
import app.util2.viewBinding
import java.util.Date
import util2.format2

class MilerexPaymentSuccessDialog : BaseDialogFragment(R.layout.dialog_milerex_payment_success) {
    /**
     * Set in onViewCreated before fetchData or any click listener can read it. Reading it before
     * onViewCreated runs would throw.
     */
    private lateinit var milerexUuid: String
    private val binding: DialogMilerexPaymentSuccessBinding by viewBinding(DialogMilerexPaymentSuccessBinding::bind)
    /**
     * Scoped to the host activity, so refresh() here reaches the same view model instance that
     * other fragments in that activity use.
     */
    private val viewModel: MilerexDressUpViewModel by activityViewModels()

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }

    // Dialog theme style resource
    override fun getTheme(): Int = 2131952933

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument is turned into an empty string, so it is handled the same way as an
        // empty uuid.
        val uuid = requireArguments().getString("bundle_uuid") ?: ""
        // Assigned before the empty check, so the lateinit field is initialized even on the
        // early-dismiss path.
        milerexUuid = uuid
        if (uuid.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }

        fetchData()
    }

    private fun fetchData() {
        // Collection only runs while the view lifecycle is at least STARTED, and it ends with the
        // view.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            MilerexApi.fetchMilerex(milerexUuid)
                .flowOn(Dispatchers.IO)
                .catchApiErrorWithCallback {
                    ToastUtils.show(it)
                    dismissAllowingStateLoss()
                }
                .collect {
                    bindMilerex(it)
                }
        }
    }

    private fun bindMilerex(milerexComposite: FishpondComposite) {
        // The loading placeholder is swapped for the content only once data has arrived.
        binding.loadingView.isGone = true
        binding.milerexView.isVisible = true

        // The cover is requested at half the screen width, for example 540px on a 1080px-wide
        // screen. If no URL can be built, Uri.EMPTY is used instead, and every cover is passed
        // through NoisePostprocessor.
        binding.coverView.setImageRequest(
            ImageRequestBuilder.newBuilderWithSource(
                ImageUrlBuilder.buildImageUrl(
                    milerexComposite.member.coverUuid,
                    ScreenUtils.getScreenSize(App.context).width / 2
                )?.toUri() ?: Uri.EMPTY
            )
                .setPostprocessor(NoisePostprocessor())
                .build()
        )

        binding.avatarView.setImageURI(ImageUrlBuilder.buildImageUrl(milerexComposite.milerex.uuid, DensityUtils.dp2px(40)))
        binding.nameView.text = milerexComposite.milerex.getName() + App.context.getString(R.string.milerex_name)
        binding.timeView.text = App.context.getString(R.string.milerex_time, Date(milerexComposite.member.joinedTime).format2("yyyy-MM-dd"))

        ImageUrlBuilder.setMilerexBadge(
            binding.milerexBadgeView,
            milerexComposite.member.badgeImageUuid,
            milerexComposite.member.memberName,
            DensityUtils.dp2px(90),
            milerexComposite.member.isOwner
        )

        // Owners get a string resource after "NO." in place of their number. Other members get
        // their memberNumber, for example "Ann NO.12".
        val memberNameText = milerexComposite.member.memberName + " NO.${if (milerexComposite.member.isOwner) App.context.getString(R.string.milerex_member_owner_no) else milerexComposite.member.memberNumber}"
        binding.memberNameView.text = memberNameText

        val user = AuthStore.getInstance().user
        val showingMilerexUuid = user?.showingMilerexUuid
        // Computed once at bind time and captured by the click listener. A null user gives a null
        // uuid, which never equals the non-empty milerexUuid, so the dress-up path is offered.
        val isSameMilerex = showingMilerexUuid == milerexUuid

        binding.statusView.text = App.context.getText(if (isSameMilerex) R.string.dialog_milerex_payment_success_has_dressed_up_tip else R.string.dialog_milerex_payment_success_has_pay_tip)

        // The button is enabled here, after the content is bound, so onConfirmClick sees the
        // isSameMilerex value computed in this bind.
        binding.actionButton.isEnabled = true
        binding.actionButton.text = App.context.getText(if (isSameMilerex) R.string.confirm else R.string.dialog_milerex_payment_success_dress_up)
        binding.actionButton.setOnClickListener {
            onConfirmClick(isSameMilerex, it)
        }
    }

    private fun onConfirmClick(isSameMilerex: Boolean, view: View) {
        if (isSameMilerex) {
            dismissAllowingStateLoss()
        } else {
            // Runs in the view's lifecycleScope, so the request is cancelled if the view is
            // destroyed. On an error the dialog only shows a toast and stays open, so the user can
            // tap again to retry.
            viewLifecycleOwner.lifecycleScope.launch {
                MilerexApi.dressUp(milerexUuid)
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWithCallback {
                        ToastUtils.show(it)
                    }
                    .collect {
                        viewModel.refresh()
                        dismissAllowingStateLoss()
                    }
            }
        }
    }

    companion object {
        /**
         * An empty uuid makes the dialog dismiss itself as soon as its view is created.
         */
        fun newInstance(milerexUuid: String): MilerexPaymentSuccessDialog {
            return MilerexPaymentSuccessDialog().apply {
                arguments = bundleOf("bundle_uuid" to milerexUuid)
            }
        }
    }
}
