/*
 * Keeps the fragment's character header in step with the pager: each time a page is selected, it
 * takes the adapter item at that position and the current item count, and passes them to the
 * header.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import androidx.viewpager2.widget.ViewPager2
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

class CharacterPagerChangeCallback(
    private val fragment: AugcCharacterManagerFragment
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val count = fragment.characterAdapter.itemCount
        val item = fragment.characterAdapter.getItem(position)
        fragment.characterHeader.setCharacter(item)
        fragment.characterHeader.updatePageIndicator(item, count, position)
    }
}
