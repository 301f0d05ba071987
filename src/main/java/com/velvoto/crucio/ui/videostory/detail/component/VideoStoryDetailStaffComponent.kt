/*
 * Shows a horizontal staff list and an action button whose label carries the staff count. Tapping
 * the button posts a CommentOpenEvent. The adapter and layout manager are created at construction
 * and attached to the list in bindView, so bindStaff and refreshUsers act on the same adapter.
 * refreshUsers is a suspend function that passes updated user data to that adapter.
 */
package com.velvoto.crucio.ui.videostory.detail.component

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeVideoStoryDetailStaffBinding
import com.velvoto.crucio.recycler.decoration.ItemSpaceDecoration
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.videostory.detail.adapter.VideoStoryDetailStaffAdapter
import composite.StaffComposite
import screen.ScreenUtils as ResourceUtils
import event.CommentOpenEvent
import li.etc.skycommons.eventbus.EventBusHelper
import com.velvoto.crucio.ui.recyclerview.snaphelper.StartSnapHelper
import unnamed.UserBean

class VideoStoryDetailStaffComponent : ComponentBinding<IncludeVideoStoryDetailStaffBinding>() {
    private var staffAdapter = VideoStoryDetailStaffAdapter()
    /**
     * Built with the application context at construction, so it already exists when bindView
     * attaches it.
     */
    private var staffLayoutManager: LinearLayoutManager = LinearLayoutManagerFixed(App.getContext(), RecyclerView.HORIZONTAL, false)

    fun bindStaff(staffComposites: List<StaffComposite>?) {
        // A null or empty list hides the whole section and returns, leaving the adapter's previous
        // data in place.
        if (staffComposites.isNullOrEmpty()) {
            viewBinding.root.isVisible = false
            return
        }
        viewBinding.root.isVisible = true

        // With 3 staff entries, the label string is formatted with 3.
        viewBinding.actionButton.isVisible = true
        viewBinding.actionButton.text = App.getContext().getString(R.string.video_story_detail_staff_comment, staffComposites.size)
        viewBinding.actionButton.setOnClickListener(this::onStaffClick)

        // New data is set, then the list returns to its first item with no offset.
        staffAdapter.setStaffComposites(staffComposites)
        staffLayoutManager.scrollToPositionWithOffset(0, 0)
    }

    /**
     * super.bindView runs first so the passed binding's list is configured, and change animations
     * are turned off before the adapter is attached.
     */
    override fun bindView(viewBinding: IncludeVideoStoryDetailStaffBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(viewBinding, lifecycleOwner)

        (viewBinding.staffList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        viewBinding.staffList.apply {
            isNestedScrollingEnabled = false
            layoutManager = staffLayoutManager
            adapter = staffAdapter
            // Item spacing is read each time bindView runs.
            addItemDecoration(ItemSpaceDecoration(ResourceUtils.getDimensionPixelSize(App.getContext(), R.dimen.space_16)))
        }

        StartSnapHelper().attachToRecyclerView(viewBinding.staffList);
    }

    /**
     * Forwards the map to the adapter's refreshUpdatedItems. Being suspend, it must be called from
     * a coroutine.
     */
    suspend fun refreshUsers(users: Map<String, UserBean>) {
        staffAdapter.refreshUpdatedItems(users)
    }

    private fun onStaffClick(view: View) {
        // The event carries no data.
        EventBusHelper.post(CommentOpenEvent())
    }

}
