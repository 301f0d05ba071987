/*
 * Shows a story's chapter list in a dialog whose content panel is a drawer of a DrawerLayout; the
 * drawer is opened at once, and the dialog is dismissed when it closes. On view creation it takes
 * the StoryDataRepository from the host activity and fills the header and adapter from the
 * repository's current StoryComposite. It then observes the activity-scoped StoryViewModel. Each
 * detail-source emission hands the repository's stories to StoryChapterAdapter and scrolls to the
 * read position, and each color-theme emission repaints the views. Tapping a chapter posts a
 * StoryEvent on the event bus and dismisses the dialog, while the sort button flips the adapter
 * between ascending and descending order.
 */
package com.velvoto.crucio.ui.story.chapter

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogStoryChapter2Binding
import com.velvoto.crucio.events.StoryEvent
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import com.velvoto.crucio.view.widget.RoundBackgroundSpan
import density.DensityUtils
import li.etc.skycommons.eventbus.EventBusHelper as AppEventBus
import app.image.ImageUrlBuilder
import kotlin.jvm.JvmStatic
import screen.isNightMode
import screen.setNavigationBar
import screen.setStatusBar
import screen.setupSystemBars
import app.util2.viewBinding
import views.clearRecyclerCache
import unnamed.StoryComposite
import unnamed.TextSpan

class StoryChapter2DialogFragment : BaseDialogFragment(R.layout.dialog_story_chapter_2) {
    private val binding by viewBinding(DialogStoryChapter2Binding::bind)
    private val viewModel by activityViewModels<StoryViewModel>()
    private val adapter = StoryChapterAdapter(::onChapterClicked)
    private val layoutManager = LinearLayoutManagerFixed(context)

    /**
     * Stays null until the first non-empty data load sets the default order; later emissions then
     * skip that step, so they do not undo the user's own sort toggle.
     */
    private var sortInitialized: Boolean? = null
    private lateinit var repository: StoryDataRepository

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must be assigned before loadStory and the observers, which all read repository. The host
        // activity must implement RepositoryEntryPoint, or this cast throws ClassCastException.
        repository = (requireActivity() as StoryViewModel.RepositoryEntryPoint).getDataRepository()

        dialog?.window?.apply {
            setupSystemBars(lightBars = !isNightMode(resources))
        }

        setupViews()
        loadStory()
        observeData()
    }

    private fun applyColorTheme() {
        // The flag is written by newInstance; if it is absent, getBoolean falls back to false, so
        // the StoryResource placeholder background is used.
        val isFromDetail = requireArguments().getBoolean(DETAIL_TAG)
        val backgroundColorRes = if (isFromDetail) {
            R.color.defaultPageBackgroundColor
        } else {
            StoryResource.PlaceholderHolder.backgroundColor
        }
        binding.contentLayout.setBackgroundColor(ContextCompat.getColor(binding.contentLayout.context, backgroundColorRes))

        binding.nameView.setTextColor(ContextCompat.getColor(requireContext(), R.color.defaultTextColor))
        binding.descView.setTextColor(ContextCompat.getColor(requireContext(), R.color.defaultSecondaryTextColor))
        binding.countView.setTextColor(ContextCompat.getColor(requireContext(), R.color.defaultTextColor))
        ImageViewCompat.setImageTintList(binding.sortView, ContextCompat.getColorStateList(requireContext(), R.color.defaultTertiaryTextColor))

        val recyclerView = binding.recyclerView
        clearRecyclerCache(recyclerView)

        adapter.setColorTheme(StoryResource.getColorTheme())
    }

    private fun setupViews() {
        // Removes the drawer's own scrim; the darkening comes from the window dim amount instead,
        // which DrawerListener drives.
        binding.root.scrimColor = 0
        // Opened without animation, so the panel is already fully shown when the dialog appears.
        binding.root.openDrawer(binding.contentLayout, false)
        binding.root.addDrawerListener(DrawerListener())

        binding.closeView.setOnClickListener { dismissAllowingStateLoss() }
        binding.recyclerView.also {
            it.layoutManager = layoutManager
            it.adapter = adapter

            if (it.itemAnimator is SimpleItemAnimator) {
                (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            }
        }

        binding.sortView.setOnClickListener {
            adapter.toggleSort()
            updateSortIcon()
            // After the order flips, position 0 holds the other end of the list, so the view jumps
            // back to the top.
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    private fun observeData() {
        // The view model is scoped to the activity, so this dialog gets the same emissions as its
        // host.
        viewModel.getStoryDetailSource().observe(viewLifecycleOwner, ::onDataLoaded)
        viewModel.getColorTheme().observe(viewLifecycleOwner, ::onColorThemeChanged)
    }

    private fun loadStory() {
        // setStory runs before any chapters arrive, because it decides the adapter's starting
        // order and whether the continued row exists.
        adapter.setStory(repository.storyComposite)
        bindStory(repository.storyComposite)
    }

    private inner class DrawerListener : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            dialog?.window?.apply {
                // The slide offset runs from 0 (closed) to 1 (open); an offset of 0.5 gives a dim
                // of 0.35, and a fully open drawer matches the 0.7 set in createDialogConfig.
                setDimAmount(0.7f * slideOffset)

                // 设置导航栏
                setNavigationBar(Color.TRANSPARENT, !isNightMode(resources))
                // 设置状态栏
                setStatusBar(Color.TRANSPARENT, !isNightMode(resources))
            }
        }

        override fun onDrawerClosed(drawerView: View) {
            // The exit animation is set before dismissal, so a swipe-closed drawer leaves with the
            // drawer exit style.
            dialog?.window?.setWindowAnimations(R.style.StoryChapterDrawerExitAnimation)
            dismissAllowingStateLoss()
        }
    }

    private fun bindStory(composite: StoryComposite) {
        binding.coverView.setImageURI(ImageUrlBuilder.buildImageUrl(composite.collection.coverUuid, DensityUtils.dp(36)))
        binding.nameView.text = composite.collection.name
        binding.descView.text = composite.getStoryInfo()

        // Collections marked to be continued get the count text, a space and then a rounded badge
        // holding the continued label; other collections get plain count text.
        binding.countView.text = if (composite.collection.isToBeContinued) {
            SpannableStringBuilder().apply {
                append(App.context.getString(R.string.chapter2_count_prefix, composite.collection.storyCount)).append(" ")
                val textStyle = TextSpan.TextStyle.Builder()
                    .setColor(ContextCompat.getColor(requireContext(), R.color.defaultSecondaryTextColor))
                    .setTextSize(DensityUtils.sp(10))
                    .build()
                val config = RoundBackgroundSpan.Config.Builder()
                    .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryColor))
                    .setRadius(DensityUtils.dp(5))
                    .setHorizontalPadding(DensityUtils.dp(4))
                    .setVerticalMargin(DensityUtils.dp(2))
                    .config

                val span = RoundBackgroundSpan(textStyle, config)

                val text = App.context.getString(R.string.chapter2_continued)
                // spanStart and spanEnd bracket only the appended label, so the badge covers it
                // and not the count prefix.
                val spanStart = length
                append(text)
                val spanEnd = length

                setSpan(span, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.let {
                // Copies the builder into an immutable SpannedString before it is set on the view.
                SpannedString(it)
            }
        } else {
            App.context.getString(R.string.chapter2_count, composite.collection.storyCount)
        }
    }

    private fun onDataLoaded(isLoadMore: Boolean) {
        // An empty list returns before touching the sort or scroll, so sortInitialized stays null
        // until real data arrives.
        if (repository.stories.isEmpty()) {
            return
        }

        // 初始化排序
        if (sortInitialized == null) {
            sortInitialized = true
            // Takes effect only because setChapters runs next; setSortDesc alone does not refresh
            // the display list.
            adapter.setSortDesc(repository.storyComposite.collection.isToBeContinued)
        }

        adapter.setChapters(repository.stories)

        // 滚到当前已读位置
        var position = repository.storyComposite.readState.index
        if (adapter.isSortDesc()) {
            // The read index counts in ascending order, so it is mirrored for descending order:
            // index 2 of 10 stories becomes 10 - 1 - 2 = 7.
            position = repository.stories.size - 1 - position
        }
        // Negative results are clamped to 0, such as when the read index is past the end of the
        // list.
        position = if (position < 0) 0 else position
        layoutManager.scrollToPositionWithOffset(position, 0)
        updateSortIcon()
    }

    private fun onChapterClicked(composite: StoryComposite) {
        // The event carries the tapped chapter's composite, and the dialog closes right after
        // posting it.
        AppEventBus.post(StoryEvent(composite))
        dismissAllowingStateLoss()
    }

    /**
     * The emitted value is ignored; applyColorTheme reads the current theme from StoryResource
     * itself.
     */
    private fun onColorThemeChanged(@Suppress("UNUSED_PARAMETER") colorTheme: Int) {
        applyColorTheme()
    }

    private fun updateSortIcon() {
        binding.sortView.setImageResource(if (adapter.isSortDesc()) {
            R.drawable.ic_sort_desc
        } else {
            R.drawable.ic_sort_asc
        })
    }

    override fun getTheme(): Int = R.style.StoryChapterDrawerFragmentDialog

    /**
     * The same 0.7 that DrawerListener reaches at a fully open drawer.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig = BaseDialog.DialogConfig.Builder()
        .setDimAmount(0.7f)
        .build()

    companion object {
        private const val DETAIL_TAG = "bundle_from_Detail"

        @JvmStatic
        fun newInstance(isFromDetail: Boolean = false): StoryChapter2DialogFragment {
            val fragment = StoryChapter2DialogFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(DETAIL_TAG, isFromDetail)
            }
            return fragment
        }
    }
}
