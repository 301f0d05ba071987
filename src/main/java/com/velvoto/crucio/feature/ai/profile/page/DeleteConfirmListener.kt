/*
 * On a dialog button click, passes the item's character uuid to the fragment's deleteUnavailable;
 * the which argument is ignored.
 */
package com.velvoto.crucio.feature.ai.profile.page

import android.content.DialogInterface
import unnamed.AiCharacterComposite

class DeleteConfirmListener(
    val fragment: SelfAiCharacterPageFragment,
    val item: AiCharacterComposite,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val uuid = item.character.uuid
        fragment.deleteUnavailable(uuid)
    }
}
