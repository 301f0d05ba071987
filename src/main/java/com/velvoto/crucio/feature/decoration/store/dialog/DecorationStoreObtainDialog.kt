/*
 * Shows a confirmation dialog for unlocking one decoration item, then calls the unlock API and
 * reports the result. newInstance serializes the item into the "bundle_json" argument, and
 * onViewCreated decodes it, sizes the preview image by item type, builds the title and message
 * text, and wires the buttons. The decoded decorationItem is shared state that obtainDecoration
 * relies on, so it must be set before any button can be pressed. On success the dialog refreshes
 * decorations, posts the item to the store view model when one exists, opens a success dialog and
 * dismisses itself.
 */
package com.velvoto.crucio.feature.decoration.store.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.drawee.generic.RoundingParams
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DecorationApi
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.base.service.WorkerManager
import unnamed.getDecorations
import com.velvoto.crucio.databinding.DialogDecorationStoreObtainBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.crucio.feature.decoration.store.viewmodel.DecorationStoreViewModel
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.DecorationItemBean
import unnamed.DimenUtils
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.createDialogBuilder
import unnamed.createViewBinding
import unnamed.showIfAbsent

/**
 * 获得装饰物的弹窗
 */
class DecorationStoreObtainDialog : BaseDialogFragment(R.layout.dialog_decoration_store_obtain) {
    private val binding by createViewBinding(DialogDecorationStoreObtainBinding::bind)
    private lateinit var decorationItem: DecorationItemBean
    /**
     * Stays null unless the host activity is DecorationStoreActivity, in which case the unlock
     * result is posted only to that activity's view model.
     */
    private var viewModel: DecorationStoreViewModel? = null

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return createDialogBuilder()
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty argument is thrown so that it takes the same catch path as a decode
        // failure; returning there keeps the uninitialized lateinit item from being read below.
        try {
            val json = requireArguments().getString("bundle_json")
            if (json.isNullOrEmpty()) {
                throw NullPointerException("decoration null")
            }
            decorationItem = JsonHolder.json.decodeFromString<DecorationItemBean>(json)
        } catch (e: Exception) {
            dismissAllowingStateLoss()
            return
        }

        val activity = requireActivity()
        if (activity is DecorationStoreActivity) {
            // The activity is used as the ViewModelProvider owner, so this dialog gets the same
            // view model instance as the store screen.
            viewModel = ViewModelProvider(activity)[DecorationStoreViewModel::class.java]
        }

        // Each known type fixes a width and an aspect ratio, and the height follows from them:
        // info_card_widget is 120dp wide at ratio 2, so it is 60dp tall. Any other type keeps the
        // layout's size and loads no image.
        when (decorationItem.type) {
            "app_theme" -> {
                val dp104 = DimenUtils.dpToPx(104)

                binding.imageView.apply {
                    updateLayoutParams {
                        width = dp104
                    }
                    aspectRatio = 1f
                    ApiUrl.Image.loadSizedImage(this, decorationItem.imageUuid, dp104)
                    // Only app_theme previews are clipped to a circle.
                    hierarchy.roundingParams = RoundingParams.asCircle()
                }
            }

            "avatar_widget" -> {
                val dp80 = DimenUtils.dpToPx(80)

                binding.imageView.apply {
                    updateLayoutParams {
                        width = dp80
                    }
                    aspectRatio = 1f
                    ApiUrl.Image.loadSizedImage(this, decorationItem.imageUuid, dp80)
                }
            }

            "info_card_widget" -> {
                val dp120 = DimenUtils.dpToPx(120)

                binding.imageView.apply {
                    updateLayoutParams {
                        width = dp120
                    }
                    aspectRatio = 2f
                    ApiUrl.Image.loadAvatar(this, decorationItem.imageUuid, dp120)
                }
            }
        }

        // For example, a price of 30 with purchase_with_xyg gives "30小鱼干"; any other unlock type
        // passes an empty string into the title format.
        val priceText = when (decorationItem.unlockType) {
            "purchase_with_xyg" -> {
                "${decorationItem.price}小鱼干"
            }

            "purchase_with_dmb" -> {
                "${decorationItem.price}逗猫棒"
            }

            else -> ""
        }
        // app_theme has no label of its own and falls through to an empty string.
        val decorationText = when (decorationItem.type) {
            "avatar_widget" -> {
                "头像"
            }

            "info_card_widget" -> {
                "名片"
            }

            else -> ""
        }
        binding.titleView.text = App.getContext().getString(R.string.decoration_unlock_title_format, priceText, decorationText)

        // A negative durationDays is shown as permanent; zero or more is shown as a day count, so
        // 7 becomes "7天".
        val duration = if (decorationItem.durationDays < 0) {
            "永久"
        } else {
            "${decorationItem.durationDays}天"
        }
        binding.messageView.text = App.getContext().getString(R.string.decoration_unlock_message_format, decorationItem.name, duration)

        binding.doneButton.setOnClickListener { obtainDecoration() }

        binding.cancelButton.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun obtainDecoration() {
        lifecycleScope.launch {
            // flowOn moves only the upstream request to IO. The onStart, onCompletion, handler and
            // collect blocks that follow run in the lifecycleScope context, which is where they
            // touch the views.
            DecorationApi.unlockItem(decorationItem.uuid)
                .flowOn(Dispatchers.IO)
                .onStart {
                    binding.doneButton.isVisible = false
                    binding.loadingView.isVisible = true
                }
                .onCompletion {
                    // onCompletion runs after success, error or cancellation, so the button always
                    // comes back.
                    binding.doneButton.isVisible = true
                    binding.loadingView.isVisible = false
                }
                .catchApiErrorWithHandler { message: String, code: Int ->
                    // 105: 小鱼干不足，弹出购买弹窗
                    if (code == 105) {
                        showIfAbsent(BuyXygFragmentDialog.newInstance(), BuyXygFragmentDialog::class.java, parentFragmentManager)
                    } else {
                        ToastUtils.showToast(message)
                    }
                }
                .collect {
                    // This runs for each value the unlock flow emits. It refreshes the stored
                    // decorations and posts the item so the store can update. It then shows the
                    // success dialog before closing this one.
                    WorkerManager.getDecorations()
                    viewModel?.unlockLiveData?.value = decorationItem
                    showIfAbsent(
                        DecorationStoreObtainSuccessDialog.newInstance(decorationItem),
                        DecorationStoreObtainSuccessDialog::class.java,
                        parentFragmentManager
                    )
                    dismissAllowingStateLoss()
                }
        }
    }

    companion object {
        fun newInstance(decorationItem: DecorationItemBean): DecorationStoreObtainDialog {
            val dialog = DecorationStoreObtainDialog()
            val bundle = Bundle()
            // The item is encoded with the same JsonHolder.json instance that onViewCreated
            // decodes it with.
            bundle.putString("bundle_json", JsonHolder.json.encodeToString(decorationItem))
            dialog.arguments = bundle
            return dialog
        }
    }
}
