/*
 * Dialog button handler that asks the fragment's view model to delete the pick collection it was
 * built with, by that collection's uuid, whichever button index arrives.
 */
package com.velvoto.crucio.feature.pick.user

import android.content.DialogInterface
import unnamed.StoryComposite

class DeleteClickListener(
    private val fragment: SelfPickCollectionFragment,
    private val pickCollection: StoryComposite
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val collectionUuid = pickCollection.collection.uuid
        fragment.viewModel.deletePickCollection(collectionUuid)
    }
}
