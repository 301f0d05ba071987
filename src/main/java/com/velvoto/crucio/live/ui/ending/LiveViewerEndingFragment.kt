/*
 * Builds the end-of-live screen for a viewer, showing the room cover and name and a follow button
 * for a room the viewer does not follow yet. newInstance stores the composite as JSON in the
 * arguments, and onViewCreated fits the close button below the status bar, wires it and fills the
 * views. When onUsersChanged gets a newer entry for the composite's user, it stores that entry as
 * the host profile and calls bindViews again.
 */
package com.velvoto.crucio.live.ui.ending

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentLiveViewerEndingBinding
import com.velvoto.crucio.databinding.IncludeLiveEndingRanksBinding
import unnamed.dp
import li.etc.skycommons.view.setInsetsCallback as applyWindowInsets
import app.room2.RoomComposite as LiveComposite
import image.ImageUrls
import app.util2.viewBinding
import unnamed.User
import unnamed.UserBean
import unnamed.JsonHolder
import app.user.UserProfile
import unnamed.showToast

class LiveViewerEndingFragment : BaseLiveEndingFragment(R.layout.fragment_live_viewer_ending) {
    private val binding by viewBinding(FragmentLiveViewerEndingBinding::bind)
    override val ranksBinding: IncludeLiveEndingRanksBinding
        get() = binding.ranksLayout

    private val avatarSizePx = dp(80)

    override fun onUsersChanged(map: Map<String, User?>) {
        // Only a room session shows this data, so updates are ignored when no room is set.
        if (liveComposite.room == null) return

        val user = liveComposite.user
        // The map is looked up by the user's uuid, and a missing or null entry ends the update.
        val userItemBean = map[user.uuid] ?: return
        // The entry's own uuid must also match, so an entry stored under the wrong key is not
        // used.
        if (userItemBean.uuid != user.uuid) return

        // The composite keeps the host as a UserProfile: the bean is carried over by its JSON form.
        liveComposite.host = JSON.parseObject(
            JsonHolder.json.encodeToString(UserBean.serializer(), userItemBean),
            UserProfile::class.java
        )

        // bindViews is called again after the host changes so the screen picks up the new state.
        bindViews()
    }

    fun bindViews() {
        val room = liveComposite.room

        binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(room.coverUuid, avatarSizePx))
        binding.nameText.text = room.name

        // The button shows only when the room is not followed. Once following succeeds, the
        // callback hides it and confirms with a toast.
        binding.roomFollowButton.visibility = if (!room.isFollowing) View.VISIBLE else View.GONE
        if (!room.isFollowing) {
            // The session uuid is passed as tracking data for the follow action.
            binding.roomFollowButton.setTrackData(liveComposite.session.uuid)
            binding.roomFollowButton.setFollowState(room)
            binding.roomFollowButton.setFollowingCallback {
                binding.roomFollowButton.visibility = View.GONE
                showToast(R.string.live_following_host_success)
            }
        }
    }

    private fun bindCloseClick() {
        binding.closeView.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    }

    private fun bindWindowInsets() {
        // Each time insets are applied, the close button's top margin is set to the status bar
        // height.
        binding.root.applyWindowInsets { view, windowInsetsCompat ->
            binding.closeView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindWindowInsets()
        bindCloseClick()
        bindViews()
    }

    companion object {
        fun newInstance(liveComposite: LiveComposite): LiveViewerEndingFragment {
            val bundle = Bundle()
            bundle.putString("bundle_json", JSON.toJSONString(liveComposite))

            val fragment = LiveViewerEndingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
