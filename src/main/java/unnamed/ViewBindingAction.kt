/*
 * Runs one of several UI actions or forwarded calls from a single function object: the byte id
 * picks the branch, value carries an integer argument such as a color, a state code or a height,
 * and owner is the object the branch acts on. The invoke argument supplies the view binding, a
 * position or a list. The color branches keep the target color and the running animator on their
 * binder, so repeating a color does nothing and a new color cancels the old transition. The other
 * branches fill a role card gallery title and image, show or hide a toolbar title, animate a panel
 * height, switch which sendbar controls are visible, or, for ids 6 to 10 and 13, pass owner, value
 * and the argument to callLibraryLambda.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.PopupWindow

import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.core.graphics.ColorUtils
import androidx.core.widget.PopupWindowCompat
import androidx.room.AmbiguousColumnResolver

import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailMenubarBinding
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailSendbarBinding
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailMenubarBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailSendbarBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeRoleDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingPanelBinding
import com.velvoto.crucio.databinding.IncludeUgcPublishSendbar2Binding
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailMenubarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailSendbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailMenubarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailSendbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_single.binder.AiChatSingleDetailToolbarBinder
import com.velvoto.crucio.feature.role.detail.binder.RoleDetailToolbarBinder
import com.velvoto.crucio.feature.role.gallery.RoleCardGalleryFragment
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder
import com.velvoto.crucio.feature.ugc_dialog.writing.sendbar.UgcWritingSendbarBinder
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.tools.media.DominantColorHelper

import kotlin.jvm.internal.Ref
import text.span.CachedDrawableImageSpan
import com.velvoto.crucio.instances.AppPreferences

class ViewBindingAction : (Any?) -> Any? {
    /**
     * Selects the branch in invoke; each id expects its own owner type and argument type.
     */
    val id: Byte
    /**
     * Integer argument of the chosen branch, read again on every invoke.
     */
    val value: Int
    /**
     * Receiver of the action, cast to the type the id requires; a mismatch throws
     * ClassCastException inside invoke.
     */
    val owner: Any?

    constructor(value: Int, owner: Any?, id: Byte) {
        this.id = id
        this.value = value
        this.owner = owner
    }

    /**
     * Takes the same three values in a different order and leaves the same state as the other
     * constructor.
     */
    constructor(owner: Any?, value: Int, id: Byte) {
        this.id = id
        this.owner = owner
        this.value = value
    }

    /**
     * Returns Unit for the UI branches, null when the story branch of id 11 is missing data, and
     * otherwise whatever callLibraryLambda returns.
     */
    override fun invoke(it: Any?): Any? {
        val owner = this.owner
        val value = this.value
        // Any id outside 0 to 14, including negative bytes, falls to the else branch, which treats
        // owner as UgcWritingSendbarBinder.
        when (id.toInt()) {
            0 -> {
                val binder = owner as AiChatGroupDetailMenubarBinder
                val binding = it as IncludeAiChatGroupDetailMenubarBinding
                // Only restart the color transition when the target color changed
                if (binder.colorValue != value) {
                    // The new color is recorded before the animation starts, so a second call with
                    // the same color during the transition is skipped.
                    binder.colorValue = value
                    // The earlier animator is cancelled so two listeners never write to the same
                    // views at once.
                    binder.animator?.cancel()
                    // The fraction runs from 0 to 1 over 300 ms, and the listener gets the target
                    // color and the binding so it can apply each frame.
                    val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    animator.duration = 300L
                    animator.addUpdateListener(ColorTransitionUpdateListener(value, binding, 0.toByte()))
                    animator.start()
                    binder.animator = animator
                }
                return Unit
            }
            1 -> {
                val binder = owner as AiChatGroupDetailSendbarBinder
                val binding = it as IncludeAiChatGroupDetailSendbarBinding
                val inputBackground = binding.inputLayout.background
                val actionBackground = binding.actionLayout.background
                // The backdrop is set on every call, even when the color is unchanged or no
                // animation starts. setAlphaComponent keeps the RGB and puts 184 in the alpha
                // byte, so 0xFF336699 becomes 0xB8336699, and the fixed color is then composited
                // over it.
                binding.sendbarBackgroundView.setBackgroundColor(
                    ColorUtils.compositeColors(858861873, ColorUtils.setAlphaComponent(value, 184))
                )
                // Both drawables must be MaterialShapeDrawable. Otherwise colorValue stays as it
                // was, so a later call with the same color tries again.
                if (inputBackground is MaterialShapeDrawable && actionBackground is MaterialShapeDrawable) {
                    if (binder.colorValue != value) {
                        binder.colorValue = value
                        binder.animator?.cancel()
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.duration = 300L
                        animator.addUpdateListener(
                            SendbarColorUpdateListener(value, inputBackground, actionBackground)
                        )
                        animator.start()
                        binder.animator = animator
                    }
                }
                return Unit
            }
            2 -> {
                val binder = owner as AiChatGroupDetailToolbarBinder
                val binding = it as IncludeAiChatGroupDetailToolbarBinding
                // If the root background is not a GradientDrawable, nothing happens and the stored
                // color is not updated.
                val drawable = binding.root.background as? GradientDrawable
                if (drawable != null) {
                    if (binder.colorValue != value) {
                        binder.colorValue = value
                        binder.animator?.cancel()
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.duration = 300L
                        // The trailing byte 0 here and 1 in the single-chat toolbar branch select
                        // the listener's behavior for each toolbar.
                        animator.addUpdateListener(GradientColorUpdateListener(drawable, value, 0.toByte()))
                        animator.start()
                        binder.animator = animator
                    }
                }
                return Unit
            }
            3 -> {
                val binder = owner as AiChatSingleDetailMenubarBinder
                val binding = it as IncludeAiChatSingleDetailMenubarBinding
                if (binder.colorValue != value) {
                    binder.colorValue = value
                    binder.animator?.cancel()
                    val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    animator.duration = 300L
                    animator.addUpdateListener(ColorTransitionUpdateListener(value, binding, 1.toByte()))
                    animator.start()
                    binder.animator = animator
                }
                return Unit
            }
            4 -> {
                val binder = owner as AiChatSingleDetailSendbarBinder
                val binding = it as IncludeAiChatSingleDetailSendbarBinding
                val background = binding.inputLayout.background
                binding.sendbarBackgroundView.setBackgroundColor(
                    ColorUtils.compositeColors(858861873, ColorUtils.setAlphaComponent(value, 184))
                )
                if (background is MaterialShapeDrawable) {
                    if (binder.colorValue != value) {
                        binder.colorValue = value
                        // Alpha 230 is 0xE6, so 0xFF336699 becomes 0xE6336699. This is used only
                        // for the button tint below, not for the animated input background.
                        val alphaColor = ColorUtils.setAlphaComponent(value, 230)
                        binder.animator?.cancel()
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.duration = 300L
                        // This listener gets the input background drawable itself instead of a
                        // binding.
                        animator.addUpdateListener(ColorTransitionUpdateListener(value, background, 2.toByte()))
                        animator.start()
                        binder.animator = animator
                        // The side buttons are tinted immediately with the blended color
                        val buttonColor = ColorUtils.compositeColors(1714499889, alphaColor)
                        val voiceBackground = binding.voiceButton.background as? MaterialShapeDrawable
                        voiceBackground?.setTint(buttonColor)
                        val switchBackground = binding.switchButton.background as? MaterialShapeDrawable
                        switchBackground?.setTint(buttonColor)
                        val moreBackground = binding.moreButton.background as? MaterialShapeDrawable
                        moreBackground?.setTint(buttonColor)
                    }
                }
                return Unit
            }
            5 -> {
                val binder = owner as AiChatSingleDetailToolbarBinder
                val binding = it as IncludeAiChatSingleDetailToolbarBinding
                val drawable = binding.root.background as? GradientDrawable
                if (drawable != null) {
                    if (binder.colorValue != value) {
                        binder.colorValue = value
                        binder.animator?.cancel()
                        val animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                        animator.duration = 300L
                        animator.addUpdateListener(GradientColorUpdateListener(drawable, value, 1.toByte()))
                        animator.start()
                        binder.animator = animator
                    }
                }
                return Unit
            }
            6 -> return callLibraryLambda("androidx.room.AmbiguousColumnResolver", "resolve\$lambda\$16\$lambda\$15", owner as ArrayList<*>, value, it as List<*>) // the only (List, int, List) lambda
            7 -> return callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "requestFocusViewFocusFix\$lambda\$0", owner as Ref.BooleanRef, value, it)
            8 -> return callLibraryLambda("androidx.compose.ui.focus.FocusOwnerImpl", "moveFocus_aToIllA\$lambda\$0", owner as Ref.ObjectRef<*>, value, it)
            9 -> return callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridState", "legacyPrefetchState\$lambda\$0\$0", owner as LazyGridPrefetchStrategy, value, it as NestedPrefetchScope)
            10 -> return callLibraryLambda("androidx.compose.foundation.lazy.LazyListState", "legacyPrefetchState\$lambda\$0\$0", owner as LazyListPrefetchStrategy, value, it as NestedPrefetchScope)
            11 -> {
                val fragment = owner as RoleCardGalleryFragment
                // The argument is a page position that indexes cardList directly; an out-of-range
                // position throws.
                val position = it as Int
                val source = fragment.repository.source
                // Only "profile" and "story" rebuild the title. Any other source leaves the title
                // and click listener as they were but still loads the image below.
                if (source == "profile") {
                    val card = fragment.repository.cardList[position]
                    val titleView = fragment.binding.roleNameView
                    val builder = SpannableStringBuilder()
                    builder.append(card.role.name)
                    builder.append(" \u00b7 ")
                    // With no story, the title ends with the separator and no story text.
                    val story = card.story
                    if (story != null) {
                        builder.append(story.title)
                    }
                    val span = CachedDrawableImageSpan(fragment.arrowDrawable)
                    // The start is taken before the space is appended, so the image span covers
                    // exactly that one character after the name.
                    val start = builder.length
                    builder.append(" ")
                    builder.setSpan(span, start, builder.length, 17)
                    // Wrapping in SpannedString fixes the text so later edits to the builder do
                    // not reach the view.
                    titleView.text = SpannedString(builder)
                    // The byte picks how the listener handles the card: 0 for profile, 1 for
                    // story.
                    fragment.binding.roleNameView.setOnClickListener(RoleCardClickListener(fragment, card, 0.toByte()))
                } else if (source == "story") {
                    val card = fragment.repository.cardList[position]
                    val titleView = fragment.binding.roleNameView
                    val builder = SpannableStringBuilder()
                    builder.append(card.role.name)
                    builder.append(" \u00b7 ")
                    val repository = fragment.repository
                    if (repository.source != "story") {
                        ErrorLogger.fail("Check failed.")
                        return null
                    }
                    val storyInfo = repository.storyInfo
                    // A missing story info ends the call with null, so neither the title nor the
                    // image is updated.
                    if (storyInfo == null) {
                        ErrorLogger.fail("Required value was null.")
                        return null
                    }
                    builder.append(storyInfo.name)
                    val span = CachedDrawableImageSpan(fragment.arrowDrawable)
                    val start = builder.length
                    builder.append(" ")
                    builder.setSpan(span, start, builder.length, 17)
                    titleView.text = SpannedString(builder)
                    fragment.binding.roleNameView.setOnClickListener(RoleCardClickListener(fragment, card, 1.toByte()))
                }
                // The adapter's URL for the position and value are passed to getImageUrl; a null
                // result loads Uri.EMPTY instead.
                val imageUrl = ApiUrl.Image.getImageUrl(fragment.galleryAdapter.getImageUrl(position), value)
                val uri = if (imageUrl != null) Uri.parse(imageUrl) else Uri.EMPTY
                val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                // Every request gets the postprocessor from DominantColorHelper.createConfig.
                requestBuilder.setPostprocessor(DominantColorHelper.createConfig())
                val request = requestBuilder.build()
                fragment.binding.imageView.setImageRequest(request)
                return Unit
            }
            12 -> {
                val binder = owner as RoleDetailToolbarBinder
                val binding = it as IncludeRoleDetailToolbarBinding
                val titleLayout = binding.titleLayout
                // Value 3 shows the title and value 1 hides it, and other values do nothing.
                // isActivated records the shown state, so the sequence 3, 3, 1 animates in once
                // and out once.
                if (value == 3 && !titleLayout.isActivated) {
                    titleLayout.isActivated = true
                    titleLayout.visibility = View.VISIBLE
                    binding.baseTitleView.visibility = View.GONE
                    // The title starts iconPadding lower and slides up to 0 while fading in over
                    // 100 ms, after the base title is hidden.
                    titleLayout.translationY = binder.iconPadding
                    titleLayout.animate().translationY(0.0f).alpha(1.0f).setDuration(100L).start()
                } else if (value == 1 && titleLayout.isActivated) {
                    titleLayout.isActivated = false
                    // The fade-out leaves visibility untouched. The end action, given the binding,
                    // runs only after the 100 ms animation finishes.
                    titleLayout.animate().translationY(binder.iconPadding).alpha(0.0f).setDuration(100L)
                        .withEndAction(BindingRunnable(binding, 18.toByte())).start()
                }
                return Unit
            }
            13 -> return callLibraryLambda("androidx.compose.runtime.snapshots.SnapshotStateList", "addAll\$lambda\$0", value, owner as Collection<*>, it as List<*>)
            14 -> {
                val binder = owner as Story3ReaderBottomSettingPanelBinder
                val binding = it as IncludeStory3ReaderBottomSettingPanelBinding
                // Animate the panel height from its current height to the requested one
                binder.heightAnimator?.cancel()
                // Starts from the measured current height, so a call made mid-animation continues
                // from where the panel is; for example 400 to 600 pixels.
                val animator = ValueAnimator.ofInt(binding.root.height, value)
                animator.duration = 250L
                animator.interpolator = DecelerateInterpolator()
                // The listener gets the binder, not the binding, to apply each animated height.
                animator.addUpdateListener(AnimatorUpdateAction(binder, 18.toByte()))
                // The animator is stored before start; any animator stored there earlier was
                // cancelled above, so two quick calls do not run together.
                binder.heightAnimator = animator
                animator.start()
                return Unit
            }
            else -> {
                val binder = owner as UgcWritingSendbarBinder
                val binding = it as IncludeUgcPublishSendbar2Binding
                val moreButton = binding.moreButton
                val aiDescButton = binding.aiDescButton
                val sendButton = binding.sendButton
                val voiceButton = binding.voiceButton
                val inputView = binding.inputView
                // All ten controls are gathered so the loop at the end can hide every one that the
                // chosen mode does not list.
                val allViews = setOf<View>(
                    moreButton, inputView, binding.emojiButton, voiceButton, sendButton, binding.imageDoneButton,
                    binding.imageCancelButton, aiDescButton, binding.aiDescCancelButton, binding.aiDescDoneButton
                )
                // Value 1 is the full input mode, 2 the image confirm mode, 3 the AI description
                // mode, and any other value a bare input with one action button.
                val visibleViews: Set<View> = if (value == 1) {
                    val editable = inputView.editableText
                    // Whitespace-only input counts as empty. The voice button replaces send only
                    // when the input is empty and voiceInputEnabled is true.
                    val hasText = (editable?.trim()?.toString() ?: "").isNotEmpty()
                    buildSet<View> {
                        add(binding.moreButton)
                        add(binding.emojiButton)
                        add(inputView)
                        if (!hasText && binder.voiceInputEnabled) {
                            add(voiceButton)
                        } else {
                            add(sendButton)
                        }
                    }
                } else if (value == 2) {
                    // In image mode only the done and cancel buttons stay; the input itself is
                    // hidden.
                    setOf<View>(binding.imageDoneButton, binding.imageCancelButton)
                } else if (value == 3) {
                    // Show the AI description guide popup once
                    if (!AppPreferences.getInstance().getBoolean("ugc_story_ai_desc_guide", false)) {
                        // The flag is saved before the popup is shown, so the guide is not offered
                        // again even if showing it later fails.
                        AppPreferences.getInstance().putBoolean("ugc_story_ai_desc_guide", true)
                        val context = binding.root.context
                        val dismissCallback = BoundInvoker(binder, binding, 6.toByte())
                        val popupWindow = PopupWindow(
                            LayoutInflater.from(context).inflate(R.layout.popup_ugc_story_ai_desc, null), -2, -2
                        )
                        // The popup is not focusable when shown and becomes focusable only after
                        // showAsDropDown returns.
                        popupWindow.isFocusable = false
                        popupWindow.setBackgroundDrawable(ColorDrawable())
                        // The empty ColorDrawable background goes with outside-touchable so
                        // touches outside the popup dismiss it.
                        popupWindow.isOutsideTouchable = true
                        // On dismiss, the wrapper calls BoundInvoker with the binder and binding.
                        popupWindow.setOnDismissListener(DismissListener(dismissCallback, 4.toByte()))
                        PopupWindowCompat.setOverlapAnchor(popupWindow, false)
                        // A null window token means the button is not attached yet, so showing is
                        // deferred by posting to the button.
                        if (aiDescButton.windowToken != null) {
                            // The negative dp offset moves the popup up, above the button, since
                            // overlapAnchor is off.
                            popupWindow.showAsDropDown(aiDescButton, 0, DimensionUtils.dpToPx(-92f), 83)
                            popupWindow.isFocusable = true
                        } else {
                            aiDescButton.post(ShowPopupRunnable(popupWindow, aiDescButton, 1.toByte()))
                        }
                    }
                    setOf<View>(aiDescButton, binding.aiDescCancelButton, binding.aiDescDoneButton)
                } else {
                    // Same text and voice rule as mode 1, but without the more and emoji buttons.
                    val editable = inputView.editableText
                    val hasText = (editable?.trim()?.toString() ?: "").isNotEmpty()
                    buildSet<View> {
                        add(inputView)
                        if (!hasText && binder.voiceInputEnabled) {
                            add(voiceButton)
                        } else {
                            add(sendButton)
                        }
                    }
                }
                // Every control is set on each call, so switching modes never leaves a control
                // from the old mode visible.
                for (view in allViews) {
                    view.visibility = if (visibleViews.contains(view)) View.VISIBLE else View.GONE
                }
                return Unit
            }
        }
    }
}
