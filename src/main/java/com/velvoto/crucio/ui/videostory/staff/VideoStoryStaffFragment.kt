/*
 * Shows a video story's staff list in a bottom sheet whose height is the screen area minus a
 * half-padding offset. When the view is created, it sets up the toolbar and the list, starts
 * collecting the activity-scoped user map into the adapter, and submits the staff list held by the
 * host VideoStoryActivity's repository. Once the dialog exists, a layout listener on the
 * coordinator resizes the sheet on each layout pass. When the dialog is dismissed, the activity is
 * told the staff dialog is no longer showing.
 */
package com.velvoto.crucio.ui.videostory.staff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment as V5BottomSheetDialogFragment
import com.velvoto.crucio.ui.videostory.detail.adapter.VideoStoryStaffAdapter
import com.velvoto.crucio.ui.videostory.story.VideoStoryActivity
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skycommons.view.DimenUtils
import li.etc.skycommons.view.ViewUtils
import model.UserBean
import unnamed.UserBean

class VideoStoryStaffFragment : V5BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so this fragment shares the same instance with whatever else in that
     * activity uses it.
     */
    private val viewModel: UserObserverViewModel by activityViewModels()
    /**
     * Read through App.context at construction, so it does not depend on the fragment being
     * attached.
     */
    private val offsetPx: Int = DimenUtils.getDimensionPixelSize(App.context, R.dimen.base_padding_half)
    /**
     * Assigned in initRecyclerView; observeUsers and the staff submission both use it, so
     * initRecyclerView must run before them.
     */
    private lateinit var staffAdapter: VideoStoryStaffAdapter

    /**
     * Only top and bottom are used. For example, with a coordinator spanning 0 to 1920 and
     * offsetPx of 24, the sheet becomes 1896 tall.
     */
    private fun onSheetLayoutChange(bottomSheetView: ViewGroup, dialog: BottomSheetDialog, v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The sheet takes the coordinator's height minus the top offset
        val toolbarTopMargin = bottom - top - offsetPx

        ViewUtils.updateHeight(bottomSheetView, toolbarTopMargin)
        // The dialog's behavior gets the same height as the sheet view, so the two stay in step.
        ViewUtils.updateBehaviorHeight(dialog.behavior, toolbarTopMargin)
    }

    private fun initRecyclerView(rootView: View) {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        val itemAnimator = recyclerView.itemAnimator

        // Without change animations, rows rebound when updateUsers delivers new user data change
        // in place instead of cross-fading.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }

        recyclerView.layoutManager = LinearLayoutManagerFixed(context)
        staffAdapter = VideoStoryStaffAdapter()
        recyclerView.adapter = staffAdapter
    }

    private fun initToolbar(rootView: View) {
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setOnClickListener(this::onToolbarClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar(view)
        initRecyclerView(view)

        // This must follow initRecyclerView because each emitted map goes straight into
        // staffAdapter.
        observeUsers()

        val activity = activity
        if (activity is VideoStoryActivity) {
            val staffs = activity.repository.staffComposites
            // When the repository has no staff, or a null list, nothing is submitted and the list
            // stays empty.
            if (!staffs.isNullOrEmpty()) {
                // Tied to the view lifecycle, so the submission is dropped if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    staffAdapter.submitList(staffs)
                }
            }
        }
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // If either view cannot be found, no listener is added and the sheet keeps its default
        // height.
        val coordinator = dialog.delegate.findViewById<ViewGroup>(com.mobile.auth.R.id.coordinator) ?: return
        val bottomSheetView = dialog.delegate.findViewById<ViewGroup>(com.mobile.auth.R.id.design_bottom_sheet) ?: return

        // This fires on every layout of the coordinator, including the first, so the sheet follows
        // size changes.
        coordinator.addOnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            onSheetLayoutChange(bottomSheetView, dialog, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    override fun onDialogDismissed(dialog: BottomSheetDialog) {
        super.onDialogDismissed(dialog)
        val activity = activity
        if (activity is VideoStoryActivity) {
            // Clears the activity's flag so it knows the staff dialog is gone.
            activity.setStaffDialogShowing(false)
        }
    }

    private fun onToolbarClick(view: View) {
        // A toolbar click is routed to the activity's back handling.
        requireActivity().onBackPressed()
    }

    private fun observeUsers() {
        // Every new user map is pushed to the adapter so the staff rows can show current user
        // data.
        viewModel.collectUserMap(this, object : FlowCollector<Map<String, UserBean>> {
            override suspend fun emit(value: Map<String, UserBean>) {
                staffAdapter.updateUsers(value)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_video_story_staffs, container, false)
    }

    companion object {
        @JvmStatic
        fun newInstance(): VideoStoryStaffFragment {
            return VideoStoryStaffFragment()
        }
    }
}
