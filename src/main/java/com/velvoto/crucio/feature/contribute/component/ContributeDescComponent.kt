/*
 * Shows a description block with an edit control that appears only when an edit callback is given.
 * Long text collapses to five lines, and empty text falls back to a placeholder. bindView wires
 * the edit control, and bindContent works through the inherited binding.
 */
package com.velvoto.crucio.feature.contribute.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeContributeDescBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.theme.R
import unnamed.ContributeDescClickListener

class ContributeDescComponent(val editListener: (() -> Unit)? = null) : BaseContract.ComponentBinding<IncludeContributeDescBinding>() {
    override fun bindView(binding: IncludeContributeDescBinding, owner: LifecycleOwner) {
        super.bindView(binding, owner)

        val editView = binding.editView
        // The edit view and the expand/collapse view each get a listener built from this
        // component, told apart only by the integer 0 or 1.
        if (this.editListener != null) {
            editView.visibility = View.VISIBLE
            editView.setOnClickListener(ContributeDescClickListener(this, 0))
            binding.expandCollapseView.setOnClickListener(ContributeDescClickListener(this, 1))
        } else {
            editView.visibility = View.GONE
        }
    }

    fun bindContent(content: String?, empty: String) {
        // Null or empty content shows the placeholder with no line limit and colours the
        // expand/collapse view theme_text_40. Otherwise the content collapses after five lines and
        // that view uses theme_text_80.
        if (content.isNullOrEmpty()) {
            binding.expandCollapseView.setTextColor(ContextCompat.getColor(binding.expandCollapseView.context, R.color.theme_text_40))
            binding.expandableView.setMaxCollapsedLines(Int.MAX_VALUE)
            binding.expandableView.text = empty
        } else {
            binding.expandCollapseView.setTextColor(ContextCompat.getColor(binding.expandCollapseView.context, R.color.theme_text_80))
            binding.expandableView.setMaxCollapsedLines(5)
            binding.expandableView.text = content
        }
    }
}
