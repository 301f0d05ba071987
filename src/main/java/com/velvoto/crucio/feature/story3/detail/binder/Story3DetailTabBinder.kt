package com.velvoto.crucio.feature.story3.detail.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStory3DetailTabBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.CountFormatter

/**
 * Adds no behaviour beyond the base binder for the tab include, except the count subtitle of a tab.
 */
class Story3DetailTabBinder : BaseBinder<IncludeStory3DetailTabBinding>() {
    /**
     * A missing tab (-1) or a tab view not built yet is skipped; a zero count hides the subtitle
     * instead of showing "0".
     */
    fun updateTabSubtitle(position: Int, count: Int) {
        val binding = binding ?: return
        if (position == -1) return
        val subtitle = if (count > 0) CountFormatter.format(count) else null
        // The tab strip is the scroll view's only child.
        val tabView = (binding.secondTabLayout.getChildAt(0) as? ViewGroup)?.getChildAt(position) ?: return
        val view = tabView.findViewById<TextView>(R.id.subtitle_view) ?: return
        view.visibility = if (!subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
        view.text = subtitle
    }
}
