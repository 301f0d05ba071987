/*
 * Wraps each fetched sketch as a draft change for one character and adds the drafts to the pager
 * adapter. If asked, it restores the previous pager position. Then it refreshes the header by
 * calling the page callback directly.
 */
package com.velvoto.crucio.ui.ugc_aiif.character

import entity.Sketch
import kotlinx.coroutines.flow.FlowCollector
import model.SketchModels
import com.velvoto.crucio.feature.ugc_aiif.character.AugcCharacterManagerFragment

class FetchDraftSketchesCollector(
    private val fragment: AugcCharacterManagerFragment,
    private val restorePosition: Boolean,
    private val characterUuid: String
) : FlowCollector<List<Sketch>> {
    override suspend fun emit(value: List<Sketch>) {
        // 保存当前位置
        val currentPosition = fragment.binding.characterPager.currentItem
        val drafts = value.map { SketchModels.CharacterChange(characterUuid, it) }

        // join waits for the adapter update to finish, so the position is restored and the header
        // is read only after the new items exist.
        fragment.characterAdapter.addCharacters(drafts).join()

        // The saved index is checked against the new draft count. For example, index 3 with 2
        // drafts skips the restore and leaves the pager where the adapter update put it.
        if (restorePosition && currentPosition < drafts.size) {
            fragment.binding.characterPager.setCurrentItem(currentPosition, false)
        }

        // Called directly so the header updates even when the selected page index did not change.
        fragment.characterPagerChangeCallback.onPageSelected(fragment.binding.characterPager.currentItem)
    }
}
