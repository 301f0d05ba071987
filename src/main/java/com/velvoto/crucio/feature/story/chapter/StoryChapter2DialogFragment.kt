/*
 * Shows a story collection's chapter list in a drawer inside a dialog, under a header with the
 * cover, title, author and a chapter-count and serial-status line. onViewCreated opens the drawer
 * at once without animation, connects the RecyclerView to the adapter and gives the adapter the
 * current story from the StoryViewModel it shares with the activity. As the drawer slides,
 * DrawerListener scales the window dim and sets the system-bar appearance. When the drawer closes,
 * the dialog dismisses itself.
 */
package com.velvoto.crucio.feature.story.chapter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.DialogStoryChapter2Binding
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.feature.base.BaseDialogFragment
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.theme.R.color
import com.velvoto.theme.R.style
import unnamed.BackgroundSpan
import unnamed.ChapterDialogClickListener
import unnamed.DimenUtils
import unnamed.StoryChapterCallback
import unnamed.TextSpan
import unnamed.createViewBinding

class StoryChapter2DialogFragment : BaseDialogFragment(R.layout.dialog_story_chapter2) {
    val binding by createViewBinding(DialogStoryChapter2Binding::bind)
    val storyViewModel by activityViewModels<StoryViewModel>()

    val adapter = StoryChapterAdapter(StoryChapterCallback(this, 0))
    /**
     * Built on first use because requireContext() throws before the fragment is attached; NONE
     * skips locking, so it must only be read on the main thread.
     */
    val layoutManager by lazy(LazyThreadSafetyMode.NONE) { LinearLayoutManagerFixed(requireContext()) }

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        // The same 0.7f is the maximum that DrawerListener scales by the drawer's slide offset.
        return BaseDialog.DialogConfig.Builder()
            .apply { dimAmount = 0.7f }
            .build()
    }

    override fun getTheme(): Int {
        return com.velvoto.theme.R.style.theme_dialog_drawer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.let {
            WindowCompat.enableEdgeToEdge(it)
        }
        binding.rootView.apply {
            // The scrim is transparent because the dimming comes from the dialog window instead,
            // driven by DrawerListener.
            setScrimColor(Color.TRANSPARENT)
            // Opened with animate set to false so the list is already in place when shown; closing
            // the drawer is what ends the dialog.
            openDrawer(binding.viewGroup, false)
            addDrawerListener(DrawerListener())
        }
        binding.spaceLayout.setOnClickListener(ChapterDialogClickListener(this, 0))

        binding.recyclerView.apply {
            layoutManager = this@StoryChapter2DialogFragment.layoutManager
            adapter = this@StoryChapter2DialogFragment.adapter
            // With change animations off, a changed row is rebound in place without a cross-fade.
            itemAnimator?.let { it as? SimpleItemAnimator }?.supportsChangeAnimations = false
        }
        binding.sortView.setOnClickListener(ChapterDialogClickListener(this, 1))

        val composite = storyViewModel.storyRepository.currentStory
        adapter.setData(composite)

        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(DimenUtils.dpToPx(36), composite.collection.coverUuid))
        binding.titleView.text = composite.collection.name
        binding.authorTextView.text = composite.getAuthorText()

        // 合集的章节数和连载状态
        binding.stateView.text = if (composite.collection.toBeContinued) {
            // A collection still being serialised gets the count text, a space, and then the
            // to-be-continued label drawn as a chip: 10sp theme_text_40 text on a fade_black_3
            // background with a 5dp radius, 4dp padding and a 2dp margin.
            buildSpannedString {
                append(App.getContext().getString(R.string.story_collection_count_to_be_continued_format, composite.collection.storyCount))
                append(" ")
                inSpans(
                    BackgroundSpan(
                        TextSpan.TextConfig(
                            textSize = DimenUtils.spToPx(10),
                            textColor = ContextCompat.getColor(requireContext(), color.theme_text_40)
                        ),
                        BackgroundSpan.BackgroundConfig(
                            backgroundColor = ContextCompat.getColor(requireContext(), color.fade_black_3_daynight),
                            radius = DimenUtils.dpToPx(5),
                            padding = DimenUtils.dpToPx(4),
                            margin = DimenUtils.dpToPx(2)
                        )
                    )
                ) {
                    append(App.getContext().getString(R.string.story_chapter_to_be_continue))
                }
            }
        } else {
            App.getContext().getString(R.string.story_collection_count_completed_format, composite.collection.storyCount)
        }

        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed even if
        // the fragment instance lives on.
        storyViewModel.errorLiveData.observe(viewLifecycleOwner, StoryChapterCallback(this, 1))
        storyViewModel.toolLiveData.observe(viewLifecycleOwner, StoryChapterCallback(this, 2))
    }

    inner class DrawerListener : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            // Example: a slideOffset of 0.5 gives a dim of 0.35, and a fully closed drawer gives
            // 0.
            dialog?.window?.setDimAmount(0.7f * slideOffset)
            dialog?.window?.let {
                val windowInsetsController = WindowCompat.getInsetsController(it, it.decorView)
                val flag = DimenUtils.isNightMode(resources)
                // In day mode the bars get a light appearance with dark icons, and in night mode
                // that is turned off.
                windowInsetsController.isAppearanceLightStatusBars = !flag
                windowInsetsController.isAppearanceLightNavigationBars = !flag
            }
        }

        override fun onDrawerClosed(drawerView: View) {
            // Clearing the window animation first stops an exit animation from playing after the
            // drawer has already slid out.
            dialog?.window?.setWindowAnimations(style.animation_null)
            dismissAllowingStateLoss()
        }
    }

    var boolValue: Boolean? = null

    companion object {
        /**
         * The flag goes into the arguments under bundle_from_Detail so that it survives fragment
         * recreation.
         */
        fun newInstance(fromDetail: Boolean): StoryChapter2DialogFragment {
            val fragment = StoryChapter2DialogFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("bundle_from_Detail", fromDetail)
            }
            return fragment
        }
    }
}
