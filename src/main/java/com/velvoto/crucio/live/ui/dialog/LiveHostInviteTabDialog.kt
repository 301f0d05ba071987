/*
 * Shows a bottom sheet with two tabs for one session: page 0 is LiveHostInvitePageFragment and
 * page 1 is LiveHostCoLiveRequestPageFragment, both built from the session uuid. newInstance
 * stores the uuid and starting tab in the arguments. onViewCreated reads them back, stores the
 * uuid and then builds the pager, or dismisses when the uuid is missing or empty. onDialogCreated
 * keeps the sheet at half the coordinator height and sets the status bar colour.
 */
package com.velvoto.crucio.live.ui.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mobile.auth.R
import com.velvoto.crucio.App
import com.velvoto.crucio.databinding.DialogLiveHostInviteTabBinding
import com.velvoto.crucio.live.ui.page.invite.LiveHostInvitePageFragment
import com.velvoto.crucio.live.ui.page.request.LiveHostCoLiveRequestPageFragment
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import li.etc.skycommons.os.viewBinding
import li.etc.skycommons.view.setHeight
import li.etc.skycommons.view.setSheetPeekHeight
import screen.WindowUtils
import unnamed.isDarkMode

class LiveHostInviteTabDialog : BaseBottomSheetDialogFragment(2131558581) {
    private val binding: DialogLiveHostInviteTabBinding by viewBinding(DialogLiveHostInviteTabBinding::bind)
    /**
     * Set only in onViewCreated, before initPager builds the adapter that reads it; reading it
     * earlier throws.
     */
    private lateinit var sessionUuid: String

    /**
     * The page listener is attached before the starting index is applied, so a non-zero starting
     * index also reaches behaviorOnPageSelected.
     */
    private fun initPager(index: Int) {
        binding.viewPager.adapter = InvitePagerAdapter(sessionUuid, childFragmentManager)
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val bottomSheetBehavior = (dialog as? BottomSheetDialog)?.behavior
                if (bottomSheetBehavior != null) {
                    binding.viewPager.behaviorOnPageSelected(bottomSheetBehavior, position)
                }
            }
        })
        binding.viewPager.currentItem = index
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws when no arguments were set; runCatching turns that into a
        // printed stack trace and null, which falls through to the dismiss below, as an empty uuid
        // does.
        runCatching {
            requireArguments().getString("bundle_uuid")
        }.onFailure {
            it.printStackTrace()
        }.getOrNull()?.takeIf {
            it.isNotEmpty()
        }?.let {
            sessionUuid = it
            initPager(requireArguments().getInt("bundle_index", 0))
            binding.closeButton.setOnClickListener {
                dismissAllowingStateLoss()
            }
            // Returning here means the dismiss below runs only when no usable uuid was found.
            return
        }

        dismissAllowingStateLoss()
    }

    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        val coordinator = dialog.delegate.findViewById<ViewGroup?>(R.id.coordinator) ?: return
        val bottomSheet = dialog.delegate.findViewById<ViewGroup?>(R.id.design_bottom_sheet) ?: return

        // Keep the sheet offset at half of the coordinator's height
        coordinator.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val height = bottom - top
            val offset = height / 2
            // For example, a coordinator 2000 px tall gives a sheet height and peek height of 1000
            // px; this is recomputed on every layout change.
            bottomSheet.setHeight(offset)
            dialog.behavior.setSheetPeekHeight(offset)
        }

        // Colour 0 is fully transparent in ARGB; the last argument is the inverse of the dark-mode
        // flag.
        WindowUtils.setStatusBarColor(dialog.window, 0, !resources.isDarkMode)
    }

    class InvitePagerAdapter(val sessionUuid: String, fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getPageTitle(position: Int): String {
            return if (position == 0) {
                App.getContext().getString(2131887330)
            } else {
                App.getContext().getString(2131887327)
            }
        }

        override fun getItem(position: Int): Fragment {
            return if (position == 0) LiveHostInvitePageFragment.newInstance(sessionUuid) else LiveHostCoLiveRequestPageFragment.newInstance(sessionUuid)
        }

        override fun getCount(): Int {
            return 2
        }
    }

    companion object {
        /**
         * index picks the starting tab: 0 for the invite page and 1 for the co-live request page.
         */
        fun newInstance(sessionUuid: String, index: Int = 0): LiveHostInviteTabDialog {
            return LiveHostInviteTabDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", sessionUuid)
                    putInt("bundle_index", index)
                }
            }
        }
    }
}
