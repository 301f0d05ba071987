/*
 * Shows a dialog confirming that a pay collection succeeded. newInstance puts the title,
 * description, text and an optional author into the arguments, with the author stored as fastjson
 * text. onViewCreated reads them back under the same keys and fills the views. The dialog closes
 * either from the close button or when a countdown started with the view finishes or fails.
 */
package com.velvoto.crucio.ui.pay.collection.dialog

import android.os.Bundle
import android.view.View
import app.image.ImageUrlBuilder
import app.user.UserProfile
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogPayCollectionSuccessBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import li.etc.kotlinext.coroutines.flow.FlowTimer
import li.etc.lifecycle.launchWhenCreated
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindingUtils
import screen.ScreenUtils

class PayCollectionSuccessDialog : BaseDialogFragment(R.layout.dialog_pay_collection_success) {
    private val binding: DialogPayCollectionSuccessBinding by FragmentBindingUtils.viewBinding(this, DialogPayCollectionSuccessBinding::bind)
    /**
     * Pixel size from a dimension resource, passed as the size when building the avatar URL.
     */
    private val coverSize = ScreenUtils.getDimensionPixelSize(App.getContext(), R.dimen.pay_collection_success_cover_size)

    override fun getTheme(): Int {
        return R.style.Theme_AppCompat_Dialog_PayCollectionSuccess
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each missing argument becomes an empty string, so the matching text view is set to empty
        // text.
        val userData = requireArguments().getString("bundle_user").orEmpty()
        val titleText = requireArguments().getString("bundle_title").orEmpty()
        val descText = requireArguments().getString("bundle_desc").orEmpty()
        val textText = requireArguments().getString("bundle_text").orEmpty()

        // The user key is only written when an author was given; without it, the avatar and name
        // views keep their layout defaults.
        val user = if (userData.isNotEmpty()) {
            JSON.parseObject(userData, UserProfile::class.java)
        } else {
            null
        }

        user?.let {
            binding.avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(it.avatarUuid, coverSize))
            binding.nameView.text = it.getDisplayRemark()
        }

        binding.titleView.text = titleText
        binding.descView.text = descText
        binding.textView.text = textText

        binding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The timer runs on the IO dispatcher while collection stays in the view lifecycle's
        // scope. The first emitted value, or any error, dismisses the dialog, using the state-loss
        // variant so it does not throw after state is saved.
        viewLifecycleOwner.lifecycle.launchWhenCreated {
            FlowTimer.countDown(2L)
                .flowOn(Dispatchers.IO)
                .catch {
                    dismissAllowingStateLoss()
                }.collect {
                    dismissAllowingStateLoss()
                }
        }
    }

    /**
     * Dims the content behind the dialog to half strength and stretches the dialog to full width.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder()
            .setDimAmount(0.5F)
            .setFullWidth()
            .build()
    }

    companion object {
        fun newInstance(
            title: String,
            desc: String,
            text: String,
            collectionAuthor: UserProfile?,
        ) = PayCollectionSuccessDialog().apply {
            arguments = Bundle().apply {
                if (collectionAuthor != null) {
                    putString("bundle_user", JSON.toJSONString(collectionAuthor))
                }
                putString("bundle_title", title)
                putString("bundle_desc", desc)
                putString("bundle_text", text)
            }
        }
    }
}
