/*
 * Packs many unrelated UI callbacks into one Function1: each instance pairs a fixed target object
 * with a kind byte, and invoke casts the target and the argument to the types that kind expects,
 * then runs the action for that kind. The branches cover animation toggles, navigation on item
 * taps, window inset padding, mention insertion in the group chat input, view binding setup that
 * wires click listeners, a view model factory and a date formatter. Nothing is shared between
 * branches; each one works only on its own target and argument. Most branches return Unit, but
 * kinds 9 and 10 return a helper's result, kind 15 returns a new view model and kind 22 can return
 * null. A caller must pass the target type the chosen kind casts to, or invoke fails with a
 * ClassCastException on its first cast.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.databinding.IncludeAiCharacterEditorSketchBinding
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailSendbarBinding
import com.velvoto.crucio.databinding.IncludeAiChatGroupDetailToolbarBinding
import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileToolbarBinding
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromCollectionFragment
import com.velvoto.crucio.feature.ai.create_from_collection.AiCharacterCreateFromRoleFragment
import com.velvoto.crucio.feature.ai.payment.AiChatCardPaymentDialog
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_gallery.gallery.AiGalleryFragment
import com.velvoto.crucio.feature.ai_character_ugc.container.AiCharacterUgcActivity
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorHeaderBinder
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationViewModel
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.about.AiChatCharacterAboutFragment
import com.velvoto.crucio.feature.ai_chat.chat_character_profile.comment.AiChatCharacterCommentFragment
import com.velvoto.crucio.feature.ai_chat.chat_common.action.edit.AiChatDialogEditFragment
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileToolbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group.AiChatGroupDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailSendbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group.binder.AiChatGroupDetailToolbarBinder
import com.velvoto.crucio.feature.ai_chat.chat_group_members.AiChatGroupMentionFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupChattingModelSettingFragment
import com.velvoto.crucio.feature.ai_chat.chat_group_setting.AiChatGroupSettingFragment
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageFragment
import com.velvoto.crucio.feature.ai_if.detail.AIIFDetailFragment
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailIntroComponent
import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment
import com.velvoto.crucio.feature.ai_if.reader.popup.AIIFReaderMoreDialog
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFChatArrowView
import com.velvoto.crucio.feature.ai_if.reader.widget.AIIFReadingIconView
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment
import com.velvoto.crucio.feature.tag.detail.TagDetailFragment
import com.velvoto.crucio.ui.ai_illustration.AIIFIllustrationView
import com.velvoto.crucio.ui.ai_illustration.AIIFVideoView
import com.velvoto.crucio.ui.loading.AIIFGenerateLoading
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.ui.widget.popup.PopupTips
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlinx.coroutines.flow.update
import li.etc.skywidget.text.ShaderTextView

/**
 * Shared callback body; [kind] selects which action runs on [target].
 */
class SwitchFunction(
    val target: Any?,
    val kind: Byte,
) : Function1<Any?, Any?> {

    /**
     * Builds the kind-13 date formatter, with the callback as target; the fragment parameter does
     * not reach the instance.
     */
    constructor(fragment: AiCharacterEditorFragment, callback: AiCharacterActionCallback) : this(callback, 13)

    /**
     * Dispatches on kind widened to Int, so a byte value outside 0 to 28, negative ones included,
     * falls to the else branch and is treated as the profile toolbar setup.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            // Kinds 0, 3 and 7 share one pattern: true starts the target's animator and false
            // cancels it, so repeated values just restart or cancel again.
            0 -> {
                val view = target as AIIFChatArrowView

                val arrow = p1 as Boolean
                if (arrow) {
                    view.translationAnimator.start()
                } else {
                    view.translationAnimator.cancel()
                }
                return Unit
            }

            1 -> {
                val fragment = this.target as AIIFDetailFragment
                val it = p1 as StoryComposite

                // The chosen story and the fragment's context go to the view model; this branch
                // does not touch the UI.
                fragment.viewModel.storyChange(fragment.requireContext(), it)
                return Unit
            }

            2 -> {
                val component = target as AIIFDetailIntroComponent
                val it = p1 as String

                // The component's callback must be the fragment's IntroCallback; its fragment
                // supplies the context for opening the tapped tag, passing null as the third
                // argument.
                val callback = component.callback as AIIFDetailFragment.IntroCallback

                TagDetailFragment.start(callback.fragment.requireContext(), it, null)
                return Unit
            }

            3 -> {
                val loading = this.target as AIIFGenerateLoading

                val it = p1 as Boolean

                if (it) {
                    loading.animator.start()
                } else {
                    loading.animator.cancel()
                }
                return Unit
            }

            4 -> {
                val view = target as AIIFIllustrationView
                val isRendering = p1 as Boolean

                // The Boolean is forwarded unchanged, so this view decides what rendering means
                // for it.
                view.setRendering(isRendering)
                return Unit
            }

            5 -> {
                val fragment = target as AIIFReaderFragment
                // The argument must be a String for the cast to pass, but its value is not read;
                // any string triggers a full reload.
                p1 as String

                fragment.viewModel.fetchFullData()
                return Unit
            }

            6 -> {
                val dialog = target as AIIFReaderMoreDialog
                // The cast fixes the argument type to String; only the fact that the callback
                // fired matters.
                p1 as String

                // The dialog's checkUserChanged lambda: the signed-in user changed, so the switches rebind.
                dialog.bindData()
                return Unit
            }

            7 -> {
                val view = this.target as AIIFReadingIconView

                val active = p1 as Boolean
                if (active) {
                    view.animator.start()
                } else {
                    view.animator.cancel()
                }
                return Unit
            }

            8 -> {
                val videoView = target as AIIFVideoView

                val it = p1 as Boolean

                // Only true has an effect: the video view is added to the player's alpha video
                // container when a player exists, and false or a null player leaves the hierarchy
                // unchanged.
                if (it) {
                    videoView.player?.let { player ->
                        player.alphaVideoView.addView(videoView)
                    }
                }
                return Unit
            }

            9 -> {
                val collection = this.target as AbstractCollection<*>

                // Forwards the collection and element to a helper that looks up a member by class
                // and member name strings and returns that helper's result, not Unit.
                return callLibraryLambda("kotlin.collections.AbstractCollection", "toString\$lambda\$0", collection, p1)
            }

            10 -> {
                val map = this.target as AbstractMap<*, *>

                val it = p1 as Map.Entry<*, *>

                // Same forwarding as kind 9, but for a map and one of its entries; the entry cast
                // fails for anything that is not a Map.Entry.
                return callLibraryLambda("kotlin.collections.AbstractMap", "toString\$lambda\$0", map, it)
            }

            11 -> {
                val fragment = this.target as AiCharacterCreateFromCollectionFragment

                val compositeItem = p1 as Collection2Composite

                val collection = compositeItem.collection
                // Only a collection whose interaction type is exactly text or audio may be used; a
                // null collection or any other type, including different casing, shows the popup
                // tip instead.
                if (collection != null && (collection.interactionType == "text" || collection.interactionType == "audio")) {
                    // Opens the role picker with default activity arguments and the collection
                    // uuid under bundle_collection_uuid, which the role fragment reads to load
                    // that collection's roles.
                    ActivityLauncher.startFragment(
                        fragment.requireContext(),
                        AiCharacterCreateFromRoleFragment::class.java.name,
                        BaseActivity.createDefaultArgs(),
                        Bundle().apply { putString("bundle_collection_uuid", collection.uuid) }
                    )
                } else {
                    // The tip is anchored to the fragment's root view and needs a live activity,
                    // since requireActivity throws once the fragment is detached.
                    PopupTips.create(
                        fragment.requireActivity(),
                        fragment.binding.root,
                        "只可以选择对话体作品哦"
                    ).show()
                }
                return Unit
            }

            12 -> {
                val fragment = this.target as AiCharacterCreateFromRoleFragment

                val roleBean = p1 as RoleBean

                // Both flags must be true; if either is false the tip is shown and no editor is
                // opened.
                if (!roleBean.isEditable || !roleBean.allowEditAiCharacter) {
                    PopupTips.create(
                        fragment.requireActivity(),
                        fragment.binding.root,
                        "你不能编辑该角色"
                    ).show()
                    return Unit
                }
                // Starts the UGC activity in create mode seeded with the role's uuid, so the new
                // character is built from that role.
                AiCharacterUgcActivity.startCreate(
                    fragment.requireContext(),
                    collectionRoleUuid = roleBean.uuid
                )
                return Unit
            }

            13 -> {
                val callback = this.target as AiCharacterActionCallback
                val it = p1 as Long

                // The Long is read as epoch milliseconds and formatted with the device's default
                // time zone, so 0L gives 1970-01-01 at UTC but 1969-12-31 in zones west of it.
                val date = Date(it)
                callback.invoke(
                    runCatching {
                        // Locale.US keeps the digits ASCII whatever the device locale; any
                        // exception from formatting is caught and the callback gets an empty
                        // string rather than a crash.
                        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                    }.getOrDefault("")
                )
                return Unit
            }

            14 -> {
                val binder = target as AiCharacterEditorHeaderBinder
                val includeAiCharacterEditorSketchBinding: IncludeAiCharacterEditorSketchBinding =
                    p1 as IncludeAiCharacterEditorSketchBinding
                // The title gets a gradient shader built from the gallery's colors for this
                // context, so it matches the gallery screen.
                includeAiCharacterEditorSketchBinding.titleView.setShader(
                    ShaderTextView.createGradient(AiGalleryFragment.getShaderColors(includeAiCharacterEditorSketchBinding.root.context))
                )
                val recyclerView = includeAiCharacterEditorSketchBinding.recyclerView

                val itemAnimator = recyclerView.itemAnimator
                // Turning off change animations stops items from cross-fading when they are
                // updated in place; other animator types are left as they are.
                if (itemAnimator is SimpleItemAnimator) {
                    itemAnimator.supportsChangeAnimations = false
                }

                recyclerView.layoutManager = LinearLayoutManagerFixed(
                    includeAiCharacterEditorSketchBinding.root.context,
                    0,
                    false
                )
                // The adapter comes from the binder's lazy property, so the first bind creates it
                // and later binds reuse the same instance and its data.
                recyclerView.adapter =
                    binder.adapterLazy.value

                // Every listener gets the same binder and an action code; the binder side decides
                // what codes 3, 4, 5 and 0 do.
                includeAiCharacterEditorSketchBinding.createView.setOnClickListener(
                    AiCharacterEditorClickListener(
                        binder,
                        3
                    )
                )

                includeAiCharacterEditorSketchBinding.introView.setOnClickListener(
                    AiCharacterEditorClickListener(
                        binder,
                        4
                    )
                )

                includeAiCharacterEditorSketchBinding.refreshView.setOnClickListener(
                    AiCharacterEditorClickListener(
                        binder,
                        5
                    )
                )

                includeAiCharacterEditorSketchBinding.moreView.setOnClickListener(
                    AiCharacterEditorClickListener(
                        binder,
                        0
                    )
                )
                return Unit
            }

            15 -> {
                val viewModel2 = this.target as AiCharacterUgcViewModel
                val it = p1 as CreationExtras

                // Acts as a view model initializer: it builds the saved state handle from the
                // creation extras and hands in the UGC view model, so the sketch creation model
                // can read and change the shared UGC state.
                return AiCharacterSketchCreationViewModel(it.createSavedStateHandle(), viewModel2)
            }

            16 -> {
                val dialog = this.target as AiChatCardPaymentDialog
                val purchaseItem = p1 as SvipPurchaseItem

                // The selected purchase item is rebound into the dialog each time the selection
                // changes.
                dialog.bindProductInfo(purchaseItem)
                return Unit
            }

            17 -> {
                val fragment = this.target as AiChatCharacterAboutFragment

                val aiSkinBean = p1 as AiSkinBean

                // Opens the skin detail for the tapped skin's uuid with false as the third
                // argument.
                AiSkinDetailFragment.start(
                    fragment.requireContext(),
                    aiSkinBean.uuid,
                    false
                )
                return Unit
            }

            18 -> {
                // The sticky section header: the title of the section at the topmost position.
                val fragment = this.target as AiChatCharacterCommentFragment
                val position = p1 as Int

                // The position is the topmost visible adapter position; the adapter maps it to its
                // section's title, so the header text changes only when scrolling crosses a
                // section boundary.
                fragment.binding.headerTitle.root.text = fragment.adapter.getSectionTitle(position)
                return Unit
            }

            19 -> {
                val fragment = this.target as AiChatDialogEditFragment
                val windowInsetsCompat = p1 as WindowInsetsCompat

                // These insets include the keyboard, so while it is open the bottom value is the
                // keyboard height rather than just the navigation bar.
                val insets = WindowInsetsUtils.systemBarsAndIme(windowInsetsCompat)
                val root = fragment.binding.root
                // The root takes the side and top insets but keeps its own bottom padding; the
                // bottom inset goes to the bottom layout alone so only that area moves up with the
                // keyboard.
                root.setPadding(insets.left, insets.top, insets.right, root.paddingBottom)
                val bottomLayout = fragment.binding.bottomLayout
                bottomLayout.setPadding(
                    bottomLayout.paddingLeft,
                    bottomLayout.paddingTop,
                    bottomLayout.paddingRight,
                    insets.bottom
                )
                return Unit
            }

            20 -> {
                val fragment = target as AiChatGroupChattingModelSettingFragment
                val it = p1 as String

                fragment.detailViewModel.updateChattingModel(
                    fragment.viewLifecycleOwner.lifecycleScope,
                    it,
                    ChattingModelViewModelFactory(fragment, 1) as () -> Unit
                )
                return Unit
            }

            21 -> {
                val activity = target as AiChatGroupDetailActivity
                val windowInsetsCompat = p1 as WindowInsetsCompat

                // Two inset sets are used on purpose: system bars alone for the toolbar and list
                // edges, and system bars plus keyboard for the send bar, so only the send bar
                // rises above the keyboard.
                val a = WindowInsetsUtils.systemBars(windowInsetsCompat)
                val b = WindowInsetsUtils.systemBarsAndIme(windowInsetsCompat)
                val visible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.ime())
                val toolbarRoot = activity.binding.toolbarLayout.root
                toolbarRoot.setPadding(a.left, a.top, a.right, toolbarRoot.paddingBottom)
                activity.binding.recyclerView.setPadding(
                    a.left,
                    activity.binding.recyclerView.paddingTop,
                    a.right,
                    activity.binding.recyclerView.paddingBottom
                )
                // The list and bottom bar get side insets only and keep their vertical padding;
                // vertical room for the bars is handled by the toolbar and send bar.
                activity.binding.bottomBar.setPadding(
                    a.left,
                    activity.binding.bottomBar.paddingTop,
                    a.right,
                    activity.binding.bottomBar.paddingBottom
                )

                val sendbarBinder = activity.sendbarBinder
                val g = sendbarBinder.binding

                // The send bar binding is null until the send bar has been bound, and then its
                // padding and slot update are skipped for this pass.
                if (g != null) {
                    val includeAiChatGroupDetailSendbarBinding2 =
                        g
                    val sendbarRoot = includeAiChatGroupDetailSendbarBinding2.root
                    // Base padding of 15dp on the sides and 10dp at the bottom is added to the
                    // insets; with a keyboard of 800px the bottom becomes 10dp in pixels plus 800.
                    sendbarRoot.setPadding(
                        DimenUtils.dpToPx(15) + b.left,
                        sendbarRoot.paddingTop,
                        DimenUtils.dpToPx(15) + b.right,
                        DimenUtils.dpToPx(10) + b.bottom
                    )
                    // The slot stays in its expanded state while the keyboard is open or the input
                    // holds text, so typed text is not hidden when the keyboard closes.
                    val flag =
                        visible || !includeAiChatGroupDetailSendbarBinding2.inputEditText.text.isNullOrEmpty()
                    sendbarBinder.updateSlot(includeAiChatGroupDetailSendbarBinding2, flag)
                }

                // The keyboard state the screen checks before opening a sheet over the chat.
                activity.viewModel.settingsState.update { it.copy(shouldHideKeyboard = visible) }

                // The list scrolls to its end on the first inset pass, when nothing is recorded
                // yet, and whenever the keyboard opens or closes; passes with an unchanged
                // keyboard state do not scroll, so the user's position is kept.
                val s = activity.lastImeVisible
                if (s == null || s != visible) {
                    activity.binding.recyclerView.scrollToEnd()
                }

                activity.lastImeVisible = visible
                return Unit
            }

            22 -> {
                // The target is the chosen mention selector; a null or unknown selector falls to
                // the else branch below.
                val mentionRange = target as Selector?
                val binding = p1 as IncludeAiChatGroupDetailSendbarBinding

                val editText = binding.inputEditText
                // With no editable text there is nothing to insert into, so the branch exits
                // early.
                val text = editText.text ?: return Unit

                // The first string is what the span shows; the second is the encoded mention
                // stored in the text, carrying the escaped name and the character uuid; All gives
                // two empty strings, so the typed at sign or selection is simply removed.
                val pair: Pair<String, String> = when (mentionRange) {
                    is Selector.All -> Pair("", "")
                    is Selector.Member -> Pair(
                        "@${mentionRange.character.name}",
                        "@[${mentionRange.escaped}](${mentionRange.character.uuid})"
                    )
                    else -> {
                        // Any selector that is neither All nor Member goes to this helper, and
                        // null is returned if it comes back.
                        ExceptionThrowingCallback.throwNoWhenBranch()
                        return null
                    }
                }

                val mentionSpany: String = pair.first
                val mentionEdit: String = pair.second

                // Selection offsets are -1 when the field has no cursor, so they are clamped to 0
                // and the mention then goes at the start.
                val selectionStart = editText.selectionStart.coerceAtLeast(0)
                val selectionEnd = editText.selectionEnd.coerceAtLeast(0)

                // An '@' typed right before the caret is replaced by the mention
                val replaceStart = when {
                    // For text hi @ with the cursor at 4, replaceStart becomes 3 so the typed at
                    // sign is replaced; with a selected range the whole selection is replaced
                    // instead.
                    selectionStart == selectionEnd && selectionStart > 0 && text[selectionStart - 1] == '@' -> selectionStart - 1
                    else -> selectionStart
                }

                val newText = SpannableStringBuilder()
                // The span covers exactly the encoded text, and its exclusive flags keep
                // characters typed next to it from joining the span.
                val span = TrailingSpaceSpan(mentionSpany)
                val start = newText.length
                newText.append(mentionEdit)
                newText.setSpan(span, start, newText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The builder is copied into an immutable SpannedString before replacing, so the
                // inserted mention cannot be changed through newText later.
                text.replace(replaceStart, selectionEnd, SpannedString(newText))
                // Focus returns to the input so typing can continue right after the mention.
                editText.requestFocus()
                return Unit
            }

            23 -> {
                val sendbarBinder2 = target as AiChatGroupDetailSendbarBinder
                val includeAiChatGroupDetailSendbarBinding2 =
                    p1 as IncludeAiChatGroupDetailSendbarBinding
                val editText = includeAiChatGroupDetailSendbarBinding2.inputEditText
                // The text field and the hold-to-talk view get identical rounded backgrounds with
                // a 16dp corner radius, a tint and a one-pixel stroke, so switching between them
                // keeps the same look.
                editText.background = MaterialShapeDrawable(
                    ShapeAppearanceModel.builder()
                        .setAllCornerSizes(DimenUtils.dpToPxFloat(16.0f))
                        .build()
                ).also {
                    it.setTint(0x66313131)
                    it.setStroke(1.0f, 0x1AFFFFFF)
                }
                val holdToTalkView = includeAiChatGroupDetailSendbarBinding2.holdToTalkView
                holdToTalkView.background = MaterialShapeDrawable(
                    ShapeAppearanceModel.builder()
                        .setAllCornerSizes(DimenUtils.dpToPxFloat(16.0f))
                        .build()
                ).also {
                    it.setTint(0x66313131)
                    it.setStroke(1.0f, 0x1AFFFFFF)
                }
                // Sets the send button state from the current text before any watcher exists, so a
                // restored or prefilled draft starts out correct.
                sendbarBinder2.updateSendEnabled(includeAiChatGroupDetailSendbarBinding2, editText.text.toString())

                // The mention trigger goes to the binder's callback and a SendBarTextWatcher is
                // added over the binder and binding; binding the same view again adds another
                // watcher.
                editText.setMentionTriggerListener(sendbarBinder2.callback)
                editText.addTextChangedListener(
                    SendBarTextWatcher(
                        sendbarBinder2,
                        includeAiChatGroupDetailSendbarBinding2
                    )
                )

                // Each button gets a listener object with a numeric action code; the send view's
                // listener also holds the binding, which lets it reach the current input.
                includeAiChatGroupDetailSendbarBinding2.parenthesesView.setOnClickListener(
                    NavigationClickListener(includeAiChatGroupDetailSendbarBinding2, 24)
                )
                includeAiChatGroupDetailSendbarBinding2.settingView.setOnClickListener(
                    GroupDetailClickListener(sendbarBinder2, 1)
                )
                includeAiChatGroupDetailSendbarBinding2.atCharacterView.setOnClickListener(
                    GroupDetailClickListener(sendbarBinder2, 2)
                )
                includeAiChatGroupDetailSendbarBinding2.aiChatCountView.setOnClickListener(
                    GroupDetailClickListener(sendbarBinder2, 3)
                )
                includeAiChatGroupDetailSendbarBinding2.sendView.setOnClickListener(
                    MultiActionClickListener(sendbarBinder2, includeAiChatGroupDetailSendbarBinding2, 25)
                )
                includeAiChatGroupDetailSendbarBinding2.addMemberView.setOnClickListener(
                    GroupDetailClickListener(sendbarBinder2, 4)
                )
                return Unit
            }

            24 -> {
                val substitutionsInHeader = target as AiChatGroupDetailToolbarBinder
                val includeAiChatGroupDetailToolbarBinding =
                    p1 as IncludeAiChatGroupDetailToolbarBinding

                val view = includeAiChatGroupDetailToolbarBinding.root
                // The toolbar background is a vertical gradient from a helper-built color array,
                // starting at alpha 0.0f.
                view.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    AiChatGroupDetailToolbarBinder.createAlphaGradient(0.0f, -16777216)
                )

                // The six toolbar views share one listener class over this binder, told apart by
                // codes 0 to 5 in the order back, avatar, title, members, setting and share.
                includeAiChatGroupDetailToolbarBinding.backView.setOnClickListener(
                    MilerexDetailClickListener2(
                        substitutionsInHeader,
                        0
                    )
                )

                includeAiChatGroupDetailToolbarBinding.avatarView.setOnClickListener(
                    MilerexDetailClickListener2(
                        substitutionsInHeader,
                        1
                    )
                )

                includeAiChatGroupDetailToolbarBinding.titleView.setOnClickListener(
                    MilerexDetailClickListener2(
                        substitutionsInHeader,
                        2
                    )
                )

                includeAiChatGroupDetailToolbarBinding.membersView.setOnClickListener(
                    MilerexDetailClickListener2(
                        substitutionsInHeader,
                        3
                    )
                )

                includeAiChatGroupDetailToolbarBinding.settingView.setOnClickListener(
                    MilerexDetailClickListener2(
                        substitutionsInHeader,
                        4
                    )
                )

                includeAiChatGroupDetailToolbarBinding.shareView.setOnClickListener(
                    MilerexDetailClickListener2(
                        substitutionsInHeader,
                        5
                    )
                )
                return Unit
            }

            25 -> {
                val fragment = this.target as AiChatGroupMentionFragment
                val selector = p1 as Selector
                // A member whose character is marked internally deleted is ignored: no mention is
                // set and the sheet stays open.
                if (selector is Selector.Member && selector.character.isInternalDeleted == true) {
                    return Unit
                }
                val viewModel5 = fragment.groupDetailViewModel
                // closeClick is true because this sheet closes right after;
                // dismissAllowingStateLoss avoids an exception if the state was already saved.
                viewModel5.setMention(selector, closeClick = true)
                fragment.dismissAllowingStateLoss()
                return Unit
            }

            26 -> {
                val fragment = this.target as AiChatGroupSettingFragment
                val aiChatBurnPolicyModel = p1 as AiChatBurnPolicyModel

                // Only the policy's type is sent to the view model; the rest of the model is not
                // read.
                fragment.settingViewModel.updateBurnPolicy(aiChatBurnPolicyModel.type)
                return Unit
            }

            27 -> {
                val fragment = this.target as AiChatInvitePageFragment
                val character = p1 as AiChatInviteCharacter

                val viewModel4 = fragment.viewModel.tabViewModel
                // Disabled characters cannot be toggled. An enabled one is removed if already
                // selected, or added while fewer than 9 are selected; with 9 already chosen,
                // adding a tenth shows a toast and the list stays as it is.
                if (character.enable) {
                    val uuid = character.character.uuid
                    // The current value is copied into a new mutable list and a new list is
                    // assigned, so the state holder receives a changed value instead of the old
                    // list being edited in place.
                    val list = viewModel4.selectedUuids.value.toMutableList()
                    if (list.contains(uuid)) {
                        list.remove(uuid)
                        viewModel4.selectedUuidsState.value = list

                    } else if (list.size < 9) {
                        list.add(uuid)
                        viewModel4.selectedUuidsState.value = list
                    } else {
                        ToastUtils.show("已达上限，群聊最多添加9位智能体")
                    }
                }
                return Unit
            }

            28 -> {
                // Same toggle rule and limit of 9 as kind 27, but on the detail view model reached
                // through the search screen, so a selection made while searching lands in that
                // model's state.
                val fragment = this.target as AiChatInviteSearchFragment
                val character = p1 as AiChatInviteCharacter

                val viewModel3 = fragment.searchViewModel.detailViewModel
                if (character.enable) {
                    val uuid = character.character.uuid
                    val list = viewModel3.selectedUuids.value.toMutableList()
                    if (list.contains(uuid)) {
                        list.remove(uuid)
                        viewModel3.selectedUuidsState.value = list

                    } else if (list.size < 9) {
                        list.add(uuid)
                        viewModel3.selectedUuidsState.value = list
                    } else {
                        ToastUtils.show("已达上限，群聊最多添加9位智能体")
                    }
                }
                return Unit
            }

            else -> { // 29
                // Wires the profile toolbar's close, edit and share views to listeners over the
                // same binder with codes 0, 1 and 2.
                val binder = target as AiChatProfileToolbarBinder
                val binding = p1 as IncludeAiChatSingleProfileToolbarBinding
                binding.closeView.setOnClickListener(AiChatProfileToolbarClickListener(binder, 0))
                binding.editView.setOnClickListener(AiChatProfileToolbarClickListener(binder, 1))
                binding.shareView.setOnClickListener(AiChatProfileToolbarClickListener(binder, 2))
                return Unit
            }
        }
    }
}
