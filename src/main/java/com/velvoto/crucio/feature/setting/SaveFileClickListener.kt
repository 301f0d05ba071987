/*
 * On click, saves the fragment's personal data, or shows a toast instead when the text is null or
 * empty.
 */
package com.velvoto.crucio.feature.setting

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class SaveFileClickListener(private val fragment: PrivacyPersonalDataFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val text = fragment.personalData
        if (text.isNullOrEmpty()) {
            ToastUtils.showToast("暂无数据")
        } else {
            // The save runs in the view's lifecycle scope, so it is cancelled if the fragment's
            // view is destroyed first.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.saveFile(text)
            }
        }
    }
}
