/*
 * Handles a debug dialog's button press by passing the trimmed text of its EditText to one of the
 * fragment's loaders. The action byte picks the loader: 2 for loadKnCode, 1 for loadWebInfo, 0 for
 * loadWebSketch, and any other value for loadWebSpine. Empty input shows a toast instead of
 * loading.
 */
package com.velvoto.crucio.feature.ai_if.debug

import android.content.DialogInterface
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class DebugLoadClickListener(
    val input: EditText,
    val fragment: AIIFDebugPreviewFragment,
    val action: Byte
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (action) {
            2.toByte() -> {
                // Null text becomes an empty string, so a missing value and whitespace alone both
                // reach the empty-input toast.
                val any = input.text?.trim()?.toString() ?: ""
                if (any.isEmpty()) {
                    ToastUtils.showToast("不能为空")
                } else {
                    // The load runs in the fragment view's lifecycle scope, so it is cancelled
                    // once that view is destroyed.
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.loadKnCode(any)
                    }
                }
            }

            1.toByte() -> {
                val any = input.text?.trim()?.toString() ?: ""
                if (any.isEmpty()) {
                    ToastUtils.showToast("不能为空")
                } else {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.loadWebInfo(any)
                    }
                }
            }

            0.toByte() -> {
                val any = input.text?.trim()?.toString() ?: ""
                if (any.isEmpty()) {
                    ToastUtils.showToast("不能为空")
                } else {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.loadWebSketch(any)
                    }
                }
            }

            else -> {
                val any = input.text?.trim()?.toString() ?: ""
                if (any.isEmpty()) {
                    ToastUtils.showToast("不能为空")
                } else {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.loadWebSpine(any)
                    }
                }
            }
        }
    }
}
