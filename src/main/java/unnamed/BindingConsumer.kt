/*
 * Packs many small view-binding callbacks and library forwarding calls into one function object.
 * Each instance captures two values and a kind byte. invoke casts those two values and its
 * argument to the types that kind expects, then runs that kind's body. The app kinds copy bean
 * fields into a view binding, switch visibility and call back into binder objects. Kind 2 builds a
 * kind 1 instance to fill the toolbar text. Kinds 10 to 16, 20 to 28 and every other value pass
 * their three values to callLibraryLambda by class and member name.
 */
@file:OptIn(androidx.compose.foundation.style.ExperimentalFoundationStyleApi::class)

package unnamed

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.style.NestedStyleKey
import androidx.compose.foundation.style.StyleProperty
import androidx.compose.foundation.style.StyleResolver
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.MediatorLiveData
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding
import com.velvoto.crucio.databinding.IncludeStory3ToolbarBinding
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutAdaptationsBinding
import com.velvoto.crucio.databinding.IncludeStoryDetail3AboutIntroductionBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentHeaderCardBinding
import com.velvoto.crucio.databinding.IncludeStoryFeedAppBarBinding
import com.velvoto.crucio.feature.story.dialog_comment2.binder.StoryDialogCommentHeaderBinder
import com.velvoto.crucio.feature.story.story.adapter.viewholder.DialogImageViewHolder
import com.velvoto.crucio.feature.story.story.tools.ColorTheme
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutAdaptationBinder
import com.velvoto.crucio.feature.story.storydetail.about.binder.StoryDetailAboutIntroBinder
import com.velvoto.crucio.feature.story.storyrecommend.StoryRecommendPageAdapter
import com.velvoto.crucio.feature.story.storyrecommend.StoryRecommendPageFragment
import com.velvoto.crucio.feature.story3.reader.Story3PendingAction
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderToolbarBinder
import com.velvoto.crucio.feature.storylist.storyfeed.adapter.StoryFeedAdapter
import com.velvoto.crucio.feature.tag.detail.TagDetailAppbarBinder
import com.velvoto.crucio.feature.tag.feed.TagStoryFeedFragment
import kotlin.jvm.internal.Ref
import li.etc.skywidget.looprecyclerview.LoopRecyclerView2

// Runs one of several callbacks, chosen by [kind], with the captured [first] and [second] values.
class BindingConsumer(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Byte,
) : (Any?) -> Any? {

    /**
     * Every branch uses unchecked as-casts, so pairing a kind with values of other types throws
     * ClassCastException instead of returning. App-code kinds return Unit, and forwarding kinds
     * return whatever callLibraryLambda returns. The Byte kind is widened to Int, so any value
     * outside 0..28, negatives included, reaches the last branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val insets = first as Insets
                val viewBinder = second as Story3ReaderBottomBarBinder
                val binding = value as IncludeStory3ReaderBottomBarBinding
                binding.bottomBar.run {
                    // Keeps the bar's current top padding and takes left, right and bottom from
                    // the insets, so only the side and bottom spacing follow the inset values.
                    setPadding(insets.left, paddingTop, insets.right, insets.bottom)
                }
                // Runs after setPadding, so whatever the callback reads from the bar already
                // reflects the new padding.
                viewBinder.bottomBarCallback.onLayoutChanged()
                Unit
            }
            1 -> {
                val collectionBean = first as CollectionBean
                val storyBean = second as StoryBean
                val binding = value as IncludeStory3ToolbarBinding
                binding.titleView.text = collectionBean.name
                // Only the interaction type short_text hides the subtitle; any other value,
                // including an unexpected one, shows it.
                if (arrayOf("short_text").contains(storyBean.interactionType)) {
                    binding.subtitleView.visibility = View.GONE
                } else {
                    binding.subtitleView.visibility = View.VISIBLE
                    // Joins index label and title with one space, so label L and title T give "L
                    // T"; an empty title leaves the label alone with no trailing space.
                    binding.subtitleView.text = if (storyBean.title.isNotEmpty()) {
                        "${storyBean.indexLabel} ${storyBean.title}"
                    } else {
                        storyBean.indexLabel
                    }
                }
                Unit
            }
            2 -> {
                val toolbarBinder = first as Story3ReaderToolbarBinder
                val story3BasisModel = second as Story3BasisModel
                val binding = value as IncludeStory3ToolbarBinding
                val story = story3BasisModel.story
                // Reading is reset only when a different story replaces one already shown. On the
                // first bind titleText is null, and a rebind with the same uuid matches, so
                // neither case stops auto-reading or rewinds the index.
                if (toolbarBinder.titleText != null && story.uuid != toolbarBinder.titleText) {
                    val fragment = toolbarBinder.callback.fragment
                    fragment.readerViewModel.readingSession.stopAutoRead()
                    // Puts the session position back to 0 so the new story does not start at the
                    // previous story's index.
                    fragment.readerViewModel.readingSession.currentIndex.value = 0
                }
                val collectionBean = story3BasisModel.collection
                // Stored after the comparison above, so the next call compares against this
                // story's uuid.
                toolbarBinder.titleText = story.uuid
                // Reuses kind 1 to fill title and subtitle on the binder's own stored binding, not
                // on value. When the binder holds no binding, title and subtitle stay as they
                // were.
                toolbarBinder.binding?.let { BindingConsumer(collectionBean, story, 1)(it) }
                // The subscribe view shows only while the collection is not subscribed.
                binding.subscribeView.visibility = if (collectionBean.isSubscribed) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                Unit
            }
            3 -> {
                val binder = first as StoryDetailAboutAdaptationBinder
                val colorTheme = second as ColorTheme
                val binding = value as IncludeStoryDetail3AboutAdaptationsBinding

                binder.adaptationAdapter.let {
                    val isDarkTheme = colorTheme.isNightUiActive
                    // Locks the adapter so the dark-flag check and its update happen as one step.
                    // refreshItems runs only when the flag actually changes, such as a day to
                    // night switch, and not on every rebind.
                    synchronized(it) {
                        if (isDarkTheme != it.isDarkTheme) {
                            it.isDarkTheme = isDarkTheme
                            RecyclerViewScrollUtils.refreshItems(it)
                        }
                    }
                }

                binding.indicator.let {
                    if (colorTheme.isNightUiActive) {
                        // Night mode passes white as the first indicator colour and day mode the
                        // blue colour; the second colour is the same in both.
                        it.tintIndicator(Color.WHITE, ContextCompat.getColor(it.context, com.velvoto.theme.R.color.fade_black_50_daynight))
                    } else {
                        it.tintIndicator(
                            ContextCompat.getColor(it.context, com.velvoto.theme.R.color.v5_blue),
                            ContextCompat.getColor(it.context, com.velvoto.theme.R.color.fade_black_50_daynight)
                        )
                    }
                }

                ViewUtils2.clearRecycler(binding.loopRecyclerView)
                Unit
            }
            4 -> {
                val adaptations = first as List<*>?
                val binder = second as StoryDetailAboutAdaptationBinder
                val binding = value as IncludeStoryDetail3AboutAdaptationsBinding
                val root = binding.root
                // A null list and an empty list are treated alike: the section is hidden and the
                // adapter is not given new items, so it keeps its earlier ones.
                if (adaptations.isNullOrEmpty()) {
                    root.visibility = View.GONE
                } else {
                    // BinderAction with kind 1 is applied only when the binder currently holds a
                    // binding.
                    val action = BinderAction(binder, 1)
                    binder.binding?.let { action(it) }
                    val adapter = binder.adaptationAdapter
                    val indicator = binding.indicator
                    root.visibility = View.VISIBLE
                    // Items must be set before the size is read below and before the loop adapter
                    // is bound.
                    adapter.setItems(adaptations)
                    // The count comes from the adapter after setItems, not from adaptations, so
                    // the indicator dots match what the adapter holds.
                    val items = adapter.items
                    indicator.createIndicators(items.size, 0)
                    // Dots show only for more than one item with no pinned position. For example,
                    // 3 items with pinnedPosition -1 show them, while 1 item, or any pinned
                    // position, hides them.
                    indicator.visibility = if (items.size > 1 && adapter.pinnedPosition == -1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Binds the loop adapter only after its items and the indicator are set up.
                    LoopRecyclerView2.bindAdapter(binding.loopRecyclerView, adapter.loopAdapter())
                }
                Unit
            }
            5 -> {
                var binder = first as StoryDetailAboutIntroBinder
                var colorTheme = second as ColorTheme
                val binding = value as IncludeStoryDetail3AboutIntroductionBinding

                // These text colours are applied on every call of this kind, in either theme, with
                // each value resolved through the view's own context.
                binding.introTitleView.let {
                    it.setTextColor(ContextCompat.getColor(it.context, com.velvoto.theme.R.color.theme_text_80))
                }
                binding.secondaryTitleView.let {
                    it.setTextColor(ContextCompat.getColor(it.context, com.velvoto.theme.R.color.theme_text_80))
                }
                binding.captionView.let {
                    it.setTextColor(ContextCompat.getColor(it.context, com.velvoto.theme.R.color.theme_text_40))
                }

                binder.tagAdapter.let {
                    val isDark = colorTheme.isNightUiActive
                    // Same guarded theme check as for the adaptation adapter: refresh only when
                    // the dark flag flips.
                    synchronized(it) {
                        if (it.isDarkTheme != isDark) {
                            it.isDarkTheme = isDark
                            RecyclerViewScrollUtils.refreshItems(it)
                        }
                    }
                }

                ViewUtils2.clearRecycler(binding.tagRecyclerView)
                Unit
            }
            6 -> {
                val story = first as StoryComposite
                val binder = second as StoryDetailAboutIntroBinder
                val binding = value as IncludeStoryDetail3AboutIntroductionBinding

                val root = binding.root
                val collection = story.collection
                val collectionDesc = collection.desc
                val collectionTags = collection.tagNames

                // The section is hidden only when the description and the tag list are both empty.
                // For example, an empty description with one tag keeps the root visible, hides the
                // intro title and description, and shows the tag list.
                if (collectionDesc.isEmpty() && collectionTags.isEmpty()) {
                    root.visibility = View.GONE
                } else {
                    val introView = binding.introTitleView
                    val descView = binding.descView
                    root.visibility = View.VISIBLE
                    // The intro title text is set on every visible bind, even when the lines below
                    // then hide it.
                    introView.text = App.getContext().getString(R.string.introduction)

                    // The intro title and the description are always shown or hidden together.
                    if (collectionDesc.isNotEmpty()) {
                        introView.visibility = View.VISIBLE
                        descView.visibility = View.VISIBLE
                        descView.text = collectionDesc
                    } else {
                        introView.visibility = View.GONE
                        descView.visibility = View.GONE
                    }

                    val tagContainerView = binding.tagRecyclerView
                    // The tag list is shown or hidden on its own, apart from the description.
                    if (collectionTags.isNotEmpty()) {
                        tagContainerView.visibility = View.VISIBLE
                        binder.tagAdapter.submitList(collectionTags)
                    } else {
                        tagContainerView.visibility = View.GONE
                    }
                }
                Unit
            }
            7 -> {
                var dialogComposite = first as DialogComposite
                var binder = second as StoryDialogCommentHeaderBinder
                val binding = value as IncludeStoryDialogCommentHeaderCardBinding
                val imageView = binding.backgroundImageView
                // A composite with no dialog returns before any view is touched, so the card keeps
                // whatever the previous bind set.
                val dialogBean = dialogComposite.dialog ?: return Unit
                val dialogType = dialogBean.type
                val dialogImage = dialogBean.image

                // Both audio and audio_clip count as audio for all of the audio views below.
                val isAudio = dialogType == "audio"
                        || dialogType == "audio_clip"
                // An image type counts only with a non-null image, which lets the image branch
                // below use dialogImage as non-null.
                val isImage = dialogType == "image"
                        && dialogImage != null

                // Audio dialogs use the character's avatar, sized by the story avatar dimension,
                // as the background. Image dialogs use the dialog image's URI. A null avatar URL
                // becomes Uri.EMPTY, so a request is still built.
                val imageUri: Uri? = if (isAudio) {
                    val avatarUuid = dialogComposite.character?.avatarUuid
                    val avatarSize = binding.root.context.resources.getDimensionPixelSize(R.dimen.character_avatar_story)
                    val url = ApiUrl.Image.smallUrl(avatarSize, avatarUuid)
                    if (url != null) Uri.parse(url) else Uri.EMPTY
                } else if (isImage) {
                    DialogImageViewHolder.getImageUri(dialogImage)
                } else null

                // When the dialog is neither audio nor image the URI is null, no new controller is
                // set, and the previous background stays.
                imageUri?.let { uri ->
                    val request = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setPostprocessor(BlurPostprocessor(5, 12))
                        .build()
                    // Passing the current controller as the old one lets the builder reuse it
                    // instead of always making a new one.
                    imageView.setController(
                        DraweeControllerFactory.newControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(imageView.getController())
                            .build()
                    )
                }

                val showPhoto = isImage
                val photoView = binding.photoView
                val audioDurationView = binding.durationView
                val audioProgressBar = binding.progressBar
                val playButton = binding.playButton
                val saveButton = binding.saveButton
                // The photo and the save button are shown only for image dialogs.
                photoView.setVisibility(if (showPhoto) View.VISIBLE else View.GONE)
                saveButton.setVisibility(if (showPhoto) View.VISIBLE else View.GONE)
                if (showPhoto) {
                    val image = dialogImage
                    // The small URI serves as the low-resolution request while the full image
                    // loads.
                    val smallImage = DialogImageViewHolder.getImageUri(image)
                    val width = image.width
                    // The full-size URL asks for the image's own width in jpeg; a null URL becomes
                    // Uri.EMPTY on the next line.
                    val url = ApiUrl.Image.buildUrl(width, image.uuid, "jpeg")
                    val largeImageUri = if (url != null) Uri.parse(url) else Uri.EMPTY
                    photoView.setController(
                        DraweeControllerFactory.newControllerBuilder()
                            .setOldController(photoView.getController())
                            .setLowResImageRequest(ImageRequest.fromUri(smallImage))
                            .setImageRequest(ImageRequest.fromUri(largeImageUri))
                            .build()
                    )
                    // Aspect ratio is width over height as a float; for example, 800 by 600 gives
                    // about 1.33.
                    photoView.setAspectRatio(width.toFloat() / image.height)
                    // Both click listeners are set only in the image case, so other dialog types
                    // do not get new ones here.
                    saveButton.setOnClickListener(ActionClickListener2(binder, 18))
                    imageView.setOnClickListener(ImagePreviewClickListener(binder, largeImageUri, dialogBean, smallImage, binding, 2))
                }

                // The play button, progress bar, wave view and duration text are always shown or
                // hidden together, following isAudio.
                playButton.setVisibility(if (isAudio) View.VISIBLE else View.GONE)
                audioProgressBar.setVisibility(if (isAudio) View.VISIBLE else View.GONE)
                val waveView = binding.waveView
                waveView.setVisibility(if (isAudio) View.VISIBLE else View.GONE)
                audioDurationView.setVisibility(if (isAudio) View.VISIBLE else View.GONE)
                if (isAudio) {
                    // The duration is treated as milliseconds. For example, 75500 gives 75
                    // seconds, shown as 1'15", and 9000 gives 9" because the minute part is 0.
                    var duration = dialogComposite.audioDuration.toInt()
                    // The progress bar's maximum is the raw millisecond value, not the seconds
                    // shown as text.
                    audioProgressBar.setMax(duration)
                    val seconds = duration / 1000L
                    var remainingSeconds = (seconds % 60).toInt()
                    val minutes = (seconds / 60).toInt()
                    // Under one minute shows only seconds; otherwise the seconds are padded to two
                    // digits, so 65 seconds shows 1'05".
                    if (minutes == 0) {
                        audioDurationView.setText("$remainingSeconds\"")
                    } else {
                        audioDurationView.setText(minutes.toString() + "'" + remainingSeconds.toString().padStart(2, '0') + "\"")
                    }
                    // The play listener captures this composite and dialog, so it acts on the item
                    // bound here.
                    playButton.setOnClickListener(ClickDispatcher3(dialogComposite, dialogBean, 2))
                }
                Unit
            }
            8 -> {
                var audioInfo = first as AudioPlayerManager.AudioInfo?
                var dialogComposite = second as DialogComposite
                val binding = value as IncludeStoryDialogCommentHeaderCardBinding
                val playButton = binding.playButton
                val waveView = binding.waveView
                // The key is null when there is no audio info; that null is still passed to the
                // key check.
                val isCurrentAudio = DialogAudioUtils.isCacheKeyOf(audioInfo?.key, dialogComposite)

                // Only a matching key with state 2 starts the wave animation and shows the pause
                // icon. State 1, any other state, a different key or null info all stop the wave
                // and show the play icon.
                if (isCurrentAudio
                    && audioInfo != null
                    && audioInfo.state == 1
                ) {
                    waveView.stopPlaying()
                    playButton.setImageResource(com.velvoto.theme.R.drawable.ic_v5_play_fill_24)
                } else if (isCurrentAudio
                    && audioInfo != null
                    && audioInfo.state == 2
                ) {
                    waveView.startPlayAnimator()
                    playButton.setImageResource(com.velvoto.theme.R.drawable.ic_v5_pause_fill_24)
                } else {
                    waveView.stopPlaying()
                    playButton.setImageResource(com.velvoto.theme.R.drawable.ic_v5_play_fill_24)
                }
                Unit
            }
            9 -> {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // this runs.
                val v: StoryRecommendPageFragment = first as StoryRecommendPageFragment
                val storyAdapter: StoryRecommendPageAdapter = second as StoryRecommendPageAdapter
                val story: StoryComposite = value as StoryComposite
                // The page's tracking session goes along as the reader's source, as the other
                // list pages pass it.
                StoryLauncher.openStory(v.requireContext(), story, Story3PendingAction.create(storyAdapter.pageTracker.sessionUuid))
                Unit
            }
            // Passes a class name, a member name and the three values to callLibraryLambda, and
            // returns its result. first goes uncast, and the other two are cast to Placeable and
            // its placement scope.
            10 -> callLibraryLambda("androidx.compose.foundation.style.StyleGraphicsLayerNode", "measure_3p2s80s\$lambda\$0", 
                first,
                second as Placeable,
                value as Placeable.PlacementScope
            )
            // Same forwarding with first uncast, a one-argument function and the layer scope.
            11 -> callLibraryLambda("androidx.compose.foundation.style.StyleGraphicsLayerNode", "_get_layerBlock_\$lambda\$0", 
                first,
                second as Function1<*, *>,
                value as GraphicsLayerScope
            )
            // Kinds 12 to 15 all pass a StyleResolver as the third value, together with a
            // reference holder and a style key, property or set.
            12 -> callLibraryLambda("androidx.compose.foundation.style.StyleResolver", "resolveLocal\$lambda\$0", 
                first as Ref.ObjectRef<*>,
                second as StyleProperty<*>,
                value as StyleResolver
            )
            13 -> callLibraryLambda("androidx.compose.foundation.style.StyleResolver", "resolveNestedStyle\$lambda\$0", 
                first as NestedStyleKey,
                second as Ref.ObjectRef<*>,
                value as StyleResolver
            )
            14 -> callLibraryLambda("androidx.compose.foundation.style.StyleResolver\$_accessorScope\$1", "_get_isSet_\$lambda\$1",
                first as Ref.BooleanRef,
                second as StyleProperty<*>,
                value as StyleResolver
            )
            15 -> callLibraryLambda("androidx.compose.foundation.style.StyleResolver\$_accessorScope\$1", "anySet\$lambda\$3",
                first as Ref.BooleanRef,
                second as Set<*>,
                value as StyleResolver
            )
            // Forwards a two-argument function, the converter and the animation scope.
            16 -> callLibraryLambda("androidx.compose.animation.core.SuspendAnimationKt", "animate\$lambda\$1", 
                first as Function2<*, *, *>,
                second as TwoWayConverter<*, *>,
                value as AnimationScope<*, *>
            )
            17 -> {
                // Fills the tag feed app bar from one tag info response and the app bar binder.
                val feedTagInfoResponse = first as StoryFeedTagInfoResponse
                val appBarBinder = second as TagDetailAppbarBinder
                val binding = value as IncludeStoryFeedAppBarBinding
                val tagName = feedTagInfoResponse.currentTagName
                binding.tagNameView.text = tagName
                binding.followButton.run {
                    visibility = View.VISIBLE
                    val isSubscribed = feedTagInfoResponse.isSubscribed
                    // The follow button is made visible and given the tag name and current
                    // subscription flag on every bind.
                    delegate.bind(tagName, isSubscribed)
                }
                // The info line formats the author count and the moment count with
                // formatChineseCount into the story_tag_info_format string.
                binding.tagInfoView.text = App.getContext().getString(R.string.story_tag_info_format, NumberFormatter.formatChineseCount(feedTagInfoResponse.collectionAuthorCount), NumberFormatter.formatChineseCount(feedTagInfoResponse.momentCount))
                val titles = feedTagInfoResponse.similarTagNames
                val similarTagsView = binding.similarTagsView
                // An empty similar-tag list hides its view and leaves the tag adapter's old tags
                // in place.
                if (titles.isEmpty()) {
                    similarTagsView.visibility = View.GONE
                } else {
                    similarTagsView.visibility = View.VISIBLE
                    appBarBinder.tagAdapter.setTags(titles)
                }
                val iconUrl = feedTagInfoResponse.iconUrl
                val v = binding.iconView
                // A null or empty icon URL hides the icon instead of loading it.
                if (iconUrl == null || iconUrl.isEmpty()) {
                    v.visibility = View.GONE
                } else {
                    v.visibility = View.VISIBLE
                    v.setImageURI(iconUrl)
                }
                val appBarLayout = binding.rootView
                // The offset action is built from the binder's current vertical offset and this
                // binding's root layout. It runs only when the binder holds a binding.
                val offsetAction = TagDetailAppBarOffsetAction(appBarBinder.verticalOffset, appBarLayout, appBarBinder)
                appBarBinder.binding?.let { offsetAction(it) }
                Unit
            }
            18 -> {
                // Opens the badge dialog for the given uuid, using the context of the holder's
                // root view.
                val holder = second as AlneDexHeaderHolder
                val uuid = value as String
                val context = holder.binding.root.context
                UserNavigator.showUserBadgeDialog(context, uuid)
                Unit
            }
            19 -> {
                val v = first as TagStoryFeedFragment
                val storyAdapter = second as StoryFeedAdapter
                val story = value as StoryComposite
                // requireActivity throws IllegalStateException if the fragment is not attached;
                // the feed page's tracking session is passed along, as in kind 9.
                StoryLauncher.openStory(v.requireActivity(), story, Story3PendingAction.create(storyAdapter.pageTracker.sessionUuid))
                Unit
            }
            // Kinds 20 to 22 forward to text field helpers, with drawing or sizing scopes as the
            // third value.
            20 -> callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "textFieldBackground\$lambda\$0\$0", 
                first as Outline,
                second as ColorProducer,
                value as DrawScope
            )
            21 -> callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "textFieldBackground\$lambda\$0", 
                first as Shape,
                second as ColorProducer,
                value as CacheDrawScope
            )
            22 -> callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "CommonDecorationBox\$lambda\$16\$0", 
                first as Function0<*>,
                second as MutableState<*>,
                value as Size
            )
            // Forwards a state holder, the interaction source and a disposable-effect scope.
            23 -> callLibraryLambda("androidx.compose.foundation.text.TextFieldPressGestureFilterKt", "tapPressTextFieldModifier\$lambda\$0\$1\$0", 
                first as MutableState<*>,
                second as MutableInteractionSource,
                value as DisposableEffectScope
            )
            24 -> callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "clipLink\$lambda\$0", 
                first,
                second as AnnotatedString.Range<*>,
                value as GraphicsLayerScope
            )
            // The third value may be null, since it is cast to Int?.
            25 -> callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeScrollImpl\$lambda\$6\$1\$0\$0", 
                first as String,
                second as TimePickerState,
                value as Int?
            )
            26 -> callLibraryLambda("androidx.compose.material3.TimePickerKt", "drawSelector\$lambda\$0", 
                first,
                second as TimePickerColors,
                value as ContentDrawScope
            )
            27 -> callLibraryLambda("androidx.compose.material3.ToggleFloatingActionButtonDefaults", "animateIcon\$lambda\$1\$0", 
                first as Function1<*, *>,
                second as Function0<*>,
                value as CacheDrawScope
            )
            // Every kind value not matched above goes to the last branch. That branch passes the
            // MediatorLiveData, a one-argument function and the uncast value to the
            // Transformations map member.
            28 -> callLibraryLambda("androidx.compose.material3.TooltipScopeImpl", "drawCaret\$lambda\$0", 
                first as Function2<*, *, *>,
                second,
                value as CacheDrawScope
            )
            else -> callLibraryLambda("androidx.lifecycle.Transformations", "map\$lambda\$0", 
                first as MediatorLiveData<*>,
                second as Function1<*, *>,
                value
            )
        }
    }
}
