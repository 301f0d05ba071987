/*
 * Shows a bottom-sheet dialog for inviting a PK opponent, keyed by a session uuid passed in its
 * arguments; if the uuid is missing, the dialog closes itself before building any UI. Two pager
 * tabs, recommend and follow, each receive that uuid. A search mode hides the tabs and pager and
 * shows an edit field above a separate search container. The keyboard's search action enters
 * search mode and adds a search page fragment that carries the uuid and the trimmed query, and
 * cancel restores the tabs and removes that fragment. The sheet's height follows its coordinator's
 * height, and header buttons open the rule image, a settings dialog, or close the sheet.
 */
package com.velvoto.crucio.live.ui.pk

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogLivePkInviteTabBinding
import com.velvoto.crucio.live.ui.pk.page.follow.LivePKFollowPageFragment
import com.velvoto.crucio.live.ui.pk.page.recommend.LivePKRecommendPageFragment
import com.velvoto.crucio.live.ui.pk.page.search.LivePKSearchPageFragment
import com.velvoto.crucio.ui.base.BaseBottomSheetDialogFragment
import com.velvoto.crucio.ui.others.LongImageFragment
import screen.isNightMode
import app.util2.DialogUtils
import screen.ScreenUtils
import screen.WindowUtils
import li.etc.skycommons.os.viewBinding
import unnamed.ApiConstantsHolder
import unnamed.DimenUtils
import image.ImageUrls
import li.etc.skycommons.view.hideSoftInput
import li.etc.skycommons.view.setHeight
import li.etc.skycommons.view.setSheetPeekHeight
import li.etc.skycommons.view.showSoftInputOnFocus
import unnamed.FragmentSwitcher
import app.util2.hideKeyboard

class LivePKInviteTabDialog : BaseBottomSheetDialogFragment(R.layout.dialog_live_pk_invite_tab) {
    private val binding by viewBinding(DialogLivePkInviteTabBinding::bind)
    /**
     * Set only after onViewCreated finds a non-empty uuid; every later reader (pager pages, search
     * page) runs after that point, so it is initialised whenever they use it.
     */
    private lateinit var _sessionUuid: String

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle makes requireArguments throw; the throwable is printed and
        // turned into null so the empty check below dismisses the dialog.
        val uuid = try {
            requireArguments().getString("bundle_uuid")
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }

        // Returning here skips all setup, so no listener or page can read the uninitialised
        // _sessionUuid.
        if (uuid.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }

        _sessionUuid = uuid

        setupViewPager()
        setupClickListeners()
        setupSearchEditor()
    }

    @SuppressLint("RestrictedApi")
    override fun onDialogCreated(dialog: BottomSheetDialog, savedInstanceState: Bundle?) {
        super.onDialogCreated(dialog, savedInstanceState)

        // Both lookups rely on the bottom sheet's internal view ids; if either is absent, the
        // sizing and background below are skipped and the defaults stay.
        val touchOutside = dialog.delegate.findViewById<ViewGroup>(R.id.coordinator) ?: return
        val designBottomSheet = dialog.delegate.findViewById<ViewGroup>(R.id.design_bottom_sheet) ?: return

        // BottomSheet 的高度和折叠高度固定为容器高度的 1/1.6
        touchOutside.addOnLayoutChangeListener { touchOutsideView, _, top, _, bottom, _, _, _, _ ->
            val height = ((bottom - top) / 1.6f).toInt()
            // Recomputed on every layout change of the coordinator, e.g. a 1600px tall container
            // gives a sheet and peek height of 1000px.
            designBottomSheet.setHeight(height)

            val behavior = dialog.behavior
            behavior.setSheetPeekHeight(height)
        }

        // 背景
        designBottomSheet.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(0xFF6C2C74.toInt(), 0xFF233C79.toInt()),
        ).apply {
            // GradientDrawable takes eight radii, an x/y pair for each of the four corners, so all
            // corners get the same 16dp rounding.
            setCornerRadii(FloatArray(8) { DimenUtils.dpToPx(16).toFloat() })
        }

        // The third argument is true only outside night mode.
        WindowUtils.setNavigationBarColor(dialog.window, Color.TRANSPARENT, !isNightMode(resources))
    }

    override fun getTheme(): Int = R.style.Theme_Crucio_LivePKInviteBottomSheet

    private fun setupViewPager() {
        binding.viewPager.apply {
            adapter = TabPagerAdapter(childFragmentManager)
        }
        // The tab strip reads its titles from the adapter's getPageTitle, so the adapter must be
        // set before this call.
        binding.tabLayout.setViewPager(binding.viewPager)

        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    ((dialog as? BottomSheetDialog)?.behavior)?.let {
                        // Passes the current sheet behavior and the new page index to the pager on
                        // each page change; nothing happens if the dialog is not a
                        // BottomSheetDialog.
                        binding.viewPager.behaviorOnPageSelected(it, position)
                    }
                }
            }
        )
    }

    /**
     * Wires each header view to its handler; backButton opens the rule image and clearButton opens
     * the settings dialog.
     */
    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        binding.backButton.setOnClickListener { onRuleImageClick(it) }
        binding.clearButton.setOnClickListener { showSettingDialog(it) }
        binding.searchTextView.setOnClickListener { showSearchView(it) }
        binding.searchCancelView.setOnClickListener { onSearchCancelClick(it) }
    }

    private fun setupSearchEditor() {
        binding.searchEditView.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard is hidden before search mode starts; any other IME action returns
                // false so the default handling still runs.
                binding.searchEditView.hideSoftInput(requireActivity().window)
                toggleSearch(true)
                true
            } else {
                false
            }
        }
    }

    private fun toggleSearch(show: Boolean) {
        if (show) {
            binding.tabLayout.visibility = View.GONE
            binding.viewPager.visibility = View.GONE
            binding.searchTextView.visibility = View.INVISIBLE
            binding.searchEditView.apply {
                visibility = View.VISIBLE
                this.showSoftInputOnFocus(dialog?.window)
            }
            binding.searchCancelView.visibility = View.VISIBLE
            binding.searchContainer.visibility = View.VISIBLE

            val fragmentSwitcher = FragmentSwitcher.create(childFragmentManager)
            // The search page is added only when isFragmentAbsent reports the container free, so a
            // page already shown there is kept.
            if (fragmentSwitcher.isFragmentAbsent(binding.searchContainer.id)) {
                fragmentSwitcher.add(
                    FragmentSwitcher.forClass(
                        binding.searchContainer.id,
                        requireActivity().classLoader,
                        LivePKSearchPageFragment::class.java
                    ).apply {
                        // The query is trimmed, and a null text becomes an empty string.
                        arguments = LivePKSearchPageFragment.newInstance(
                            _sessionUuid,
                            binding.searchEditView.text?.trim()?.toString().orEmpty(),
                        )
                    }
                )
            }
        } else {
            // 重置搜索按钮相关的界面
            binding.tabLayout.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
            binding.searchTextView.visibility = View.VISIBLE
            binding.searchEditView.apply {
                visibility = View.INVISIBLE
                text = null
                clearFocus()
                this.hideSoftInput(dialog?.window)
            }
            binding.searchCancelView.visibility = View.GONE
            binding.searchContainer.visibility = View.GONE

            // 移除搜索fragment
            val fragmentSwitcher = FragmentSwitcher.create(childFragmentManager)
            // Removing the fragment means the next search builds a new page with the new query.
            fragmentSwitcher.remove(binding.searchContainer.id)
        }
    }

    private fun showSettingDialog(v: View) {
        // Shown through the parent fragment manager rather than this dialog's child manager, with
        // the commit left asynchronous.
        DialogUtils.showDialog(
            dialogFragment = LivePKSettingDialog(),
            tag = LivePKSettingDialog::class.java,
            fragmentManager = parentFragmentManager,
            commitNow = false,
        )
    }

    /**
     * Switches the views to search mode like toggleSearch(true) but adds no search fragment, so
     * the container stays empty until a search is submitted.
     */
    private fun showSearchView(v: View) {
        binding.tabLayout.visibility = View.GONE
        binding.viewPager.visibility = View.GONE
        binding.searchTextView.visibility = View.INVISIBLE
        binding.searchEditView.apply {
            visibility = View.VISIBLE
            this.showSoftInputOnFocus(dialog?.window)
        }
        binding.searchCancelView.visibility = View.VISIBLE
        binding.searchContainer.visibility = View.VISIBLE
    }

    private fun onSearchCancelClick(v: View) {
        toggleSearch(false)
    }

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onRuleImageClick(v: View) {
        // The rule image URL is sized to the screen width; a null result becomes empty and no page
        // is opened.
        val url = ImageUrls.buildImageUrl(
            ApiConstantsHolder.getConstants().livePkRuleImageUrl,
            ScreenUtils.getScreenSize(requireContext()).width
        ).orEmpty()
        if (url.isNotEmpty()) {
            LongImageFragment.start(requireContext(), url)
        }
    }

    /**
     * With this behavior only the visible page is resumed; the other page stays at most started.
     */
    private inner class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Called only for positions that do not yet have a fragment; position 0 is recommend and
         * every other position is follow.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                LivePKRecommendPageFragment.newInstance(_sessionUuid)
            } else {
                LivePKFollowPageFragment.newInstance(_sessionUuid)
            }
        }

        /**
         * Fixed at two, matching the two branches in getItem and getPageTitle.
         */
        override fun getCount() = 2

        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) {
                // Titles come from the application context, so they resolve without this fragment
                // being attached.
                App.getContext().getString(R.string.default_pk_tab_left)
            } else {
                App.getContext().getString(R.string.default_pk_tab_right)
            }
        }
    }

    companion object {
        fun newInstance(sessionUuid: String): LivePKInviteTabDialog {
            val fragment = LivePKInviteTabDialog()
            val bundle = Bundle()
            // The key must match the one read in onViewCreated, or the dialog dismisses itself on
            // creation.
            bundle.putString("bundle_uuid", sessionUuid)
            fragment.arguments = bundle
            return fragment
        }
    }
}
