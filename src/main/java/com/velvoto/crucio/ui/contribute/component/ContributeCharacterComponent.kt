/*
 * Shows a titled, collapsible text section that is editable only when an edit listener is passed
 * in. bindView shows the edit icon and makes both it and the title call that listener. Without a
 * listener the icon is hidden and nothing is clickable. setContent then chooses between showing
 * the hint and showing the real content, and the title colour marks which one is on screen.
 */
package com.velvoto.crucio.ui.contribute.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeContributeCharacterBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class ContributeCharacterComponent(private val editListener: (() -> Unit)? = null) : ComponentBinding<IncludeContributeCharacterBinding>() {

    override fun bindView(binding: IncludeContributeCharacterBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        if (editListener != null) {
            binding.editView.isVisible = true
            // The edit icon and the title both invoke the same listener.
            binding.editView.setOnClickListener(::onEditClick)
            binding.titleView.setOnClickListener(::onActionClick)
        } else {
            binding.editView.isVisible = false
        }
    }

    fun show() {
        binding.root.isVisible = true
    }

    fun hide() {
        binding.root.isVisible = false
    }

    fun setContent(content: String?, hint: String) {
        // Null and empty both count as missing. setContent(null, hint) shows the hint under a gray
        // title with no line cap, while setContent("a", hint) shows "a" under a black title,
        // collapsed to at most five lines.
        if (content.isNullOrEmpty()) {
            binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.gray_a6b3cc))
            binding.contentView.maxCollapsedLines = Int.MAX_VALUE
            binding.contentView.text = hint
        } else {
            binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.black_a6b3cc))
            binding.contentView.maxCollapsedLines = 5
            binding.contentView.text = content
        }
    }

    private fun onActionClick(view: View) {
        editListener?.invoke()
    }

    private fun onEditClick(view: View) {
        editListener?.invoke()
    }
}
