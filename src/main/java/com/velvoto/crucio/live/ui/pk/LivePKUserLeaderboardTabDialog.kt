/*
 * Shows a bottom-sheet dialog with two leaderboard pages for the active PK: the first for the
 * owner, the second for the opponent. It takes their ids from the PK model held by LiveManager's
 * streaming session. onViewCreated closes the dialog when there is no model; otherwise it wires
 * the pager and tabs and can open the opponent page. onDialogCreated ties the sheet height to the
 * coordinator, paints a gradient background and makes the navigation bar transparent.
 */
package com.velvoto.crucio.live.ui.pk

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mobile.auth.R
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.DialogLiveUserLeaderboardTabBinding
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.ui.pk.page.leaderboard.LivePKUserLeaderboardPageFragment
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import screen.isNightMode
import li.etc.skycommons.os.ViewBindingUtils as FragmentBindings
import screen.WindowUtils
import unnamed.DimenUtils
import sb.LeaderboardModel
import li.etc.skycommons.view.setHeight
import li.etc.skycommons.view.setSheetPeekHeight

class LivePKUserLeaderboardTabDialog() : BaseBottomSheetDialogFragment(com.velvoto.crucio.R.layout.dialog_live_user_leaderboard_tab) {
    private val bindingDelegate = FragmentBindings.viewBinding(this, DialogLiveUserLeaderboardTabBinding::bind)
    private val binding: DialogLiveUserLeaderboardTabBinding by bindingDelegate

    inner class LeaderboardPagerAdapter(
        val model: LeaderboardModel,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): String {
            return if (position == 0) {
                App.context.getString(2131887271)
            } else {
                App.context.getString(2131887270)
            }
        }

        /**
         * The pager calls this only when no fragment exists yet for the position. Both pages share
         * the PK id and differ in the user id and the boolean flag.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                LivePKUserLeaderboardPageFragment.newInstance(model.pkUuid, model.ownerUuid, true)
            } else {
                LivePKUserLeaderboardPageFragment.newInstance(model.pkUuid, model.opponentUuid, false)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // A null anywhere in this chain means there is no PK to show, so the dialog closes before
        // any view is wired.
        val model = LiveManager.getInstance().streamingSession?.pkRepository?.pKModel
        if (model == null) {
            dismissAllowingStateLoss()
            return
        }

        val type = arguments?.getString("bundle_type")

        binding.imageView.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.viewPager.adapter = LeaderboardPagerAdapter(model, childFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // When the dialog is not a BottomSheetDialog there is no behavior to pass, so the
                // page change is ignored here.
                val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
                binding.viewPager.behaviorOnPageSelected(behavior, position)
            }
        })

        // Any other or missing type keeps the first, owner page.
        if (type == "pk_tab_opponent") {
            binding.viewPager.currentItem = 1
        }
    }

    override fun onDialogCreated(
        dialog: BottomSheetDialog,
        savedInstanceState: Bundle?
    ) {
        super.onDialogCreated(dialog, savedInstanceState)

        // If either the coordinator or the sheet view is missing, the sizing, background and
        // navigation bar color are all skipped.
        val coordinator = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        coordinator.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val height = ((bottom - top) / 1.6f).toInt()
            bottomSheet.setHeight(height)
            dialog.behavior.setSheetPeekHeight(height)
        }

        bottomSheet.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0xFF6C2C74.toInt(), 0xFF233C79.toInt()))
            .apply {
                val radius = DimenUtils.dpToPxFloat(16)
                // The eight values are four corners with an x and a y radius each, so every corner
                // is rounded by 16 dp.
                cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
            }

        WindowUtils.setNavigationBarColor(
            dialog.window,
            Color.TRANSPARENT,
            !isNightMode(resources)
        )
    }

    override fun getTheme(): Int {
        return 2131952927
    }

    companion object {
        fun newInstance(
            type: String
        ): LivePKUserLeaderboardTabDialog {
            return LivePKUserLeaderboardTabDialog().apply {
                arguments = bundleOf(
                    "bundle_type" to type
                )
            }
        }
    }
}
