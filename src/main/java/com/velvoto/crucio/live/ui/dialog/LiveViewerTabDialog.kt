/*
 * Shows a bottom-sheet dialog with two pages, a live viewer list and a leaderboard, configured by
 * fragment arguments that the companion factories write. onViewCreated copies those arguments into
 * the three fields, and the pager adapter reads the fields only when it builds each page, so they
 * must be set before the pager is attached. The viewer page reports its total back through
 * OnlineCountListener, which rewrites the red-dot badge on the first tab. The sheet's height and
 * peek height follow the coordinator layout, and the tips icon is shown only on the leaderboard
 * page.
 */
package com.velvoto.crucio.live.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mobile.auth.R
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.DialogLiveViewerTabBinding
import com.velvoto.crucio.live.ui.page.rank.LiveLeaderBoardRankFragment
import com.velvoto.crucio.live.ui.page.viewer.LiveOnlineUserPageFragment
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.others.LongImageFragment
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.ScreenUtils
import li.etc.skycommons.view.setHeight
import li.etc.skycommons.view.setSheetPeekHeight
import unnamed.ApiConstantsHolder
import image.ImageUrls

class LiveViewerTabDialog : BaseBottomSheetDialogFragment(R.layout.dialog_live_viewer_tab),
    LiveOnlineUserPageFragment.OnlineCountListener {
    private val binding by FragmentBindings.viewBinding(this, DialogLiveViewerTabBinding::bind)
    /**
     * Also read by getItem; as a lateinit field, reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sessionUuid: String
    private lateinit var roomUuid: String
    private var isFromRoom = false

    private inner class TabPagerAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): String {
            return if (position == 0) {
                App.getContext().getString(R.string.live_viewer_list)
            } else {
                App.getContext().getString(R.string.live_leader_board_rank)
            }
        }

        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                LiveOnlineUserPageFragment.create(sessionUuid)
            } else {
                // A room-launched dialog ranks by room id and otherwise by session id; the
                // streaming-screen factory always passes false, so that form ranks by session.
                LiveLeaderBoardRankFragment.newInstance(isFromRoom, if (isFromRoom) roomUuid else sessionUuid)
            }
        }

        override fun getCount(): Int = 2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // A missing session id throws IllegalArgumentException instead of opening a list with no
        // id.
        sessionUuid = requireNotNull(arguments.getString("bundle_uuid"))
        // A null room id becomes an empty string, so the check below only has to test for
        // emptiness.
        roomUuid = arguments.getString("bundle_extra_data") ?: ""
        isFromRoom = arguments.getBoolean("bundle_type", false)

        // A room-launched dialog without a room id closes here, before the pager or any page is
        // created.
        if (isFromRoom) {
            if (roomUuid.isEmpty()) {
                dismissAllowingStateLoss()
                return
            }
        }

        // 检查并设置初始显示的 Tab，默认为观众列表（index=0）
        val targetTabIndex = arguments.getInt("bundle_index", 0)
        setupViewPager(targetTabIndex)
        // The streaming screen hands in the viewer count it last fetched; the page's own count
        // replaces it once the list loads.
        if (arguments.containsKey("bundle_count")) {
            updateTabBadge(arguments.getInt("bundle_count"))
        }
        binding.tipsView.setOnClickListener { onTipsClick(it) }
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)
        // 根据协调布局的高度调整底部弹窗的高度
        val coordinatorLayout = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val container = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        // This runs on every layout pass of the coordinator, so the sheet is sized again whenever
        // the window size changes, for example after rotation.
        coordinatorLayout.addOnLayoutChangeListener { v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            adjustSheetHeight(container, dialog, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    private fun setupViewPager(targetTabIndex: Int) {
        binding.viewPager.adapter = TabPagerAdapter(childFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // 偏移 PeekHeight 位置
                val dialog = this@LiveViewerTabDialog.dialog
                if (dialog is BottomSheetDialog) {
                    dialog.behavior?.let { behavior ->
                        binding.viewPager.behaviorOnPageSelected(behavior, position)
                    }
                }
                updateTipsVisibility(position)
            }
        })

        // Setting the index that is already current (0) does not fire onPageSelected, which is why
        // the tips visibility is also set directly on the next line.
        binding.viewPager.setCurrentItem(targetTabIndex)
        updateTipsVisibility(targetTabIndex)
    }

    private fun updateTipsVisibility(position: Int) {
        // 榜单（position=1）时显示提示图标
        val visibility = if (position == 1) View.VISIBLE else View.GONE
        binding.tipsView.visibility = visibility
    }

    /**
     * 调整弹窗高度
     */
    private fun adjustSheetHeight(
        container: ViewGroup,
        dialog: BottomSheetDialog,
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // The sheet takes the coordinator height divided by 1.6, so a 1600 px coordinator gives a
        // 1000 px sheet. That value serves as both height and peek height, so the collapsed sheet
        // already shows all of it.
        val height = ((bottom - top) / 1.6f).toInt()
        container.setHeight(height)
        dialog.behavior.setSheetPeekHeight(height)
    }

    fun onTipsClick(view: View) {
        val context = requireContext()
        val size = ScreenUtils.getScreenSize(context)
        // A null result from the URL builder becomes an empty string, and in either case the click
        // does nothing.
        val tipsUrl = ImageUrls.buildImageUrl(ApiConstantsHolder.getConstants().tipsUrl, size.width) ?: ""
        if (tipsUrl.isEmpty()) {
            return
        }
        LongImageFragment.start(requireContext(), tipsUrl)
    }

    override fun onOnlineCountChanged(totalCount: Int) {
        updateTabBadge(totalCount)
    }

    /**
     * 提示数量
     */
    private fun updateTabBadge(totalCount: Int) {
        // Only the first tab, the viewer list, carries the badge; if that tab or its red-point
        // view is not found, nothing changes.
        binding.tabLayout.getTabAt(0)?.findViewById<TextView>(R.id.tab_red_point)?.let { textView ->
            textView.visibility = if (totalCount > 0) View.VISIBLE else View.GONE
            textView.text = totalCount.toString()
        }
    }

    companion object {
        /**
         * Leaving out targetTabIndex leaves "bundle_index" unset, so the dialog opens on the
         * viewer list.
         */
        fun newInstance(sessionUuid: String, roomUuid: String?, isFromRoom: Boolean, targetTabIndex: Int? = null): LiveViewerTabDialog {
            val dialog = LiveViewerTabDialog()
            val bundle = Bundle()
            bundle.putString("bundle_uuid", sessionUuid)
            bundle.putString("bundle_extra_data", roomUuid)
            bundle.putBoolean("bundle_type", isFromRoom)
            targetTabIndex?.let {
                bundle.putInt("bundle_index", it)
            }
            dialog.arguments = bundle
            return dialog
        }

        /** The streaming screen's form: the session's viewer list, its badge showing [viewerCount] at first. */
        fun newInstance(sessionUuid: String, roomUuid: String?, viewerCount: Int, targetTabIndex: Int? = null): LiveViewerTabDialog {
            return newInstance(sessionUuid, roomUuid, false, targetTabIndex).also {
                // The count goes into the bundle that the other factory has just attached, and it
                // is read only once the view is created.
                it.requireArguments().putInt("bundle_count", viewerCount)
            }
        }
    }
}
