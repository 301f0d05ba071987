package com.velvoto.crucio.ui.widget.scaletablayout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ogaclejapan.smarttablayout.BaseSmartTabLayout
import com.velvoto.crucio.R

/**
 * The home tab strips' tab view (HomeTabLayout2, AiHomeTabLayout): the title in text_view over
 * background_view, which their scrollToTab scales and colours, with the count badge and label that
 * updateTabBadges shows.
 */
class HomeTabProvider : BaseSmartTabLayout.TabProvider {
    override fun createTabView(container: ViewGroup): View =
        LayoutInflater.from(container.context).inflate(R.layout.item_home_tab, container, false)

    override fun bindTabView(tabView: View, position: Int, title: CharSequence) {
        tabView.findViewById<TextView>(R.id.text_view).text = title
    }

    override fun setTabSelected(tabView: View, selected: Boolean) {
        // scrollToTab colours and scales the titles.
    }
}
