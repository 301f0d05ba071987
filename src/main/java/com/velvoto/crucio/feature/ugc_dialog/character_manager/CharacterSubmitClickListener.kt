/*
 * Validates character counts on either a creator fragment or a manager dialog fragment, then
 * starts one submit coroutine per click. The byte type picks which fragment the listener casts to,
 * and any value other than TYPE_CREATOR is treated as the manager dialog. Both branches require
 * nonzero left and right counts within their limits. On the first failed check they show a toast
 * or the VIP guide dialog and return. They store the launched job so that a second click while it
 * runs is ignored.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.ugc_dialog.character_manager.popup.UgcCharacterVipGuideDialog
import kotlinx.coroutines.launch
import app.util2.DialogUtils
import unnamed.ToastUtils

class CharacterSubmitClickListener(
    private val fragment: Fragment,
    private val type: Byte
): View.OnClickListener {
    companion object {
        /**
         * Only this value selects the creator fragment branch.
         */
        const val TYPE_CREATOR = 0.toByte()
    }

    override fun onClick(v: View) {
        when (type) {
            TYPE_CREATOR -> (fragment as UgcCharacterCreatorFragment).apply {
                // Returns without relaunching while an earlier submit job is still active.
                submitJob?.run { if (isActive) return }

                val right = viewModel.rightCharacterCount()
                val left = viewModel.leftCharacterCount()

                if (right == 0) {
                    ToastUtils.showToast("缺少右侧角色")
                    return
                }
                if (left == 0) {
                    ToastUtils.showToast("缺少左侧角色")
                    return
                }
                // When the right count is over its limit, the VIP guide dialog is shown only if
                // limitInfo asks for it; otherwise a toast is shown.
                if (right > viewModel.rightCharacterLimit()) {
                    if (viewModel.limitInfo.showVipGuide) {
                        val dialog = UgcCharacterVipGuideDialog().apply {
                            arguments = Bundle().apply { putInt("bundle_type", 1) }
                        }
                        DialogUtils.showDialog(dialog, UgcCharacterVipGuideDialog::class.java, childFragmentManager)
                    } else {
                        ToastUtils.showToast("右侧角色超过上限了哦")
                    }
                    return
                }
                if (left > viewModel.leftCharacterLimit()) {
                    ToastUtils.showToast("左侧角色超过上限了哦")
                    return
                }

                // Read before launching, so the submit gets the uuids as they were at click time.
                val supplementAvatarUuids = viewModel.supplementAvatarUuids()

                // Tied to the view lifecycle scope, so the job is cancelled when the fragment's
                // view is destroyed.
                submitJob = viewLifecycleOwner.lifecycleScope.launch {
                    submit(supplementAvatarUuids)
                }
            }

            else -> (fragment as UgcCharacterManagerDialogFragment).apply {
                // With no current free speech there is nothing to submit, so the click is ignored
                // before any checks.
                val dialogCreateUgcFreeSpeech = dialogViewModel.currentFreeSpeech() ?: return
                if (submitJob?.isActive == true) {
                    return
                }

                val right = characterViewModel.rightCharacterCount()
                val left = characterViewModel.leftCharacterCount()

                if (right == 0) {
                    ToastUtils.showToast("缺少右侧角色")
                    return
                }
                if (left == 0) {
                    ToastUtils.showToast("缺少左侧角色")
                    return
                }
                if (right > characterViewModel.rightCharacterLimit()) {
                    if (characterViewModel.limitInfo.showVipGuide) {
                        val dialog = UgcCharacterVipGuideDialog().apply {
                            arguments = Bundle().apply { putInt("bundle_type", 1) }
                        }
                        DialogUtils.showDialog(dialog, UgcCharacterVipGuideDialog::class.java, childFragmentManager)
                    } else {
                        ToastUtils.showToast("右侧角色超过上限了哦")
                    }
                    return
                }
                if (left > characterViewModel.leftCharacterLimit()) {
                    ToastUtils.showToast("左侧角色超过上限了哦")
                    return
                }

                val supplementAvatarUuids = characterViewModel.supplementAvatarUuids()

                submitJob = viewLifecycleOwner.lifecycleScope.launch {
                    submit(dialogCreateUgcFreeSpeech, supplementAvatarUuids)
                }
            }
        }
    }
}
