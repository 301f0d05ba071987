/*
 * Shows or hides a co-writer strip inside a ConstraintLayout and animates the change.
 * updateCowriters reads the repository's online writers, shows their avatars and an invite label
 * with their count, or hides the strip. bindView makes the whole strip a tap target that calls the
 * listener passed to the constructor.
 */
package com.velvoto.crucio.ui.ugc.publish.component

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeUgcPublish2CowritersBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.ugc.publish.UgcPublish2Repository
import com.velvoto.crucio.ui.widget.AvatarListLayout2

class UgcPublishCowritersComponent(val showCowritersListener: () -> Unit) : ComponentBinding<IncludeUgcPublish2CowritersBinding>() {
    fun updateCowriters(constraintLayout: ConstraintLayout, repository: UgcPublish2Repository) {
        val cowriters = repository.onlineWriters
        // Shows the strip only when there are two or more writers, so a single writer hides it
        // just like a null or empty list.
        if (!cowriters.isNullOrEmpty() && cowriters.size > 1) {
            val changeBounds = ChangeBounds()
            changeBounds.duration = 200
            // The transition has to start before the visibility change so that ChangeBounds can
            // animate the sibling views moving.
            TransitionManager.beginDelayedTransition(constraintLayout, changeBounds)

            binding.root.visibility = View.VISIBLE
            val cowriterList: AvatarListLayout2 = binding.cowriterList
            // Writers with a null avatar are dropped, so fewer avatars than cowriters.size may be
            // shown, while the label still uses the full count.
            cowriterList.setAvatars(ArrayList(cowriters.mapNotNull { it.avatarUuid }))
            binding.inviteButton.text = App.getContext().getString(R.string.ugc_publish_invite_cowriter, cowriters.size)
        } else {
            val changeBounds = ChangeBounds()
            changeBounds.duration = 200
            TransitionManager.beginDelayedTransition(constraintLayout, changeBounds)
            binding.root.visibility = View.GONE
        }
    }

    override fun bindView(binding: IncludeUgcPublish2CowritersBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)

        binding.root.setOnClickListener {
            showCowritersListener.invoke()
        }
    }
}
