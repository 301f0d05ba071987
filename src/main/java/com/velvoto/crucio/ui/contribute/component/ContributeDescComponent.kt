/*
 * Shows a titled, collapsible description section that is editable only when an edit listener is
 * passed in. bindView shows the edit icon and routes clicks on it and on the title to that
 * listener. Without one the icon is hidden. setContent switches between the hint under a gray
 * title with no line cap and the real content under a black title collapsed to five lines.
 */
package com.velvoto.crucio.ui.contribute.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeContributeDescBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding

class ContributeDescComponent(private val editListener: (() -> Unit)? = null) : ComponentBinding<IncludeContributeDescBinding>() {

    override fun bindView(binding: IncludeContributeDescBinding, lifecycleOwner: LifecycleOwner) {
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
        // Null and empty content both fall back to the hint, e.g. setContent("", hint) shows the
        // hint text.
        if (content.isNullOrEmpty()) {
            binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.gray_a6b3cc))
            binding.contentView.maxCollapsedLines = Int.MAX_VALUE
            binding.contentView.text = hint
        } else {
            binding.titleView.setTextColor(ContextCompat.getColor(binding.titleView.context, R.color.black_a6b3cc))
            // Five collapsed lines apply only to real content; the hint above is never collapsed.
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
