/*
 * Shows a bottom sheet that lists staff entries decoded from the "bundle_staff" argument JSON, and
 * refreshes the rows' user data from the activity-scoped UserObserverViewModel. The list goes to
 * the adapter once the view exists. The sheet's height follows the coordinator's layout, minus a
 * top offset. Row clicks arrive as StaffClickEvent over EventBus and open a profile, but only
 * between onResume and onPause, while this fragment is subscribed.
 */
package com.velvoto.crucio.ui.story.timeup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.tools.viewmodel.UserObserverViewModel
import com.velvoto.crucio.feature.base.BaseBottomSheetDialogFragment as V5BottomSheetDialogFragment
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.videostory.detail.adapter.VideoStoryStaffAdapter
import staff.StaffComposite
import kotlinx.coroutines.flow.FlowCollector
import li.etc.skycommons.view.DimenUtils
import li.etc.skycommons.view.ViewUtils
import org.greenrobot.eventbus.Subscribe
import event.StaffClickEvent
import li.etc.skycommons.eventbus.EventBusHelper

class TimeUpStaffFragment : V5BottomSheetDialogFragment() {
    private val adapter = VideoStoryStaffAdapter()

    private val userObserverViewModel by activityViewModels<UserObserverViewModel>()
    /**
     * Gap in pixels left above the sheet, read once from the application context when the fragment
     * is constructed.
     */
    private var offset: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.eva_size_16)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_time_up_staff, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (arguments != null) {
            JSON.parseArray(arguments?.getString("bundle_staff"), StaffComposite::class.java)
        }

        // Stays null when the argument is missing or empty, and orEmpty below turns that into an
        // empty list.
        var staffList: List<StaffComposite>? = null
        val staffJson = arguments?.getString("bundle_staff", "")
        if (!staffJson.isNullOrEmpty()) {
            staffList = JSON.parseArray(staffJson, StaffComposite::class.java)
        }

        view.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            dismissAllowingStateLoss()
        }

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        val itemAnimator = recyclerView.itemAnimator
        // Change animations are turned off so rows rebound by user updates are redrawn in place
        // instead of cross-faded.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        recyclerView.layoutManager = LinearLayoutManagerFixed(context)
        recyclerView.adapter = adapter

        // Passes this fragment as the owner to observeUsers, and each emitted value goes to
        // adapter.updateUsers.
        observeUserMap()

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            adapter.submitList(staffList.orEmpty())
        }
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // If either view is missing, the sheet keeps the height the dialog gives it.
        val coordinator = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        // Size the sheet to the coordinator height minus the top offset
        coordinator.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val bsHeight = bottom - top - offset
            // Runs on every coordinator layout change. For example, top 0, bottom 2000 and an
            // offset of 48 set both the view height and the behavior height to 1952.
            ViewUtils.setHeight(bottomSheet, bsHeight)
            ViewUtils.setBehaviorHeight(dialog.behavior, bsHeight)
        }
    }

    @Subscribe
    fun showProfileFragmentEvent(event: StaffClickEvent) {
        val userUuid = event.userUuid
        // Events with a null or empty uuid are ignored.
        if (!userUuid.isNullOrEmpty()) {
            ProfileFragment.showProfile(requireActivity(), userUuid)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so no events are handled while the fragment is
        // paused.
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBusHelper.register(this)
    }

    private fun observeUserMap() {
        userObserverViewModel.observeUsers(this, FlowCollector {
            adapter.updateUsers(it)
        })
    }
}
