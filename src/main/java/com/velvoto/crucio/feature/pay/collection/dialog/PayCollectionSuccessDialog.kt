/*
 * Shows a success dialog built only from its argument bundle: an optional user, decoded from JSON
 * under "bundle_user", plus title, description and text strings. The close button dismisses the
 * dialog, and so does a two-step countdown started with the view. The dialog uses the shared
 * theme_dialog style, a transparent background and half-strength dimming.
 */
package com.velvoto.crucio.feature.pay.collection.dialog

import android.os.Bundle
import android.view.View
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.DialogPayCollectionSuccessBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.TimerFlows
import app.lifecycle.launchWhenCreated
import unnamed.JsonHolder
import unnamed.UserBean
import unnamed.createViewBinding
import unnamed.getDimensionPixelSize as getDimensionPixelSize2

class PayCollectionSuccessDialog : BaseDialogFragment(R.layout.dialog_pay_collection_success) {

    private val binding by createViewBinding(DialogPayCollectionSuccessBinding::bind)
    private val avatarSize = App.getContext().getDimensionPixelSize2(R.dimen.user_avatar_size_30)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty "bundle_user" gives a null user, and then the avatar and name views
        // are left as laid out. A non-empty value must be valid UserBean JSON, or decoding throws
        // here.
        val user: UserBean? = (requireArguments().getString("bundle_user") ?: "").let {
            if (it.isNotEmpty()) {
                JsonHolder.json.decodeFromString(UserBean.serializer(), it)
            } else {
                null
            }
        }
        // Missing title, description or text arguments are shown as empty strings.
        val title: String = requireArguments().getString("bundle_title") ?: ""
        val desc: String = requireArguments().getString("bundle_desc") ?: ""
        val text: String = requireArguments().getString("bundle_text") ?: ""

        binding.apply {
            if (user != null) {
                avatarView.setImageURI(ApiUrl.Image.buildUrlOn(user.avatarUuid, avatarSize))
                nameView.text = user.displayName()
            }
            titleView.text = title
            descView.text = desc
            textView.text = text
            closeView.setOnClickListener {
                dismiss()
            }
        }

        // The countdown is tied to the view's lifecycle, so it stops when the dialog's view is
        // destroyed.
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            // The dialog closes when the countdown emits 0. An error in the flow also closes it,
            // so the dialog never stays open when the timer fails.
            TimerFlows.countDown(2)
                .flowOn(Dispatchers.IO)
                .catch {
                    // dismissAllowingStateLoss is used because the timer can fire after the host
                    // has saved its state, when a plain dismiss would throw.
                    dismissAllowingStateLoss()
                }
                .collect {
                    if (it == 0L) {
                        dismissAllowingStateLoss()
                    }
                }
        }
    }

    override fun getTheme(): Int {
        return ThemeR.style.theme_dialog
    }

    /**
     * Dims the screen behind the dialog by half and makes the window background transparent.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .dimAmount(0.5f)
            .transparentBackground()
            .build()
    }

    companion object
}
