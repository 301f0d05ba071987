/*
 * Shows the result of a milerex payment by reading a uuid from the arguments, fetching that
 * milerex in the view lifecycle, and filling the views with its background, user, expiry date and
 * badge. Fetch errors go to MilerexDialogCallback type 2, which toasts the message and dismisses
 * this dialog. The done button is set up only after data arrives, with a
 * PaymentSuccessClickListener that either closes or dresses up, depending on whether the uuid
 * matches the signed-in account's current milerex. Create it through newInstance, because
 * onViewCreated dismisses when the uuid argument is missing or empty.
 */
package com.velvoto.crucio.feature.milerex.dialog

import android.os.Bundle
import android.view.View
import android.net.Uri
import androidx.core.view.isVisible
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.api.base.ApiUrl.Image as Api
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.databinding.DialogMilerexPaymentSuccessBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import app.lifecycle.launchWhenStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import unnamed.CommonUtils
import unnamed.DimenUtils
import unnamed.ColorOverlayTransformation
import unnamed.createViewBinding
import java.util.Date
import unnamed.createDialogBuilder

/**
 * Success dialog shown after a milerex payment. It loads the milerex, then offers either OK or
 * dress up, depending on whether this is the account's current milerex.
 */
class MilerexPaymentSuccessDialog : BaseDialogFragment(R.layout.dialog_milerex_payment_success) {
    val binding: DialogMilerexPaymentSuccessBinding by createViewBinding(this, DialogMilerexPaymentSuccessBinding::bind)
    /**
     * Set in onViewCreated from the arguments and read later by PaymentSuccessClickListener;
     * reading it before then throws, as it is lateinit.
     */
    lateinit var milerexUuid: String

    companion object {
        fun newInstance(milerexUuid: String): MilerexPaymentSuccessDialog {
            return MilerexPaymentSuccessDialog().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in onViewCreated.
                    putString("bundle_uuid", milerexUuid)
                }
            }
        }
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog_alert
    }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument becomes an empty string, so the next check treats it the same as an
        // empty uuid.
        milerexUuid = requireArguments().getString("bundle_uuid").orEmpty()
        if (milerexUuid.isEmpty()) {
            dismissAllowingStateLoss()
            // Returning here keeps the close listener and the fetch from being set up on a dialog
            // that is already dismissing.
            return
        }

        binding.closeView.setOnClickListener { dismissAllowingStateLoss() }

        // The collection is tied to the view's lifecycle owner rather than the fragment's, so it
        // belongs to this view instance.
        viewLifecycleOwner.lifecycle.launchWhenStarted {
            // The request runs on the IO dispatcher, API errors go to the type 2 callback, and
            // null results are dropped, so the collect block only ever sees loaded data.
            MilerexApi.fetchMilerex(milerexUuid)
                .flowOn(Dispatchers.IO)
                .catchApiError(MilerexDialogCallback(this@MilerexPaymentSuccessDialog, 2))
                .filterNotNull()
                .collect {
                    // The loading view is swapped for the content only once data has arrived.
                    binding.loadingView.isVisible = false
                    binding.milerexView.isVisible = true
                    val backgroundUrl = Api.getImageUrl(it.milerex.backgroundImageUuid, DimenUtils.dpToPx(240))
                    // A null image url falls back to Uri.EMPTY, so the request builder always
                    // receives a uri.
                    val backgroundUri = if (backgroundUrl != null) Uri.parse(backgroundUrl) else Uri.EMPTY
                    binding.backgroundView.setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(backgroundUri)
                            .setPostprocessor(ColorOverlayTransformation())
                            .build()
                    )
                    binding.avatarView.setImageURI(Api.avatarUrl(DimenUtils.dpToPx(40), it.user.avatarUuid))
                    binding.nameView.text = "${it.user.displayName()}${App.getContext().getString(R.string.milerex)}"
                    // joinedExpireTime is passed to Date, which takes epoch milliseconds, and is
                    // shown as year, month and day.
                    binding.timeView.text = App.getContext().getString(R.string.milerex_payment_time_format, DimenUtils.formatDateDefaultLocale(Date(it.milerex.joinedExpireTime), "yyyy-MM-dd"))
                    binding.milerexBadgeView.also { badgeView ->
                        Api.loadImageSafe(badgeView, it.milerex.badgeImageUuid, it.milerex.memberName, DimenUtils.dpToPx(90), it.milerex.isExpired)
                    }
                    // An expired milerex shows the expired text in place of its member code.
                    binding.milerexNumberView.text = "${it.milerex.memberName} NO.${if (it.milerex.isExpired) App.getContext().getString(R.string.milerex_member_expired) else it.milerex.memberCode}"

                    val account = AuthStore.get().account
                    // A null account or null milerex info counts as not current, which leads to
                    // the dress up path.
                    val isCurrentMilerex = account?.milerexInfo?.milerexUuid == milerexUuid
                    // The message and the button label below follow the same flag: the success
                    // message with OK when current, the dress up message with dress up otherwise.
                    binding.messageView.text = if (isCurrentMilerex) {
                        App.getContext().getText(R.string.milerex_payment_success_message)
                    } else {
                        App.getContext().getText(R.string.milerex_payment_success_dress_up_message)
                    }
                    // The button is enabled here, after the loaded data has been shown.
                    binding.doneView.isEnabled = true
                    binding.doneView.text = if (isCurrentMilerex) {
                        App.getContext().getText(R.string.ok)
                    } else {
                        App.getContext().getText(R.string.dress_up)
                    }

                    // Each emission sets a new listener carrying the flag computed for that load,
                    // replacing any earlier one.
                    binding.doneView.setOnClickListener(PaymentSuccessClickListener(isCurrentMilerex, this@MilerexPaymentSuccessDialog))
                }
        }
    }
}
