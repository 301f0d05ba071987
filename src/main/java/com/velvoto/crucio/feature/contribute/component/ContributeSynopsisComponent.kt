/*
 * Shows a synopsis block and an optional edit action. A null or empty synopsis is replaced by the
 * hint text, which is shown in full in a lighter color; a real synopsis is shown in a darker color
 * and collapses to five lines. bindViews sets up the view and its click handling. bindSynopsis
 * takes the text and works on the inherited binding instead of a parameter.
 */
package com.velvoto.crucio.feature.contribute.component

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.velvoto.crucio.databinding.IncludeContributeSynopsisBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.theme.R

class ContributeSynopsisComponent(
    val editListener: (() -> Unit)? = null
) : ComponentBinding<IncludeContributeSynopsisBinding>() {
    fun bindViews(binding: IncludeContributeSynopsisBinding, owner: LifecycleOwner) {
        bindView(binding, owner)
        bindEvents(binding)
    }

    fun bindSynopsis(synopsis: String?, hintText: String) {
        // The hint gets Int.MAX_VALUE collapsed lines so it is never cut short.
        if (synopsis.isNullOrEmpty()) {
            binding.expandCollapseView.setTextColor(ContextCompat.getColor(binding.expandCollapseView.context, R.color.theme_text_40))
            binding.expandableView.maxCollapsedLines = Int.MAX_VALUE
            binding.expandableView.text = hintText
        } else {
            binding.expandCollapseView.setTextColor(ContextCompat.getColor(binding.expandCollapseView.context, R.color.theme_text_80))
            binding.expandableView.maxCollapsedLines = 5
            binding.expandableView.text = synopsis
        }
    }

    private fun bindEvents(binding: IncludeContributeSynopsisBinding) {
        val editView = binding.editView
        // With no listener the edit view is hidden and no click listener is set on either view.
        if (editListener == null) {
            editView.visibility = View.GONE
        } else {
            editView.visibility = View.VISIBLE
            editView.setOnClickListener { editListener.invoke() }
            // Tapping the expand/collapse view also calls the edit listener.
            binding.expandCollapseView.setOnClickListener { editListener.invoke() }
        }
    }
}
