/*
 * Turns a callback from the self-card page into an action, either a step for a clicked card or a
 * page load passed to the fragment. The constructor byte picks the role once, so one function
 * object can serve as the adapter's done-button handler. In the card role, the card's type string
 * selects what happens: a rename dialog opens, a use request is launched in the view lifecycle
 * scope, or another activity starts.
 */
package com.velvoto.crucio.feature.cards.self.page

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.feature.cards.self.dialog.SelfCardsUserRenameDialog
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.others.CommonJumpActivity
import kotlinx.coroutines.launch
import unnamed.CardComposite
import unnamed.showIfAbsent

/**
 * A type of 0 handles a clicked card; any other type loads the page for the given string.
 */
class SelfCardActionHandler(
    private val fragment: SelfCardPageFragment,
    private val type: Byte,
) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        if (type == 0.toByte()) {
            // The value must be a CardComposite in this role and a String in the other; anything
            // else makes the cast throw ClassCastException.
            handleCard(value as CardComposite)
            // The card role has no result, so Unit fills the Any return type.
            return Unit
        } else {
            return fragment.loadPage(value as String)
        }
    }

    private fun handleCard(item: CardComposite) {
        val card = item.card
        val uuid = card.uuid
        val cardType = card.type
        // Card types not listed here, including ai_chat, match no branch and do nothing.
        when (cardType) {
            "user_rename" -> {
                val dialog = SelfCardsUserRenameDialog()
                val bundle = Bundle()
                bundle.putString("bundle_uuid", uuid)
                dialog.setArguments(bundle)
                showIfAbsent(dialog, SelfCardsUserRenameDialog::class.java, fragment.getParentFragmentManager())
            }
            "milerex" -> {
                // The view lifecycle scope cancels the use request when the fragment's view is
                // destroyed, not only when the fragment itself goes away.
                val lifecycleScope = fragment.getViewLifecycleOwner().lifecycleScope
                lifecycleScope.launch {
                    useCardNormal(uuid, fragment, R.string.self_card_use_success_milerex)
                }
            }
            "story_free" -> {
                val uri = DeepLinkRouter.UriBuilder.buildIndexUri()
                // The pending URI is stored before the home activity is started, so it is already
                // set when that start call is made.
                DeepLinkRouter.pendingUri = uri
                HomeContainerActivity.start(fragment.requireContext())
            }
            "specified_collection_story_free" -> {
                val collection = item.collection
                // Nothing happens when the card has no collection or the collection has no uuid.
                if (collection != null) {
                    val collectionUuid = collection.uuid
                    if (collectionUuid != null) {
                        CommonJumpActivity.start(fragment.requireContext(), collectionUuid)
                    }
                }
            }
            "svip_experience" -> {
                val lifecycleScope = fragment.getViewLifecycleOwner().lifecycleScope
                lifecycleScope.launch {
                    useCardNormal(uuid, fragment, R.string.self_card_use_success)
                }
            }
        }
    }
}
