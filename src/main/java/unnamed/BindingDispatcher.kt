/*
 * Routes a single Function1 call to one of thirty private handlers. The byte kind fixed at
 * construction picks the branch in invoke, and that branch casts both the captured target and the
 * call argument to the types it expects. Most branches wire click listeners onto a newly inflated
 * view binding, each listener built from the binder plus a small index. The others apply window
 * insets to fragment layouts, render a setting's selected state, update reading-session state,
 * forward an event or create a view model. An instance keeps nothing but its two constructor
 * values, so it can be invoked any number of times, and an argument of the wrong type for its kind
 * fails with ClassCastException.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStory3AiChatLayoutBinding
import com.velvoto.crucio.databinding.IncludeStory3AutoReadPanelBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailAboutChapterBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailPickCollectionBinding
import com.velvoto.crucio.databinding.IncludeStory3DetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentBottomBarBinding
import com.velvoto.crucio.databinding.IncludeStory3DialogueCommentTabBinding
import com.velvoto.crucio.databinding.IncludeStory3EnterLayoutBinding
import com.velvoto.crucio.databinding.IncludeStory3GreenToolbarBinding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingAppThemeBinding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingBubbleBinding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingColorStyleBinding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingPanelBinding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingReadModeBinding
import com.velvoto.crucio.databinding.IncludeStory3ToolbarBinding
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogFragment
import com.velvoto.crucio.feature.story3.chapter.Story3ChapterDialogViewModel
import com.velvoto.crucio.feature.story3.detail.Story3DetailFragment
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutPickCollectionBinder
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailHeaderBinder
import com.velvoto.crucio.feature.story3.detail.binder.Story3DetailToolbarBinder
import com.velvoto.crucio.feature.story3.detail.discussion.Story3DiscussionFragment
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentBottomBarBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.binder.Story3DialogueCommentTabBinder
import com.velvoto.crucio.feature.story3.dialogue_comment.comments.Story3DialogueCommentPageViewModel
import com.velvoto.crucio.feature.story3.dialogue_comment.popup.Story3DialogueEditorDialog
import com.velvoto.crucio.feature.story3.domain.Story3ReadMode
import com.velvoto.crucio.feature.story3.green_mode.Story3GreenToolbarBinder
import com.velvoto.crucio.feature.story3.reader.Story3BaseReaderViewModel
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.feature.story3.reader.binder.Story3AutoReadPanelBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomAiChatBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderToolbarBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingAppThemeSectionBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingBubbleSectionBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingColorStyleSectionBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingReadModeSectionBinder
import com.velvoto.crucio.feature.story3.reader.session.Story3ReadingSession
import com.velvoto.crucio.feature.story3.recomment_page.Story3RecommendPageFragment

/**
 * Shared [Function1] for the story3 screens: [kind] selects the action, [target] is the captured object.
 */
class BindingDispatcher(
    private val target: Any?,
    private val kind: Byte
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        // The byte is widened to Int before matching, and any value outside 0x00 to 0x1C falls to
        // the read-mode rendering branch. Kinds 0x00 and 0x03 return a real value, the snapshot
        // result and a new view model. The other branches yield Unit, because their handlers are
        // declared without a result.
        return when (kind.toInt()) {
            0x00 -> handleSnapshot(p1)
            0x01 -> handleAutoReadPanelBinding(p1 as IncludeStory3AutoReadPanelBinding)
            0x02 -> handleAutoReadPanelBind(p1 as Story3ChapterModel)
            0x03 -> handleSegmentBind(p1 as CreationExtras)
            0x04 -> handleDetailAboutChapterBinding(p1 as IncludeStory3DetailAboutChapterBinding)
            0x05 -> handleDetailPickCollectionBinding(p1 as IncludeStory3DetailPickCollectionBinding)
            0x06 -> handleDetailFragmentApplyWindowInsets(p1 as WindowInsetsCompat)
            0x07 -> handleDetailHeaderBind(p1 as String)
            0x08 -> handleDetailToolbarBinding(p1 as IncludeStory3DetailToolbarBinding)
            0x09 -> handleDialogueCommentBottomBarBinding(p1 as IncludeStory3DialogueCommentBottomBarBinding)
            0x0A -> handleDialogueCommentBottomBarBind(p1 as DialogBean)
            0x0B -> handleDialogueCommentTabBinding(p1 as IncludeStory3DialogueCommentTabBinding)
            0x0C -> handleDialogFragmentApplyWindowInsets(p1 as WindowInsetsCompat)
            0x0D -> handleDiscussionToolbarBind(p1 as Int)
            0x0E -> handleGreenToolbarBinding(p1 as IncludeStory3GreenToolbarBinding)
            0x0F -> handleAiChatBinderBinding(p1 as IncludeStory3AiChatLayoutBinding)
            0x10 -> handleBottomBarBinding(p1 as IncludeStory3ReaderBottomBarBinding)
            0x11 -> handleBottomSettingPanelBinding(p1 as IncludeStory3ReaderBottomSettingPanelBinding)
            0x12 -> handleBottomSettingPanelBind(p1 as IncludeStory3ReaderBottomSettingPanelBinding)
            0x13 -> handleEnterLayoutBind(p1 as String)
            0x14 -> handleReaderFragmentApplyWindowInsets(p1 as WindowInsetsCompat)
            0x15 -> handleToolbarBinding(p1 as IncludeStory3ToolbarBinding)
            0x16 -> handleToolbarActiveStateChanged(p1 as Boolean)
            0x17 -> handleRecommendItemViewHolderBind(p1 as CommentItemData)
            0x18 -> handleSettingAppThemeSectionBinding(p1 as IncludeStory3ReaderBottomSettingAppThemeBinding)
            0x19 -> handleSettingAppThemeSectionBind(p1 as IncludeStory3ReaderBottomSettingAppThemeBinding)
            0x1A -> handleSettingBubbleSectionBinding(p1 as IncludeStory3ReaderBottomSettingBubbleBinding)
            0x1B -> handleSettingColorStyleSectionBinding(p1 as IncludeStory3ReaderBottomSettingColorStyleBinding)
            0x1C -> handleSettingReadModeSectionBinding(p1 as IncludeStory3ReaderBottomSettingReadModeBinding)
            else -> handleReadModeBind(p1 as IncludeStory3ReaderBottomSettingReadModeBinding)
        }
    }

    // ===== AutoReadPanelBinder =====
    private fun handleAutoReadPanelBinding(binding: IncludeStory3AutoReadPanelBinding) {
        // The binder's cached visibility, flag and speed fields go back to their unset values,
        // null and -1, before the new views are wired, so nothing held from an earlier binding
        // carries over.
        with(target as Story3AutoReadPanelBinder) {
            speedVisible = null
            autoReadVisible = null
            panelFlag = null
            speedIndex = -1

            // Each of the five speed views, the play-state view, the exit view and the state
            // layout gets its own listener index, 0 to 7, all sharing this binder; the binder's
            // click handling tells the views apart by that index.
            binding.speed05xView.setOnClickListener(AutoReadPanelClickListener(this, 2))
            binding.speed15xView.setOnClickListener(AutoReadPanelClickListener(this, 3))
            binding.speed1xView.setOnClickListener(AutoReadPanelClickListener(this, 4))
            binding.speed25xView.setOnClickListener(AutoReadPanelClickListener(this, 5))
            binding.speed2xView.setOnClickListener(AutoReadPanelClickListener(this, 6))
            binding.playStateView.setOnClickListener(AutoReadPanelClickListener(this, 7))
            binding.exitView.setOnClickListener(AutoReadPanelClickListener(this, 0))
            binding.stateLayout.setOnClickListener(AutoReadPanelClickListener(this, 1))
        }
    }

    // ===== Story3ChapterDialogFragment =====
    private fun handleAutoReadPanelBind(chapter: Story3ChapterModel) {
        val fragment = target as Story3ChapterDialogFragment
        // The chosen chapter's story is loaded with the collection the reader view model already
        // holds, so only the story changes. The dialog is dismissed afterwards, and the
        // AllowingStateLoss variant lets that dismissal happen even after the host has saved its
        // state.
        fragment.readerViewModel.load(chapter.story, fragment.readerViewModel.getCollection())
        fragment.dismissAllowingStateLoss()
    }

    /**
     * Acts as a view-model factory: each call builds a fresh chapter-dialog view model around the
     * captured reader view model, and the creation extras play no part in the result.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun handleSegmentBind(extras: CreationExtras): Story3ChapterDialogViewModel {
        return Story3ChapterDialogViewModel(target as Story3BaseReaderViewModel)
    }

    // ===== Story3 detail: about chapter =====
    private fun handleDetailAboutChapterBinding(binding: IncludeStory3DetailAboutChapterBinding) {
        val item = target as CommentItemData
        val story = item.story
        val collection = item.collection

        // Only the interaction type "short_text" hides the chapter row; every other type,
        // including "long_text", shows it.
        val shouldHide = story.interactionType in arrayOf("short_text")
        with(binding.rootView) {
            if (shouldHide) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val toBeContinued = collection.toBeContinued
                // The text is two localized strings joined by a middle dot. The collection's
                // toBeContinued flag picks both the state label and the count format, and the
                // story count fills that format.
                binding.moreView.text = "${context.getString(if (toBeContinued) R.string.collection_state_to_be_continued else R.string.collection_state_completed)}·${context.getString(if (toBeContinued) R.string.story_collection_count_to_be_continued_format else R.string.story_collection_count_completed_format, collection.storyCount)}"
            }
        }
    }

    // ===== Story3DetailAboutPickCollectionBinder =====
    private fun handleDetailPickCollectionBinding(binding: IncludeStory3DetailPickCollectionBinding) {
        with(target as Story3DetailAboutPickCollectionBinder) {
            // The pay-collection view uses index 0 and the avatar layout index 1, both sharing
            // this binder.
            binding.payCollectionView.setOnClickListener(Story3PickCollectionClickListener(this, 0))
            binding.pickAvatarLayout.setOnClickListener(Story3PickCollectionClickListener(this, 1))
        }
    }

    // ===== Story3DetailFragment =====
    private fun handleDetailFragmentApplyWindowInsets(windowInsets: WindowInsetsCompat) {
        val fragment = target as Story3DetailFragment
        // Only system-bar insets are used here, so an open keyboard does not shift any of these
        // detail views.
        val systemInsets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
        // The tab container's height is also the tab view's bottom margin, which keeps the tabs
        // sitting directly above the container. For example, if dp2px(65) returns 195 and the
        // bottom inset is 48, both values are 243.
        val collectionItemHeight = DimenUtils.dp2px(65) + systemInsets.bottom

        with(fragment.binding.headerView.root) {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The header is pushed below the action bar and the status-bar inset. With an
                // action-bar height of 168 and a top inset of 72, the top margin is 240.
                topMargin = DimenUtils.actionBarHeight(fragment.requireContext()) + systemInsets.top
            }
        }

        with(fragment.binding.toolbarView.rootView) {
            // The toolbar absorbs the top inset as padding, so its background can draw behind the
            // status bar while its content stays below it.
            setPadding(paddingLeft, systemInsets.top, paddingRight, paddingBottom)
        }

        with(fragment.binding.contentView) {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The content leaves room at the bottom for the tab area plus the navigation-bar
                // inset. The 80 dp used here is larger than the container's own 65 dp.
                bottomMargin = DimenUtils.dp2px(80) + systemInsets.bottom
            }
        }

        with(fragment.binding.tabContainer.rootView) {
            updateLayoutParams { height = collectionItemHeight }
            // Only the bottom padding changes, set to 10 dp plus the inset, so the tab content
            // clears the navigation bar inside the taller container.
            setPadding(paddingLeft, paddingTop, paddingRight, DimenUtils.dp2px(10) + systemInsets.bottom)
        }

        with(fragment.binding.tabView) {
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = collectionItemHeight
            }
        }
    }

    // ===== Story3DetailHeaderBinder =====
    private fun handleDetailHeaderBind(uuid: String) {
        // The header binder's callback must be the detail fragment's HeaderCallback; any other
        // callback type fails the cast before the leaderboard click is forwarded with the uuid.
        val listener = (target as Story3DetailHeaderBinder).callback as Story3DetailFragment.HeaderCallback
        listener.onLeaderBoardClick(uuid)
    }

    // ===== Story3DetailToolbarBinder =====
    private fun handleDetailToolbarBinding(binding: IncludeStory3DetailToolbarBinding) {
        with(target as Story3DetailToolbarBinder) {
            // Close uses index 0 and share index 1 on the same toolbar binder.
            binding.closeView.setOnClickListener(Story3DetailToolbarClickListener(this, 0))
            binding.shareView.setOnClickListener(Story3DetailToolbarClickListener(this, 1))
        }
    }

    // ===== Story3DialogueCommentBottomBarBinder =====
    private fun handleDialogueCommentBottomBarBinding(binding: IncludeStory3DialogueCommentBottomBarBinding) {
        val binder = target as Story3DialogueCommentBottomBarBinder
        // Like, share, comment and highlight-new each get their own index, 0 to 3, on one binder.
        binding.likeLayout.setOnClickListener(CommentBarClickListener(binder, 0))
        binding.shareView.setOnClickListener(CommentBarClickListener(binder, 1))
        binding.commentView.setOnClickListener(CommentBarClickListener(binder, 2))
        binding.highlightNewView.setOnClickListener(CommentBarClickListener(binder, 3))

        with(binding.recordButton) {
            // The three labels cover the record button's resting state, its recording state and
            // its cancelable state, all read from the bottom bar's context.
            setTexts(
                binding.rootView.context.getString(R.string.dialog_comment_audio_record_state_normal),
                binding.rootView.context.getString(R.string.audio_record_state_recording),
                binding.rootView.context.getString(R.string.audio_record_state_cancelable)
            )
            // Recordings are written to the app's external-cache record directory, given as an
            // absolute path.
            setFileConfig(AppFileDirs.ExternalCache.AudioDir.RecordDir.getRecordDir().absolutePath, true)

            // The record listener receives providers rather than a view and a popup host. Each
            // provider is an IndexedThunk with a fixed index, so the view and host are looked up
            // when a recording event needs them, not when the button is bound.
            val bindingCallback = IndexedThunk(binding, 25)
            val binderCallback = IndexedThunk(binder, 26)
            // The unchecked casts turn the two thunks into the function types the callbacks
            // constructor expects.
            setRecordListener(CommentBottomBarCallbacks(binder, bindingCallback as () -> View, binderCallback as () -> AudioRecordPopupHost))
        }
    }

    // ===== Story3DialogueCommentPageViewModel =====
    private fun handleDialogueCommentBottomBarBind(dialogBean: DialogBean) {
        (target as Story3DialogueCommentPageViewModel).eventChannel.trySend(dialogBean)
    }

    // ===== Story3DialogueCommentTabBinder =====
    private fun handleDialogueCommentTabBinding(binding: IncludeStory3DialogueCommentTabBinding) {
        with(target as Story3DialogueCommentTabBinder) {
            // The tab views use listeners built on the binder, while the count views use listeners
            // built on the binding itself. Indices 0 and 1 pair each count view with its tab.
            binding.commentTabView.setOnClickListener(DialogueCommentTabClickListener(this, 0))
            binding.commentTabCountView.setOnClickListener(CommentTabCountClickListener(binding, 0))
            binding.audioTabView.setOnClickListener(DialogueCommentTabClickListener(this, 1))
            binding.audioTabCountView.setOnClickListener(CommentTabCountClickListener(binding, 1))
            binding.moreView.setOnClickListener(DialogueCommentTabClickListener(this, 2))
            // The more view and both audio tab views get listeners but are hidden right away, so
            // only the comment tab and its count are visible after binding.
            binding.moreView.isVisible = false
            binding.audioTabView.isVisible = false
            binding.audioTabCountView.isVisible = false
        }
    }

    // ===== Story3DialogueEditorDialog =====
    private fun handleDialogFragmentApplyWindowInsets(windowInsets: WindowInsetsCompat) {
        val dialog = target as Story3DialogueEditorDialog
        // Unlike the detail and reader fragments, this dialog combines system-bar and IME insets,
        // so the bottom value grows when the keyboard opens.
        val insets = WindowInsetsUtils.getSystemBarsAndImeInsets(windowInsets)

        with(dialog.binding.rootView) {
            // The root takes only the top inset, keeping the dialog's top content below the status
            // bar.
            setPadding(paddingLeft, insets.top, paddingRight, paddingBottom)
        }

        with(dialog.binding.contentView) {
            // The content takes the side and bottom insets as padding, which lifts it above the
            // keyboard whenever the IME is shown.
            setPadding(insets.left, paddingTop, insets.right, insets.bottom)
        }
    }

    // ===== Story3DiscussionFragment =====
    private fun handleDiscussionToolbarBind(count: Int) {
        val fragment = target as Story3DiscussionFragment
        // The sticky section header shows the title of the section at the given list position.
        fragment.binding.sectionLayout.root.text = fragment.adapter.getSectionId(count)
    }

    // ===== Story3GreenToolbarBinder =====
    private fun handleGreenToolbarBinding(binding: IncludeStory3GreenToolbarBinding) {
        with(target as Story3GreenToolbarBinder) {
            binding.closeView.setOnClickListener(GreenToolbarClickListener(this, 0))
            binding.greenModeStateView.setOnClickListener(GreenToolbarClickListener(this, 1))
            binding.moreView.setOnClickListener(GreenToolbarClickListener(this, 2))
        }
    }

    // ===== Story3ReaderBottomAiChatBinder =====
    private fun handleAiChatBinderBinding(binding: IncludeStory3AiChatLayoutBinding) {
        with(target as Story3ReaderBottomAiChatBinder) {
            // The cached visibility flag is cleared so the panel's first visibility update is not
            // compared against a state left from an earlier binding.
            visibleFlag = null
            with(binding.inputEditView) {
                // Each of the three views clips to a shape from its own outline provider and gets
                // 1 dp of elevation, which lets the outline cast a shadow.
                clipToOutline = true
                outlineProvider = AiChatInputOutline()
                elevation = DimenUtils.dp2pxFloat(1f)
            }
            with(binding.inputHintView) {
                clipToOutline = true
                outlineProvider = AiChatAvatarOutline()
                elevation = DimenUtils.dp2pxFloat(1f)
            }
            with(binding.sendView) {
                clipToOutline = true
                outlineProvider = AiChatSendOutline()
                elevation = DimenUtils.dp2pxFloat(1f)
            }
            binding.inputHintView.setOnClickListener(AiChatClickListener(this, 0))
            // The warning view's listener is built from an index alone and holds no reference to
            // this binder.
            binding.warningView.setOnClickListener(SharedClickListener(11))
            // the second part of the notice is underlined
            val builder = SpannableStringBuilder()
            builder.append("内容由AI生成，请遵守")
            val underlineSpan = UnderlineSpan()
            // The start offset is taken before the second string is appended, so the span covers
            // exactly that second string. INCLUSIVE_EXCLUSIVE would extend the span to text
            // inserted at its start, not at its end.
            val start = builder.length
            builder.append("平台自律公约")
            builder.setSpan(underlineSpan, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // SpannedString turns the builder into a fixed text, so later edits to the builder
            // would not reach the view.
            binding.warningView.text = SpannedString(builder)
            binding.sendView.setOnClickListener(AiChatClickListener(this, 1))
            // Sets the send button's starting state. Null text and whitespace-only text both count
            // as empty, so the button starts disabled unless the field already holds a visible
            // character.
            binding.sendView.isEnabled = binding.inputEditView.text?.trim()?.isNotEmpty() == true
            binding.inputEditView.addTextChangedListener(SendButtonTextWatcher(binding))
        }
    }

    // ===== Story3ReaderBottomBarBinder =====
    private fun handleBottomBarBinding(binding: IncludeStory3ReaderBottomBarBinding) {
        with(target as Story3ReaderBottomBarBinder) {
            // The visibility flag, expanded state and keyboard state are reset to their defaults
            // before new listeners are attached.
            visibleFlag = null
            expanded = false
            keyboardVisible = false

            // The scrim, chapter, reread, video-highlight, month-ticket and setting views use
            // indices 0 to 5 on this binder.
            binding.scrimView.setOnClickListener(Story3ReaderBottomBarClickListener(this, 0))
            binding.chapterLayout.setOnClickListener(Story3ReaderBottomBarClickListener(this, 1))
            binding.rereadLayout.setOnClickListener(Story3ReaderBottomBarClickListener(this, 2))
            binding.videoHighlightLayout.setOnClickListener(Story3ReaderBottomBarClickListener(this, 3))
            binding.monthTicketLayout.setOnClickListener(Story3ReaderBottomBarClickListener(this, 4))
            binding.settingLayout.setOnClickListener(Story3ReaderBottomBarClickListener(this, 5))
        }
    }

    // ===== Story3ReaderBottomSettingPanelBinder =====
    private fun handleBottomSettingPanelBinding(binding: IncludeStory3ReaderBottomSettingPanelBinding) {
        (target as Story3ReaderBottomSettingPanelBinder).let { binder ->
            binding.closeView.setOnClickListener(ActionClickListener2(binder, 5))
        }
    }

    /**
     * Here the target is a story, not a binder. Its interaction type decides whether the bubble
     * and read-mode rows appear in the setting panel.
     */
    private fun handleBottomSettingPanelBind(binding: IncludeStory3ReaderBottomSettingPanelBinding) {
        val story = target as StoryBean
        // Both text interaction types, "long_text" and "short_text", hide the bubble section and
        // the story read-mode row; any other type shows them.
        val isHidden = story.interactionType in arrayOf("long_text", "short_text")
        binding.bubbleSection.run {
            titleView.isVisible = !isHidden
            bubbleLayout.isVisible = !isHidden
        }
        binding.readModeSection.run {
            storyReadTitleView.isVisible = !isHidden
            storyReadLayout.isVisible = !isHidden
        }
    }

    // ===== Story3EnterLayoutBinder =====
    private fun handleEnterLayoutBind(title: String) {
        (target as IncludeStory3EnterLayoutBinding).emptyTitleView.text = title
    }

    // ===== Story3ReaderFragment =====
    private fun handleReaderFragmentApplyWindowInsets(windowInsets: WindowInsetsCompat) {
        val fragment = target as Story3ReaderFragment
        // Two inset sets are taken: system bars alone for fixed chrome, and system bars plus IME
        // for views that must clear the keyboard.
        val systemInsets = WindowInsetsUtils.getSystemBarsInsets(windowInsets)
        val System2Insets = WindowInsetsUtils.getSystemBarsAndImeInsets(windowInsets)
        val toolbar = fragment.toolbarBinder
        val bottomBar = fragment.bottomBarBinder
        // An unbound toolbar is skipped. When bound, it pads its sides and top from the system
        // bars and keeps its existing bottom padding.
        toolbar.binding?.let {
            val root = it.rootView
            root.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, root.paddingBottom)
        }
        // Both bottom bar and input panel are dispatched only when their binding exists; an
        // unbound binder is skipped for this pass.
        // BindingConsumer 0: the bar's side and bottom padding from the insets, then the bar's
        // layout callback.
        val bottomBarInsets = BindingConsumer(systemInsets, bottomBar, 0)
        bottomBar.binding?.let { bottomBarInsets.invoke(it) }
        val inputPanelBinder = bottomBar.inputPanelBinder
        val imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        // The input panel receives both inset sets and the IME flag, so it can tell keyboard space
        // from system bar space.
        // ComposeLambdaWrapper3 3: the AI chat panel's padding and offset over the bar.
        val panelInsets = ComposeLambdaWrapper3(3, systemInsets, System2Insets, inputPanelBinder, imeVisible)
        inputPanelBinder.binding?.let { panelInsets.invoke(it) }
        // The auto-read panel takes the side and bottom insets but keeps its own top padding, so
        // it sits above the navigation bar.
        fragment.autoReadPanelBinder.binding?.let {
            val root = it.rootView
            root.setPadding(systemInsets.left, root.paddingTop, systemInsets.right, systemInsets.bottom)
        }
        val segmentAdapter = fragment.segmentAdapter
        val bottom = systemInsets.bottom
        // The adapter keeps the last bottom inset in footerBlockMode. The footer is redrawn only
        // when that inset changes, so repeated passes with the same value cost nothing. If the
        // list has no footer block, indexOfFirst returns -1 and only the stored value is updated.
        if (segmentAdapter.footerBlockMode != bottom) {
            segmentAdapter.footerBlockMode = bottom
            // only the footer item depends on the bottom inset
            val footerIndex = segmentAdapter.currentList.indexOfFirst { it is ReaderBlock.FooterBlock }
            if (footerIndex >= 0) {
                segmentAdapter.notifyItemChanged(footerIndex)
            }
        }
        // The fragment binding is read again here for the two outer layouts.
        val headerIcon = fragment.binding
        headerIcon.insetsLayout.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
        // The bottom panel's bottom padding is the larger of the keyboard-aware inset and the bar
        // height plus the navigation inset. With a 150 px bar and a 48 px navigation bar it is
        // 198; with the keyboard open at 900 it is 900, so the panel clears whichever is taller.
        headerIcon.bottomPanelLayout.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, maxOf(System2Insets.bottom, systemInsets.bottom + headerIcon.rootView.context.resources.getDimensionPixelSize(R.dimen.story_bottom_bar_height)))
    }

    // ===== Story3ReaderToolbarBinder =====
    private fun handleToolbarBinding(binding: IncludeStory3ToolbarBinding) {
        with(target as Story3ReaderToolbarBinder) {
            visibleFlag = null
            // The touch slop is read once per binding from the view's context and scaled for the
            // display. It is the distance a touch may move before it counts as a drag rather than
            // a tap.
            touchSlop = ViewConfiguration.get(binding.rootView.context).scaledTouchSlop
            // The root, arrow, close, more and share views use indices 0 to 4 on one binder.
            binding.rootView.setOnClickListener(Story3ReaderToolbarClickListener(this, 0))
            binding.arrowView.setOnClickListener(Story3ReaderToolbarClickListener(this, 1))
            binding.closeView.setOnClickListener(Story3ReaderToolbarClickListener(this, 2))
            binding.moreView.setOnClickListener(Story3ReaderToolbarClickListener(this, 3))
            binding.shareView.setOnClickListener(Story3ReaderToolbarClickListener(this, 4))
        }
    }

    // ===== Story3ReadingSession =====
    private fun handleToolbarActiveStateChanged(isActive: Boolean) {
        val session = target as Story3ReadingSession
        // This is a compare-and-set retry loop. It reads the current state, builds a copy with
        // only autoReadPlaying changed, and writes it only if the state is still the one read. If
        // another writer replaced the state in between, the set fails and the loop rebuilds from
        // the newer value, so no concurrent change is lost.
        while (true) {
            val old = session.mutableState.value
            val new = old.copy(control = old.control.copy(autoReadPlaying = isActive))
            if (session.mutableState.compareAndSet(old, new)) break
        }
    }

    // ===== Story3RecommendPageFragment =====
    private fun handleRecommendItemViewHolderBind(model: CommentItemData) {
        val fragment = target as Story3RecommendPageFragment
        // The recommended story's uuid is the one opened, while the pending action's source is the
        // page's collection uuid.
        val uuid = model.story.uuid
        // The jump carries the story uuid and a pending action whose source is the collection the
        // recommendations were made for (the page's tracking source, "热门推荐页_" + that uuid).
        StoryLauncher.openCommonJump(
            fragment.requireContext(), uuid,
            Story3PendingAction.create(sourceUuid = fragment.viewModel.collectionUuid),
            8
        )
    }

    // ===== Story3SettingAppThemeSectionBinder =====
    private fun handleSettingAppThemeSectionBinding(binding: IncludeStory3ReaderBottomSettingAppThemeBinding) {
        with(target as Story3SettingAppThemeSectionBinder) {
            // Each theme option has an icon view and a text view, and each of the six gets its own
            // index, 0 to 5, so a tap on either part reaches the binder.
            binding.autoView.setOnClickListener(AppThemeClickListener(this, 0))
            binding.autoTextView.setOnClickListener(AppThemeClickListener(this, 1))
            binding.dayView.setOnClickListener(AppThemeClickListener(this, 2))
            binding.dayTextView.setOnClickListener(AppThemeClickListener(this, 3))
            binding.nightView.setOnClickListener(AppThemeClickListener(this, 4))
            binding.nightTextView.setOnClickListener(AppThemeClickListener(this, 5))
        }
    }

    private fun handleSettingAppThemeSectionBind(binding: IncludeStory3ReaderBottomSettingAppThemeBinding) {
        // The target is an optional night-mode constant; null falls back to AppCompatDelegate's
        // default night mode.
        val nightMode = target as Int?
        val root = binding.rootLayout
        val nightView = binding.nightView
        val dayView = binding.dayView
        val autoView = binding.autoView

        val context = root.context
        val mode = nightMode ?: AppCompatDelegate.getDefaultNightMode()

        // Two tint and background pairs are loaded, one for normal and one for selected, and each
        // option below takes one pair.
        val normalColor = androidx.core.content.ContextCompat.getColorStateList(context, com.velvoto.theme.R.color.fade_black_30_daynight)
        val normalBg = androidx.core.content.ContextCompat.getDrawable(context, com.velvoto.crucio.R.drawable.bg_story_app_theme_normal)
        val selectedColor = androidx.core.content.ContextCompat.getColorStateList(context, com.velvoto.crucio.R.color.white)
        val selectedBg = androidx.core.content.ContextCompat.getDrawable(context, com.velvoto.crucio.R.drawable.bg_story_app_theme_selected)

        // At most one of the three flags can be true. A mode other than follow-system, no or yes,
        // such as auto-battery, leaves all three options unselected.
        val isAuto = mode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        val isDay = mode == AppCompatDelegate.MODE_NIGHT_NO
        val isNight = mode == AppCompatDelegate.MODE_NIGHT_YES

        // The selected option gets the selected background and a white icon tint, and the other
        // two get the normal background and the faded tint.
        autoView.background = if (isAuto) selectedBg else normalBg
        dayView.background = if (isDay) selectedBg else normalBg
        nightView.background = if (isNight) selectedBg else normalBg

        androidx.core.widget.ImageViewCompat.setImageTintList(autoView, if (isAuto) selectedColor else normalColor)
        androidx.core.widget.ImageViewCompat.setImageTintList(dayView, if (isDay) selectedColor else normalColor)
        androidx.core.widget.ImageViewCompat.setImageTintList(nightView, if (isNight) selectedColor else normalColor)

        // Each text view's selected state matches its icon, so text styling driven by the selected
        // state follows the same choice.
        binding.autoTextView.isSelected = isAuto
        binding.dayTextView.isSelected = isDay
        binding.nightTextView.isSelected = isNight
    }

    // ===== Story3SettingBubbleSectionBinder =====
    private fun handleSettingBubbleSectionBinding(binding: IncludeStory3ReaderBottomSettingBubbleBinding) {
        with(target as Story3SettingBubbleSectionBinder) {
            // Each bubble style has an image view and a text view; indices 0 to 3 pair them as 0
            // and 1 for the first style and 2 and 3 for the second.
            binding.weixinView.setOnClickListener(SettingBubbleClickListener(this, 0))
            binding.weixinTextView.setOnClickListener(SettingBubbleClickListener(this, 1))
            binding.qqView.setOnClickListener(SettingBubbleClickListener(this, 2))
            binding.qqTextView.setOnClickListener(SettingBubbleClickListener(this, 3))
        }
    }

    // ===== Story3SettingColorStyleSectionBinder =====
    private fun handleSettingColorStyleSectionBinding(binding: IncludeStory3ReaderBottomSettingColorStyleBinding) {
        with(target as Story3SettingColorStyleSectionBinder) {
            // The title's listener is built on the binding, not the binder, with index 9. The five
            // color swatches and the image-change view use indices 0 to 5 on the binder.
            binding.titleView.setOnClickListener(ActionClickListener2(binding, 9))
            binding.defaultView.setOnClickListener(ColorStyleClickListener(this, 0))
            binding.whiteView.setOnClickListener(ColorStyleClickListener(this, 1))
            binding.yellowView.setOnClickListener(ColorStyleClickListener(this, 2))
            binding.greenView.setOnClickListener(ColorStyleClickListener(this, 3))
            binding.imageView.setOnClickListener(ColorStyleClickListener(this, 4))
            binding.imageChangeView.setOnClickListener(ColorStyleClickListener(this, 5))
        }
    }

    // ===== Story3SettingReadModeSectionBinder =====
    private fun handleSettingReadModeSectionBinding(binding: IncludeStory3ReaderBottomSettingReadModeBinding) {
        with(target as Story3SettingReadModeSectionBinder) {
            // The read-mode layout, click-mode button, scroll-mode button and auto-read view use
            // indices 0 to 3.
            binding.storyReadModeLayout.setOnClickListener(ReadModeClickListener(this, 0))
            binding.readModeClick.setOnClickListener(ReadModeClickListener(this, 1))
            binding.readModeScroll.setOnClickListener(ReadModeClickListener(this, 2))
            binding.autoReadView.setOnClickListener(ReadModeClickListener(this, 3))
        }
    }

    private fun handleReadModeBind(binding: IncludeStory3ReaderBottomSettingReadModeBinding) {
        // The target is the current read mode. CLICK selects the click button, and any other mode
        // selects the scroll button.
        val readMode = target as Story3ReadMode
        val isClickMode = readMode == Story3ReadMode.CLICK
        val readModeClick = binding.readModeClick
        val readModeIndicatorView = binding.readModeIndicatorView
        val storyReadLayout = binding.storyReadLayout
        readModeClick.isSelected = isClickMode
        binding.readModeScroll.isSelected = !isClickMode
        val slideTransition = AutoTransition().setDuration(200)
        // The delayed transition has to start before the constraints change, so it can record the
        // old layout and animate the indicator to its new place over 200 ms. Calling it after
        // applyTo would make the indicator jump.
        TransitionManager.beginDelayedTransition(storyReadLayout, slideTransition)
        val targetId = if (isClickMode) R.id.read_mode_click else R.id.read_mode_scroll
        val cs = ConstraintSet().apply {
            // The current constraints are cloned first, so applying the set changes only the
            // indicator's left and right anchors and leaves every other view in place.
            clone(storyReadLayout)
            // the indicator spans the selected button from its left to its right edge
            connect(readModeIndicatorView.id, ConstraintSet.LEFT, targetId, ConstraintSet.LEFT)
            connect(readModeIndicatorView.id, ConstraintSet.RIGHT, targetId, ConstraintSet.RIGHT)
        }
        cs.applyTo(storyReadLayout)
    }

    // ===== Snapshot State =====
    private fun handleSnapshot(snapshotState: Any?): Any? {
        val observer = target as SnapshotStateObserver
        // Forwards to the snapshot observer's read-observer routine, found by class and member
        // name, passing the observer and the state object that was read; the routine's result is
        // returned unchanged.
        return callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotStateObserver", "readObserver\$lambda\$0", observer, snapshotState)
    }
}
