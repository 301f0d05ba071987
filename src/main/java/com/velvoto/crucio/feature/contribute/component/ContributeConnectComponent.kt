/*
 * Shows qq, weixin and mobile contact fields that can be edited only when a callback set is
 * supplied. bindView picks the mode once. With a callback it gives each field a text or phone
 * input type, attaches a watcher built from this component, and shows the message view and all
 * three rows. Without one it sets the fields to TYPE_NULL and hides the message view and the rows.
 * bindLinks then fills in saved values, and in the read-only mode a row stays hidden when it has
 * no value.
 */
package com.velvoto.crucio.feature.contribute.component

import android.text.InputType
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeContributeConnectBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.ConnectContactWatcher
import unnamed.ConnectTitleWatcher
import unnamed.ContributeCallbackSet
import unnamed.ContributeTextWatcher

class ContributeConnectComponent(val callback: ContributeCallbackSet? = null) : BaseContract.ComponentBinding<IncludeContributeConnectBinding>() {
    override fun bindView(binding: IncludeContributeConnectBinding, lifecycleOwner: LifecycleOwner) {
        val (mobileLayout, weixinLayout, qqLayout) = binding.run {
            Triple(mobileLayout, weixinLayout, qqLayout)
        }
        val (qqEditText, weixinEditText, mobileEditText) = binding.run {
            Triple(qqEditText, weixinEditText, mobileEditText)
        }

        super.bindView(binding, lifecycleOwner)

        val messageView = binding.messageView
        val callback = callback

        if (callback != null) {
            messageView.visibility = View.VISIBLE

            qqEditText.inputType = InputType.TYPE_CLASS_TEXT
            weixinEditText.inputType = InputType.TYPE_CLASS_TEXT
            mobileEditText.inputType = InputType.TYPE_CLASS_PHONE

            qqEditText.addTextChangedListener(ConnectTitleWatcher(this))
            weixinEditText.addTextChangedListener(ContributeTextWatcher(this))
            mobileEditText.addTextChangedListener(ConnectContactWatcher(this))

            qqLayout.visibility = View.VISIBLE
            weixinLayout.visibility = View.VISIBLE
            mobileLayout.visibility = View.VISIBLE
        } else {
            // Read-only mode attaches no watchers, and the rows stay hidden until bindLinks finds
            // a value for them.
            messageView.visibility = View.GONE

            qqEditText.inputType = InputType.TYPE_NULL
            weixinEditText.inputType = InputType.TYPE_NULL
            mobileEditText.inputType = InputType.TYPE_NULL

            qqLayout.visibility = View.GONE
            weixinLayout.visibility = View.GONE
            mobileLayout.visibility = View.GONE
        }
    }

    /**
     * All three rows follow the same rule. A non-empty value shows the row and writes its text. A
     * null or empty value leaves the field's current text untouched and shows the row only in
     * editable mode. For example, with no callback, bindLinks("123", null, "") leaves only the qq
     * row visible, holding 123.
     */
    fun bindLinks(qq: String?, weixin: String?, mobile: String?) {
        val callback = callback
        val (qqLayout, weixinLayout, mobileLayout) = binding.run {
            Triple(qqLayout, weixinLayout, mobileLayout)
        }

        if (qq.isNullOrEmpty()) {
            qqLayout.visibility = if (callback != null) View.VISIBLE else View.GONE
        } else {
            qqLayout.visibility = View.VISIBLE
            binding.qqEditText.setText(qq, TextView.BufferType.NORMAL)
        }

        if (weixin.isNullOrEmpty()) {
            weixinLayout.visibility = if (callback != null) View.VISIBLE else View.GONE
        } else {
            weixinLayout.visibility = View.VISIBLE
            binding.weixinEditText.setText(weixin, TextView.BufferType.NORMAL)
        }

        if (mobile.isNullOrEmpty()) {
            mobileLayout.visibility = if (callback != null) View.VISIBLE else View.GONE
        } else {
            mobileLayout.visibility = View.VISIBLE
            binding.mobileEditText.setText(mobile, TextView.BufferType.NORMAL)
        }
    }
}
