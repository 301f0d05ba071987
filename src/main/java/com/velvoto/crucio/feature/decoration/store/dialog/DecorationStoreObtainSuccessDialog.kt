/*
 * Shows the success dialog after a decoration item is obtained, describing the item and offering
 * to apply it. The item travels as JSON in the fragment arguments: newInstance writes it and
 * onViewCreated reads it back, dismissing the dialog if decoding fails. When the host is
 * DecorationStoreActivity, the dialog shares that activity's DecorationStoreViewModel so a
 * successful equip can publish the item's uuid to it. The done button either hands theme items to
 * a theme change dialog or calls the decoration API, with a loading view shown while the request
 * runs.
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
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.DialogDecorationStoreObtainSuccessBinding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.decoration.DecorationThemeChangeDialog
import com.velvoto.crucio.feature.decoration.store.DecorationStoreActivity
import com.velvoto.crucio.feature.decoration.store.viewmodel.DecorationStoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.DecorationItemBean
import unnamed.DialogUtil
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.concatIntString
import unnamed.createDialogBuilder
import unnamed.createViewBinding
import unnamed.dpToPx

class DecorationStoreObtainSuccessDialog : BaseDialogFragment(R.layout.dialog_decoration_store_obtain_success) {
    companion object {
        fun newInstance(decorationItem: DecorationItemBean): DecorationStoreObtainSuccessDialog {
            val dialog = DecorationStoreObtainSuccessDialog()
            dialog.arguments = Bundle().apply {
                // Encoding the item as a string lets it live in the Bundle and come back when the
                // fragment is recreated; the key must match the one read in onViewCreated.
                putString("bundle_json", JsonHolder.json.encodeToString(DecorationItemBean.serializer(), decorationItem))
            }
            return dialog
        }
    }

    private val binding: DialogDecorationStoreObtainSuccessBinding by createViewBinding(DialogDecorationStoreObtainSuccessBinding::bind)
    private lateinit var decorationItem: DecorationItemBean
    /**
     * Stays null unless the host is DecorationStoreActivity; equipping then still calls the API,
     * but no shared state is updated.
     */
    private var viewModel: DecorationStoreViewModel? = null

    override fun createDialogConfig(): BaseDialog.DialogConfig = createDialogBuilder()

    override fun getTheme(): Int = com.velvoto.theme.R.style.theme_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing, empty or malformed JSON all land in the catch, which dismisses and returns
        // before the lateinit decorationItem is ever read.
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

        requireActivity().let {
            if (it is DecorationStoreActivity) {
                // Scoping to the activity yields the same ViewModel instance the store screen
                // holds.
                viewModel = ViewModelProvider(it)[DecorationStoreViewModel::class.java]
            }
        }

        // Each known type sets a width and an aspect ratio. For example, "info_card_widget" is
        // 120dp wide with ratio 2, giving a 120x60dp image. Any other type keeps the layout's size
        // and loads no image.
        when (decorationItem.type) {
            "app_theme" -> {
                val imageSize = 104.dpToPx()
                binding.imageView.updateLayoutParams {
                    width = imageSize
                }
                binding.imageView.aspectRatio = 1f
                ApiUrl.Image.loadAvatar(binding.imageView, decorationItem.imageUuid, imageSize)
                // Only theme previews are clipped to a circle.
                binding.imageView.hierarchy.roundingParams = RoundingParams.asCircle()
            }
            "avatar_widget" -> {
                val imageSize = 80.dpToPx()
                binding.imageView.updateLayoutParams {
                    width = imageSize
                }
                binding.imageView.aspectRatio = 1f
                ApiUrl.Image.loadSizedImage(binding.imageView, decorationItem.imageUuid, imageSize)
            }
            "info_card_widget" -> {
                val imageSize = 120.dpToPx()
                binding.imageView.updateLayoutParams {
                    width = imageSize
                }
                binding.imageView.aspectRatio = 2f
                ApiUrl.Image.loadAvatar(binding.imageView, decorationItem.imageUuid, imageSize)
            }
        }

        // A negative duration means the item is permanent ("永久"); otherwise the count of days is
        // shown, so 7 becomes "7天".
        val completeDays = if (decorationItem.durationDays < 0) {
            "永久"
        } else {
            "${decorationItem.durationDays}天"
        }
        binding.messageView.text = App.getContext().getString(R.string.decoration_unlock_success_message_format, decorationItem.name, completeDays)

        // The label follows the isAppTheme flag, which is separate from the type string used above
        // for sizing.
        if (decorationItem.isAppTheme) {
            binding.doneButton.setText(R.string.use)
        } else {
            binding.doneButton.setText(R.string.dress_up)
        }
        binding.doneButton.setOnClickListener {
            dressUpDecoration()
        }
        binding.cancelButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    // App themes are switched through the theme change dialog; other items are equipped via the API.
    private fun dressUpDecoration() {
        lifecycleScope.launch {
            if (decorationItem.isAppTheme) {
                // The built-in default theme (type "app_theme" with uuid "default") opens the
                // local theme dialog; any other theme passes the whole item to the remote variant.
                val dialog = if (decorationItem.type == "app_theme" && "default" == decorationItem.uuid) {
                    DecorationThemeChangeDialog.newInstance()
                } else {
                    DecorationThemeChangeDialog.newRemoteInstance(decorationItem)
                }
                // The theme dialog goes into the parent fragment manager, so it is a sibling of
                // this dialog and stays up after this one is dismissed.
                DialogUtil.showIfAbsent(dialog, DecorationThemeChangeDialog::class.java, parentFragmentManager)
                dismissAllowingStateLoss()
                return@launch
            }

            DecorationApi.decorationUsingItem(decorationItem.type, decorationItem.uuid)
                .flowOn(Dispatchers.IO)
                .onStart {
                    // onStart runs when collection begins, hiding the button so it can't be tapped
                    // again mid-request; onCompletion restores it after success or error.
                    binding.doneButton.isVisible = false
                    binding.loadingView.isVisible = true
                }
                .onCompletion {
                    binding.doneButton.isVisible = true
                    binding.loadingView.isVisible = false
                }
                .catchApiErrorWith { ToastUtils.show(it) }
                .collect {
                    // Errors are only toasted and never reach collect, so the dialog stays open
                    // after a failure; on success the uuid is published before dismissing, and
                    // skipped if viewModel is null.
                    viewModel?.equippedLiveData?.value = decorationItem.uuid
                    dismissAllowingStateLoss()
                }
        }
    }
}
