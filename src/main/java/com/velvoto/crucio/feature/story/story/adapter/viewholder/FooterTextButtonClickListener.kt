/*
 * Handles a footer text button tap. With a signed-in user it runs the suspend action with that
 * user's id on the main coroutine scope, and otherwise it calls the callback's page-end hook.
 */
package com.velvoto.crucio.feature.story.story.adapter.viewholder

import android.view.View
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.launch
import unnamed.StoryComposite
import unnamed.StoryViewCallback
import unnamed.MainCoroutineScope

class FooterTextButtonClickListener(
    private val callback: StoryViewCallback?,
    private val action: suspend (String) -> Unit,
    private val holder: DialogFooterBlockViewHolder,
    private val storyComposite: StoryComposite
) : View.OnClickListener {
    override fun onClick(v: View) {
        val userId = AuthStore.getAccount().userId
        // A null or empty user id counts as not signed in.
        if (!userId.isNullOrEmpty()) {
            MainCoroutineScope.launch {
                action(userId)
            }
            return
        }
        callback?.onPageEnd()
    }
}
