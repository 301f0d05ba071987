/*
 * Shows a character text block whose edit control appears only when an edit callback is given. The
 * text shows either real content collapsed to five lines or a placeholder shown in full. bindView
 * sets up the edit control once, and show and bindContent then work through the inherited binding
 * property rather than a parameter.
 */
package com.velvoto.crucio.feature.contribute.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeContributeCharacterBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.theme.R
import unnamed.ContributeClickListener

class ContributeCharacterComponent(val editListener: (() -> Unit)? = null) : BaseContract.ComponentBinding<IncludeContributeCharacterBinding>() {
    override fun bindView(binding: IncludeContributeCharacterBinding, owner: LifecycleOwner) {
        super.bindView(binding, owner)

        val editView = binding.editView
        // The edit view and the expandable text each get a listener built from this component,
        // told apart only by the integer 0 or 1.
        if (this.editListener != null) {
            editView.visibility = View.VISIBLE
            editView.setOnClickListener(ContributeClickListener(this, 0))
            binding.expandableText.setOnClickListener(ContributeClickListener(this, 1))
        } else {
            editView.visibility = View.GONE
        }
    }

    fun show() {
        binding.root.visibility = View.VISIBLE
    }

    fun bindContent(content: String?, empty: String) {
        // Null or empty content falls back to the caller's placeholder in theme_text_40 with no
        // line limit, so the placeholder is never cut off. Real content uses theme_text_80 and
        // collapses after five lines.
        if (content.isNullOrEmpty()) {
            binding.expandableText.setTextColor(ContextCompat.getColor(binding.expandableText.context, R.color.theme_text_40))
            binding.expandableView.setMaxCollapsedLines(Int.MAX_VALUE)
            binding.expandableView.text = empty
        } else {
            binding.expandableText.setTextColor(ContextCompat.getColor(binding.expandableText.context, R.color.theme_text_80))
            binding.expandableView.setMaxCollapsedLines(5)
            binding.expandableView.text = content
        }
    }
}
