/*
 * Each emission triggers the fragment's character lock check; the Unit value itself is ignored.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager

import kotlinx.coroutines.flow.FlowCollector

class CharactersLockCollector(private val fragment: UgcCharacterManagerDialogFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.checkCharactersLock()
    }
}
