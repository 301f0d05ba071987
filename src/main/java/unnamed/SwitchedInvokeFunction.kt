/*
 * Runs one of many unrelated actions behind a single Function1 whose behaviour is fixed at
 * construction by a small numeric kind, with two captured values and the call's input as operands.
 * Each branch casts target, argument and input to the types that action needs, so a caller must
 * pair a kind with matching objects or the casts throw ClassCastException. Some branches insert an
 * entity through a generated Room DAO adapter on the passed SQLiteConnection, several bind
 * view-binding objects from UI state, two build chatting-model view models, and the rest forward
 * the three values to a named library lambda. No state is shared between calls except what the
 * captured objects themselves hold, such as the sendbar binder's image URI and animator.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.GroupAvatarLoader
import android.animation.ValueAnimator
import android.content.res.Resources
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.collection.IntObjectMap
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.PlatformTextInputMethodRequest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.window.PopupPositionProvider
import androidx.core.graphics.ColorUtils
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.database.ai_if.AIIFDao_Impl
import com.velvoto.crucio.database.promot_history.AiPromptHistoryDao_Impl
import com.velvoto.crucio.database.tts_key.AiTTSKeyDao_Impl
import com.velvoto.crucio.databinding.IncludeAiCharacterEditorSketchBinding
import com.velvoto.crucio.databinding.IncludeAiChatAboutCollectionBinding
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeAiChatShareHeaderBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcWritingDialog
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatAboutCollectionBinder
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailSendbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleChattingModelViewModel
import com.velvoto.crucio.feature.ai_chat.share.chat.AiChatShareHeaderCardBinder
import com.velvoto.crucio.tools.media.setPlaceholderColor
import com.velvoto.theme.dialog.AppAlertDialog

import kotlinx.coroutines.CoroutineScope

/**
 * One function object shared by several call sites; [kind] selects the action that is run
 * with the captured [target] and [argument].
 */
class SwitchedInvokeFunction(
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Byte,
) : Function1<Any?, Any?> {
    /**
     * Returns Unit for every DAO and view-binding branch, a freshly built view model for kinds 9
     * and 13, and whatever callLibraryLambda returns for the forwarding branches. The
     * unchecked-cast suppression covers the generic casts to lists, maps and function types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // A Byte spans -128 to 127, but only 0 to 28 have their own branch; any other value,
        // negative ones included, falls through to the final else branch.
        return when (kind.toInt()) {
            // Writes a single dialog entity with the DAO's dialog insert adapter, using the
            // connection passed in as the call's input.
            0 -> {
                (target as AIIFDao_Impl).__insertAdapterOfAiifDialogEntity_1.insert(
                    input as SQLiteConnection,
                    argument as AIIFDialogEntity,
                )
                // The insert result is dropped so every DAO branch yields Unit, like a block
                // passed to a Room transaction or write helper.
                Unit
            }

            // Same pattern as kind 0, but the captured argument is a generated entity and goes
            // through the DAO's generated-entity adapter.
            1 -> {
                (target as AIIFDao_Impl).__insertAdapterOfAiifGeneratedEntity_1.insert(
                    input as SQLiteConnection,
                    argument as AIIFGeneratedEntity,
                )
                Unit
            }

            // Stores a game read-log entity; this DAO adapter is separate from the one used by
            // kind 3.
            2 -> {
                (target as AIIFDao_Impl).__insertAdapterOfAiGameReadlogEntity_1.insert(
                    input as SQLiteConnection,
                    argument as AiGameReadlogEntity,
                )
                Unit
            }

            // Stores an AIIF read-log entity through its own adapter on the same DAO.
            3 -> {
                (target as AIIFDao_Impl).__insertAdapterOfAiifReadlogEntity_1.insert(
                    input as SQLiteConnection,
                    argument as AiifReadlogEntity,
                )
                Unit
            }

            // Reuses kind 0's dialog adapter but passes a whole ArrayList, so a batch of dialogs
            // goes through one call on the same connection.
            4 -> {
                (target as AIIFDao_Impl).__insertAdapterOfAiifDialogEntity_1.insert(
                    input as SQLiteConnection,
                    argument as ArrayList<AIIFDialogEntity>,
                )
                Unit
            }

            // Forwards the interaction source, the pending cancel interaction and the optional
            // Throwable input to the named clickable-node lambda; the input may be null.
            5 -> callLibraryLambda(
                "androidx.compose.foundation.AbstractClickableNode", "handlePressInteractionCancel\$lambda\$0\$0\$0",
                target as MutableInteractionSource,
                argument as PressInteraction.Cancel,
                input as Throwable?,
            )

            // Binds the character editor's video area from a VideoGenerationState; the cast
            // accepts null, and the binder is kept for the click listeners below.
            6 -> {
                input as IncludeAiCharacterEditorSketchBinding
                val binding = input
                val holder: VideoGenerationState? = target as VideoGenerationState?
                val kit: AiCharacterEditorHeaderBinder = argument as AiCharacterEditorHeaderBinder
                with(binding) {
                    // Only the Empty state hides the area. A null holder is not Empty, so it
                    // reaches the else branch with all three flags false: the area is shown, the
                    // hint is visible with empty text, and the video controls are hidden.
                    if (holder is VideoGenerationState.Empty) {
                        this.viewVideoHolder.visibility = View.GONE
                    } else {
                        this.viewVideoHolder.visibility = View.VISIBLE
                        val isVideoMode = holder is VideoGenerationState.Video
                        val isGenerating = holder is VideoGenerationState.Generating
                        val isRecommend = holder is VideoGenerationState.Recommend
                        // Only the Recommend state makes the area tappable; the other states clear
                        // the listener and clickability so a stale recommend tap cannot fire
                        // later.
                        if (isRecommend) {
                            viewVideoHolder.isClickable = true
                            viewVideoHolder.setOnClickListener(
                                BinderClickListener(kit, 1)
                            )
                        } else {
                            viewVideoHolder.setOnClickListener(null)
                            viewVideoHolder.isClickable = false
                        }
                        textVideoHint.visibility =
                            if (isVideoMode) View.GONE else View.VISIBLE
                        // Recommend and Generating each get a fixed hint. Any other non-video
                        // state, including null, gets an empty string, while a Video state hides
                        // the hint anyway.
                        textVideoHint.text = when {
                            isRecommend -> "让你的智能体活过来"
                            isGenerating -> "梦幻立绘生成中..."
                            else -> ""
                        }
                        ivVideoView.visibility =
                            if (isVideoMode) View.VISIBLE else View.GONE
                        btnDeleteVideo.visibility =
                            if (isVideoMode) View.VISIBLE else View.GONE
                        btnAudition.visibility =
                            if (isVideoMode) View.VISIBLE else View.GONE
                        // The delete and audition listeners are set only in video mode. In the
                        // other states the buttons are hidden but keep any earlier listener.
                        if (isVideoMode) {
                            btnDeleteVideo.setOnClickListener(
                                BinderClickListener(kit, 2)
                            )
                            // The audition listener captures the current holder, so a tap acts on
                            // the state that was bound most recently.
                            btnAudition.setOnClickListener(
                                MultiActionClickListener(kit, holder, 13)
                            )
                        }
                    }
                }
                Unit
            }

            // An input of 0 asks for "recreate" and any other integer asks for "polish"; for
            // example, 1 or -1 both give "polish". The dialog is closed after the request is made.
            7 -> {
                (target as AiCharacterUgcViewModel).requestAiWriting(
                    if ((input as Int) == 0) "recreate" else "polish"
                )
                (argument as AiCharacterUgcWritingDialog).dismissAllowingStateLoss()
                Unit
            }

            // Fills the story-collection card from a CollectionBean: cover image, name, count text
            // and description, plus a tap handler on the whole card.
            8 -> {
                input as IncludeAiChatAboutCollectionBinding
                val collection = input
                val story: CollectionBean = target as CollectionBean
                val kit: AiChatAboutCollectionBinder = argument as AiChatAboutCollectionBinder
                with(collection) {
                    val ivCover = collection.ivCover
                    val coverUuid = story.coverUuid
                    // Requests the cover at a 45dp avatar size, and the dominant colour fills the
                    // view as a placeholder while the image loads.
                    ivCover.setImageURI(ApiUrl.Image.avatarUrl(DimenUtils.dp(45), coverUuid))
                    ivCover.setPlaceholderColor(story.coverDominantColor)
                    collection.textNewTag.text = story.name
                    val textCount = collection.textCount
                    textCount.visibility = View.VISIBLE
                    // The format resource depends on toBeContinued; for example, with storyCount
                    // 12 the chosen format receives 12 as its only argument.
                    val key = if (story.toBeContinued) R.string.story_collection_count_to_be_continued_format else
                        R.string.story_collection_count_completed_format
                    val value = listOf<Any?>(story.storyCount)
                    textCount.text = App.context.getString(key, *value.toTypedArray<Any?>())
                    collection.textDesc.text = story.desc
                    // Kind 19 on the listener selects the collection-tap action and captures this
                    // story.
                    collection.aboutCollectionHolder.setOnClickListener(
                        MultiActionClickListener(kit, story, 19))
                }
                Unit
            }

            // Builds the group chatting-model view model from the captured detail and current-user
            // view models; the input is ignored.
            9 -> AiChatGroupChattingModelViewModel(
                target as AiChatGroupDetailViewModel,
                argument as CurrentUserViewModel,
            )

            // Binds the group toolbar: up to three member avatars and an overflow count. The
            // binder held in "size" supplies the thumbnail dimension through its topPadding.
            10 -> {
                input as IncludeAiChatGroupDetailToolbarBinding
                val binding = input
                val model = target as AiChatInfoModel
                val size = argument as AiChatGroupDetailToolbarBinder
                with(binding) {
                    avatarView.visibility = View.VISIBLE
                    val actives = model.activeCharacters
                    val list = arrayOf<SimpleDraweeView>(
                        binding.ivAvatarFirst,
                        binding.ivAvatarSecond,
                        binding.ivAvatarThird,
                    ).toList()
                    // Slots pair with active characters by index; any slot without a character is
                    // hidden. With two actives the third avatar becomes GONE.
                    for ((i, any) in list.withIndex()) {
                        val v = any
                        if (i < actives.size) {
                            val character = actives.get(i)
                            v.visibility = View.VISIBLE
                            v.setImageURI(
                                ApiUrl.Image.thumbnailUrl(
                                    size.topPadding,
                                    character.avatarImageUuid,
                                )
                            )
                        } else {
                            v.visibility = View.GONE
                        }
                    }
                    // The overflow label counts members beyond the three slots. With five actives
                    // it shows "+2"; with three or fewer it is hidden.
                    if (actives.size <= 3) {
                        chatGroupCountView.visibility = View.GONE
                    } else {
                        chatGroupCountView.visibility = View.VISIBLE
                        chatGroupCountView.text = "+" + (actives.size - 3)
                    }
                }
                Unit
            }

            // Binds the creator line of a single-chat profile header. The captured Pair may be
            // null, and its first element is read as the author UserBean.
            11 -> {
                input as IncludeAiChatSingleProfileHeaderBinding
                val binding = input
                val infoPair = target as Pair<*, *>?
                val binder = argument as AiChatProfileHeaderBinder
                with(binding) {
                    // A null pair hides the author view completely, and its old text and click
                    // listener are left untouched.
                    if (infoPair == null) {
                        authorView.visibility = View.GONE
                    } else {
                        val author = infoPair.first as UserBean
                        authorView.visibility = View.VISIBLE
                        val textColor = authorView.textColors.getDefaultColor()
                        val builder = SpannableStringBuilder()
                        // Alpha 76 out of 255 gives the prefix about 30% opacity of the view's
                        // default colour. For example, an opaque black 0xFF000000 becomes
                        // 0x4C000000.
                        val mixColor = ColorUtils.setAlphaComponent(textColor, 76)
                        val start = builder.length
                        // The prefix span starts at the builder's current length, which is 0 here,
                        // and inclusive-exclusive flags keep it to the prefix only. The "@ name"
                        // appended afterwards keeps the normal colour.
                        AppUtils2.appendColoredSpan(
                            builder,
                            "创建者 ",
                            ForegroundColorSpan(mixColor),
                            start,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        builder.append("@ " + author.name)
                        // Wrapping the builder in SpannedString gives the view a fixed copy, so
                        // later changes to the builder do not show up.
                        authorView.text = SpannedString(builder)
                        authorView.setOnClickListener(
                            MultiActionClickListener2(binder, author, 0))
                    }
                }
                Unit
            }

            // Binds the share header card. Avatars for all captured characters go to the group
            // avatar loader at the binder's header size, whatever the card type.
            12 -> {
                input as IncludeAiChatShareHeaderBinding
                val binding = input
                val characters = target as List<AiCharacterBean>
                val binder = argument as AiChatShareHeaderCardBinder
                with(binding) {
                    val avatarUuids = characters.map { it.avatarImageUuid }
                    GroupAvatarLoader.setGroupAvatars(avatarView, avatarUuids, binder.headerSize)
                    // For type "single" only the first character is used. An empty list leaves the
                    // name null and hides the description, as does a first character with a null
                    // or empty desc.
                    if (binder.type == "single") {
                        val first = characters.firstOrNull()
                        nameView.text = first?.name
                        val summary = first?.desc
                        if (summary != null && summary.length != 0) {
                            ViewUtils.showText(descView, 0, summary)
                        } else {
                            descView.visibility = View.GONE
                        }
                    } else {
                        // Any other type lists all character names, joined with the given
                        // separator by transform kind 12, and always hides the description.
                        nameView.text = characters.joinToString(
                            "\u3001",
                            transform = SwitchedTransformFunction(12) as (AiCharacterBean) -> CharSequence,
                        )
                        descView.visibility = View.GONE
                    }
                }
                Unit
            }

            // Builds the single-chat chatting-model view model from the captured detail and
            // current-user view models, ignoring the input.
            13 -> AiChatSingleChattingModelViewModel(
                target as AiChatSingleDetailViewModel,
                argument as CurrentUserViewModel,
            )

            // Shows a confirmation dialog on the activity for the captured chat item; the input is
            // ignored.
            14 -> {
                val activity = target as AiChatSingleDetailActivity
                val chat = argument as AiChatItemModel.Chat
                val dialogBuilder = AppAlertDialog.AlertBuilder(activity)
                val params = dialogBuilder.params
                params.message = "\u56de\u6eaf\u4f1a\u6e05\u9664\u8be5\u6761\u5bf9\u8bdd\u540e\u7684\u5185\u5bb9\uff0c\u786e\u8ba4\u7ee7\u7eed\u5417\uff1f"
                // The cancel button gets no listener of its own.
                dialogBuilder.setNegativeButton(R.string.cancel, null)
                // Only the positive button runs DialogActionClickListener kind 8, which captures
                // the activity and this chat item.
                val confirmListener = DialogActionClickListener(activity, chat, 8)
                params.positiveText = "\u786e\u8ba4"
                params.positiveListener = confirmListener
                dialogBuilder.show()
                Unit
            }

            // Binds the single-chat send bar from its UI state. The binder keeps the last image
            // URI and the running panel animator across calls, so repeated binds do not reload the
            // image or stack animations.
            15 -> {
                input as IncludeAiChatSingleDetailSendbarBinding
                val binding = input
                val state = target as AiChatSingleSendbarUiState
                val binder = argument as AiChatSingleDetailSendbarBinder
                with(binding) {
                    val imageData = state.inputImage
                    val panelExpanded = state.featurePanelExpanded
                    val slot = state.opSlot
                    val toolsPanelExpanded = state.expand
                    val hasImage = imageData != null
                    extraViews.visibility =
                        if (toolsPanelExpanded) View.VISIBLE else View.GONE
                    sendImageViews.visibility =
                        if (hasImage) View.VISIBLE else View.GONE
                    // The edit box padding leaves room for other controls. The top is 85dp when an
                    // image preview is shown and 15dp otherwise; the bottom is 55dp when the tools
                    // panel is open and 15dp otherwise.
                    val paddingTop = if (hasImage) DimenUtils.dp(85) else DimenUtils.dp(15)
                    val paddingBottom = DimenUtils.dp(if (toolsPanelExpanded) 55 else 15)
                    editView.setPadding(
                        editView.paddingLeft, paddingTop, editView.paddingRight,
                        paddingBottom
                    )
                    // With the tools panel open the toggle is hidden, and any running rotation is
                    // cancelled and reset to 0. That way it reappears upright and is not left
                    // half-rotated.
                    if (toolsPanelExpanded) {
                        featureToggleView.visibility = View.GONE
                        featureToggleView.animate().cancel()
                        featureToggleView.rotation = 0.0f
                    } else {
                        featureToggleView.visibility = View.VISIBLE
                        val targetRotation = if (panelExpanded) 45.0f else 0.0f
                        // Animating only when the rotation differs avoids restarting the 200ms
                        // turn on every bind; the toggle sits at 45 degrees while the feature
                        // panel is expanded.
                        if (featureToggleView.rotation != targetRotation) {
                            featureToggleView.animate().rotation(targetRotation).setDuration(200L)
                                .start()
                        }
                    }
                    val currentUri = imageData?.localUri
                    // The image request runs only when the URI changes from the one stored on the
                    // binder. Uri.EMPTY is treated like null and clears the controller and
                    // listener.
                    if (currentUri != binder.imageUri) {
                        binder.imageUri = currentUri
                        if (currentUri != null && currentUri != Uri.EMPTY) {
                            val builder = ImageRequestBuilder.newBuilderWithSource(currentUri)
                            builder.setResizeOptions(ResizeOptions(DimenUtils.dp(60), DimenUtils.dp(60)))
                            inputImageView.setImageRequest(builder.build())
                            inputImageView.setOnClickListener(
                                ImageClickListener(currentUri, binder, 0))
                        } else {
                            inputImageView.setController(null)
                            inputImageView.setOnClickListener(null)
                        }
                    }
                    if (panelExpanded) {
                        // Expanding only starts when the panel is not yet visible, and any running
                        // expand or collapse animator is cancelled first so two never fight over
                        // the height.
                        if (featurePanelLayout.visibility != View.VISIBLE) {
                            binder.fadeAnimator?.cancel()
                            // A width of 0 or less means the edit view has not been laid out, so
                            // there is nothing to measure against and the panel is shown at once
                            // without animation.
                            if (editView.width <= 0) {
                                featurePanelLayout.visibility = View.VISIBLE
                            } else {
                                featurePanelLayout.visibility = View.VISIBLE
                                featurePanelLayout.alpha = 0.0f
                                val spec = View.MeasureSpec.makeMeasureSpec(
                                    editView.width,
                                    View.MeasureSpec.EXACTLY
                                )
                                // The width matches the edit view exactly, and a height spec of 0
                                // is UNSPECIFIED mode, so measuredHeight is the panel's natural
                                // height, the end value of the grow animation.
                                featurePanelLayout.measure(spec, 0)
                                val animator = ValueAnimator.ofInt(0, featurePanelLayout.measuredHeight)
                                animator.duration = 200L
                                animator.addUpdateListener(
                                    HeightUpdateListener(binding, 0))
                                animator.addListener(ExpandAnimatorListener(binding))
                                animator.start()
                                // The animator is stored so the next bind can cancel it before
                                // starting the opposite animation.
                                binder.fadeAnimator = animator
                            }
                        }
                    } else {
                        if (featurePanelLayout.visibility == View.VISIBLE) {
                            // Collapsing while the tools panel is open resets the layout at once
                            // instead of animating.
                            if (toolsPanelExpanded) {
                                binder.resetLayout(binding)
                            } else {
                                binder.fadeAnimator?.cancel()
                                // A panel with no laid-out height cannot shrink visibly, so it is
                                // reset directly; otherwise its current height animates down to 0
                                // over 200ms.
                                if (featurePanelLayout.height <= 0) {
                                    binder.resetLayout(binding)
                                } else {
                                    val animator =
                                        ValueAnimator.ofInt(featurePanelLayout.getHeight(), 0)
                                    animator.setDuration(200L)
                                    animator.addUpdateListener(
                                        HeightUpdateListener(
                                            binding,
                                            1
                                        )
                                    )
                                    animator.addListener(CollapseAnimatorListener(binding))
                                    animator.start()
                                    binder.fadeAnimator = animator
                                }
                            }
                        }
                    }
                    skinItemView.visibility = if (state.skinVisible)
                        View.VISIBLE else View.GONE
                    if (slot == null) {
                        opSlotLayout.visibility = View.GONE
                    } else {
                        // The slot stays hidden when its action matches the one the user disabled.
                        val disabledAction = MmkvStore.getPreferenceString(
                            "ai_chat_sendbar_slot_disable",
                            null,
                        )
                        // An empty stored preference counts as not set, so it never matches an
                        // action; only a non-empty value equal to the slot's action disables it.
                        var isSlotDisabled = false
                        if (disabledAction != null) {
                            if (disabledAction.length != 0 && disabledAction == slot.action) {
                                isSlotDisabled = true
                            }
                        }
                        // A slot shows only while the tools panel is open and the slot is not
                        // disabled, though its text and close listener are set in every case.
                        opSlotLayout.visibility =
                            if (toolsPanelExpanded && !isSlotDisabled) View.VISIBLE else View.GONE
                        opSlotView.text = slot.text
                        opSlotCloseView.setOnClickListener(
                            MultiActionClickListener2(state, binding, 3))
                    }
                    // Enabled follows sendEnabled, and activated marks the loading state so the
                    // send view's state drawables can show it.
                    sendView.isEnabled = state.sendEnabled
                    sendView.isActivated = state.sendLoading
                }
                Unit
            }

            // Writes one prompt-history entity through that DAO's insert adapter on the connection
            // passed in.
            16 -> {
                (target as AiPromptHistoryDao_Impl).__insertAdapterOfAiPromptHistoryEntity.insert(
                    input as SQLiteConnection,
                    argument as AiPromptHistoryEntity,
                )
                Unit
            }

            // Writes one TTS key entity through the DAO's insert adapter on the connection passed
            // in.
            17 -> {
                (target as AiTTSKeyDao_Impl).insertAdapter.insert(
                    input as SQLiteConnection,
                    argument as AiTtsKeyEntity,
                )
                Unit
            }

            // Forwards the resources, the integer-keyed map and the semantics node input to the
            // named accessibility traversal lambda.
            18 -> callLibraryLambda(
                "androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat_androidKt", "setTraversalValues\$lambda\$1",
                target as Resources,
                argument as IntObjectMap<*>,
                input as SemanticsNode,
            )

            // The argument is passed through uncast, together with the request and the coroutine
            // scope input.
            19 -> callLibraryLambda(
                "androidx.compose.ui.platform.AndroidPlatformTextInputSession", "startInputMethod\$lambda\$0",
                target as PlatformTextInputMethodRequest,
                argument,
                input as CoroutineScope,
            )

            // Here the target is passed through uncast and only the position provider and effect
            // scope are checked.
            20 -> callLibraryLambda(
                "androidx.compose.ui.window.AndroidPopup_androidKt", "Popup\$lambda\$5\$0",
                target,
                argument as PopupPositionProvider,
                input as DisposableEffectScope,
            )

            // Both the captured modifier and the input are cast to Modifier before being forwarded
            // to the named layout-node lambda.
            21 -> callLibraryLambda(
                "androidx.compose.ui.viewinterop.AndroidViewHolder", "layoutNode\$lambda\$0\$4",
                target,
                argument as Modifier,
                input as Modifier,
            )

            // The SQL text and its bind arguments are captured, and the database is supplied at
            // call time as the input.
            22 -> callLibraryLambda(
                "androidx.room.support.AutoClosingRoomOpenHelper\$AutoClosingSupportSQLiteDatabase", "execSQL\$lambda\$8",
                target as String,
                argument as Array<Any?>,
                input as SupportSQLiteDatabase,
            )

            // Forwards the captured node and its uncast argument, with the layout bounds as the
            // input.
            23 -> callLibraryLambda(
                "androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier\$Node", "requestOnAfterLayoutCallback\$lambda\$0",
                target as AwaitFirstLayoutModifier.Node,
                argument,
                input as RelativeLayoutBounds,
            )

            // Forwards the captured value, the value-change callback and the incoming
            // TextFieldValue.
            24 -> callLibraryLambda(
                "androidx.compose.foundation.text.BasicTextFieldKt", "BasicTextField\$lambda\$24\$0",
                target as TextFieldValue,
                argument as (TextFieldValue) -> Unit,
                input as TextFieldValue,
            )

            // Forwards the measured placeable with the placement scope input; the argument is not
            // cast.
            25 -> callLibraryLambda(
                "androidx.compose.ui.graphics.BlockGraphicsLayerModifier", "measure_3p2s80s\$lambda\$0",
                target as Placeable,
                argument,
                input as Placeable.PlacementScope,
            )

            // Same shape as kind 25, but it forwards to the named blur-node lambda.
            26 -> callLibraryLambda(
                "androidx.compose.ui.draw.BlurNode", "measure_3p2s80s\$lambda\$0",
                target as Placeable,
                argument,
                input as Placeable.PlacementScope,
            )

            // Forwards an uncast target, the border brush and the draw scope.
            27 -> callLibraryLambda(
                "androidx.compose.material3.ripple.BorderLogic", "createDrawRectBorder\$lambda\$0",
                target,
                argument as Brush,
                input as DrawScope,
            )

            // Here the placeable is the argument rather than the target, and the placement scope
            // arrives as the input.
            28 -> callLibraryLambda(
                "androidx.compose.animation.BoundsAnimationModifierNode", "approachMeasure_3p2s80s\$lambda\$0",
                target,
                argument as Placeable,
                input as Placeable.PlacementScope,
            )

            else -> callLibraryLambda(
                "androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue", "enqueue\$lambda\$1",
                target,
                argument as ContentInViewNode.Request,
                input as Throwable?,
            )
        }
    }
}
