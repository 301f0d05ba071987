/*
 * Shows QQ, Weixin and mobile contact fields that are editable only when a ContactCallback is
 * given. In that mode bindView sets keyboard types and adds one TextWatcher per field, which
 * reports the trimmed text to the matching listener after every change. Without a callback the
 * fields take no keyboard input, and their rows and the message view are hidden. showContacts
 * later fills the fields and decides each row's visibility from its value and the mode.
 */
package com.velvoto.crucio.ui.contribute.component

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeContributeConnectBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class ContributeConnectComponent(private val callback: ContactCallback? = null) : ComponentBinding<IncludeContributeConnectBinding>() {

    override fun bindView(binding: IncludeContributeConnectBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        if (callback != null) {
            binding.messageView.isVisible = true

            // Plain text input for the two account fields and phone-number input for the mobile
            // field.
            binding.qqEditText.inputType = InputType.TYPE_CLASS_TEXT
            binding.weixinEditText.inputType = InputType.TYPE_CLASS_TEXT
            binding.mobileEditText.inputType = InputType.TYPE_CLASS_PHONE

            // afterTextChanged fires after every edit, including the setText calls in
            // showContacts, so the callback also receives prefilled values. A null Editable is
            // reported as an empty string and surrounding whitespace is trimmed, e.g. " 123 "
            // becomes "123".
            binding.qqEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // nothing
                }

                override fun afterTextChanged(s: Editable?) {
                    callback.qqListener.invoke(s?.trim()?.toString() ?: "")
                }
            })

            binding.weixinEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // nothing
                }

                override fun afterTextChanged(s: Editable?) {
                    callback.weixinListener.invoke(s?.trim()?.toString() ?: "")
                }
            })

            binding.mobileEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // nothing
                }

                override fun afterTextChanged(s: Editable?) {
                    callback.mobileListener.invoke(s?.trim()?.toString() ?: "")
                }
            })

            // Rows start visible in edit mode so that empty fields can still be filled in.
            binding.qqLayout.isVisible = true
            binding.weixinLayout.isVisible = true
            binding.mobileLayout.isVisible = true
        } else {
            binding.messageView.isVisible = false

            // TYPE_NULL gives the fields no soft-keyboard input, so they only display text.
            binding.qqEditText.inputType = InputType.TYPE_NULL
            binding.weixinEditText.inputType = InputType.TYPE_NULL
            binding.mobileEditText.inputType = InputType.TYPE_NULL

            binding.qqLayout.isVisible = false
            binding.weixinLayout.isVisible = false
            binding.mobileLayout.isVisible = false
        }
    }

    // An empty contact row stays visible only while it can be edited
    fun showContacts(qq: String?, weixin: String?, mobile: String?) {
        // An empty value does not clear the field; any text already set stays in place.
        if (qq.isNullOrEmpty()) {
            binding.qqLayout.isVisible = callback != null
        } else {
            binding.qqLayout.isVisible = true
            // With a callback present, this setText also reaches the watcher and is reported to
            // qqListener.
            binding.qqEditText.setText(qq, TextView.BufferType.NORMAL)
        }

        if (weixin.isNullOrEmpty()) {
            binding.weixinLayout.isVisible = callback != null
        } else {
            binding.weixinLayout.isVisible = true
            binding.weixinEditText.setText(weixin, TextView.BufferType.NORMAL)
        }

        if (mobile.isNullOrEmpty()) {
            binding.mobileLayout.isVisible = callback != null
        } else {
            binding.mobileLayout.isVisible = true
            binding.mobileEditText.setText(mobile, TextView.BufferType.NORMAL)
        }
    }

    /**
     * Each listener receives its field's trimmed text on every change, and an implementation must
     * supply all three.
     */
    interface ContactCallback {
        val qqListener: (contact: String) -> Unit

        val weixinListener: (contact: String) -> Unit

        val mobileListener: (contact: String) -> Unit
    }
}
