/*
 * Runs one of many actions behind a single no-argument callback, with the byte tag i choosing the
 * action and obj and obj2 read only when invoke runs. Each branch first casts the two values to
 * the types it needs, so a wrong pairing fails with ClassCastException when the callback fires,
 * not when it is built. Some branches do app work directly: building ad request parameters,
 * publishing a character and closing its dialog, clearing a stored flag, opening share or comment
 * screens, showing a delete confirmation, or building a paging source. The remaining branches hand
 * a class name, a member name and the two values to callLibraryLambda and return whatever it
 * returns. Any tag value no numbered branch matches, including every negative byte, falls into the
 * last branch.
 */
@file:OptIn(androidx.compose.foundation.style.ExperimentalFoundationStyleApi::class, androidx.compose.material3.ExperimentalMaterial3Api::class, androidx.compose.material3.ExperimentalMaterial3ExpressiveApi::class)

package unnamed

import android.view.KeyEvent
import android.view.MotionEvent

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.style.AppearanceScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.material3.AppBarMenuState
import androidx.compose.material3.ButtonGroupMenuState
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.unit.IntSize
import androidx.paging.DataSource

import com.velvoto.crucio.R
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.ai_character_ugc.popup.AiCharacterUgcSubmitCopyrightDialog
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity
import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailViewModel
import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment
import com.velvoto.crucio.feature.ai_chat.chat_thread.ChatDeleteClickListener
import com.velvoto.crucio.feature.ai_chat.share.bot.AiCharacterShareFragment
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.others.AdRewardVideoActivity
import com.velvoto.crucio.feature.search.users.coinvitee.CoInviteeUserSearchViewModel
import com.velvoto.theme.dialog.AppAlertDialog

import java.util.LinkedHashMap

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * Shared no-argument callback; [i] selects which action runs with [obj] and [obj2].
 */
class ActionDispatcher4(
    val obj: Any?,
    val obj2: Any?,
    val i: Byte
) : Function0<Any?> {

    /**
     * The reward ad screen's request params (kind 0) for the slot it is loading; [requestId] is the
     * screen's adSessionId, which kind 0 reads from the screen itself.
     */
    constructor(activity: AdRewardVideoActivity, requestId: Int) : this(activity.adItem, activity, 0.toByte())

    /**
     * Returns Unit from branches that only cause side effects, and a real value from those that
     * build one (the parameter map, the paging source, or callLibraryLambda's result); callers see
     * every result as Any?.
     */
    override fun invoke(): Any? {

        // Byte.toInt keeps the sign, so a tag such as -1 reaches the else branch rather than any
        // numbered case.
        when (i.toInt()) {
            0 -> {
                // Kind 0 reads the ad's track map and the screen's adSessionId at invoke time, so
                // a session id changed after construction is the one that gets sent.
                obj as AdRewardVideoActivity.AdItem
                obj2 as AdRewardVideoActivity
                val ad = obj.ad
                val sessionId = obj2.adSessionId
                val params = ad.track
                // A fresh LinkedHashMap keeps track's insertion order and leaves the ad's own map
                // unchanged when the session key is added.
                val map = LinkedHashMap<String, JsonElement>()
                // A null track yields a map holding only the session entry.
                if (params != null) {
                    map.putAll(params)
                }
                // Written last so it wins over any ad_session_uuid already in track, while
                // LinkedHashMap keeps that key in its old position. Example: track with entries a
                // then ad_session_uuid gives a then ad_session_uuid, the latter now holding this
                // session id.
                map["ad_session_uuid"] = JsonPrimitive(sessionId)
                return map
            }

            1 -> {
                obj as AiCharacterUgcViewModel
                obj2 as AiCharacterUgcSubmitCopyrightDialog
                // Publishing starts before the dialog closes; dismissAllowingStateLoss avoids the
                // exception a plain dismiss raises once the host has saved its state.
                obj.publishAiCharacter()
                obj2.dismissAllowingStateLoss()
                return Unit
            }

            2 -> {
                obj as Function0<Unit>
                obj2 as MutableState<Boolean>
                // The ai_character_submit_copyright preference is written, as false, only when
                // this state is true; a false state leaves the stored value untouched. Either way
                // the callback runs afterwards.
                if (obj2.value) {
                    val mmkvStore = MmkvStore.INSTANCE

                    val key = "ai_character_submit_copyright"

                    ComposeUtils.putPreferenceBoolean(mmkvStore, key, false)
                }
                obj.invoke()
                return Unit
            }

            3 -> {
                obj as Function1<Int, Unit>
                obj2 as MutableIntState
                // Reads intValue when the callback fires, so obj receives the current value rather
                // than the one held at construction.
                obj.invoke(obj2.intValue)
                return Unit
            }

            4 -> {
                obj as AiChatSingleDetailActivity
                obj2 as AiChatSingleDetailState
                val companion = AiCharacterShareFragment.Companion
                // Character and author both come from the state's characterModel as it is at click
                // time, and are handed with the activity to the share fragment's start.
                val characterModel = obj2.characterModel

                val character = characterModel.character

                val author = characterModel.author

                companion.start(obj, character, author)
                return Unit
            }

            5 -> {
                obj as AiChatSingleDetailViewModel
                obj2 as Function0<Unit>
                // The model sheet's failed save: the saved model choice (set by AiChatSingleDetailSetter
                // 1 on success) is dropped before the sheet is closed.
                obj.pendingText.value = null
                obj2.invoke()
                return Unit
            }

            6 -> {
                obj as AiChatStaggeredPageFragment
                obj2 as AiChatThreadModel
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached to an activity when this runs.
                val appAlertDialogAlertBuilder = AppAlertDialog.AlertBuilder(obj.requireActivity())
                val params = appAlertDialogAlertBuilder.params
                params.message = "确认删除吗？删除后，会清空历史记录哦～"
                appAlertDialogAlertBuilder.setNegativeButton(R.string.cancel, null)
                // Only the positive button carries work, a ChatDeleteClickListener of kind 0 given
                // this fragment and this thread; the negative button is given no listener.
                appAlertDialogAlertBuilder.setPositiveButton(R.string.delete, ChatDeleteClickListener(obj, obj2, 0))
                appAlertDialogAlertBuilder.show()
                return Unit
            }

            7 -> {
                obj as Function0<Unit>

                obj2 as RootForTest.UncaughtExceptionHandler
                // From here on, the forwarding branches cast the pair to the types the named
                // member takes, then pass class name, member name and both values to
                // callLibraryLambda and return its result unchanged.
                return callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "snapshotObserver\$lambda\$0\$0", obj, obj2)
            }

            8 -> {
                obj
                obj2 as KeyEvent
                return callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "dispatchKeyEvent\$lambda\$0", obj, obj2)
            }

            9 -> {
                obj

                obj2 as MotionEvent
                return callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "handleRotaryEvent\$lambda\$0", obj, obj2)
            }

            10 -> {
                obj

                obj2
                // Unlike the other forwarding branches, this one passes obj2 before obj.
                return callLibraryLambda("androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat", "scheduleScrollEventIfNeededLambda\$lambda\$0", obj2, obj)
            }

            11 -> {
                obj as TextStyle
                obj2 as LocaleList
                return callLibraryLambda("androidx.compose.ui.text.platform.AndroidParagraphHelper_androidKt", "createCharSequence\$lambda\$0", obj, obj2)
            }

            12 -> {
                obj as Ref.ObjectRef<*>
                obj2 as Function0<Function1<TextContextMenuItem, Unit>>
                return callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider", "observeReadsAndGet\$lambda\$0", obj, obj2)
            }

            13 -> {
                obj as Transition<*>
                obj2 as Function2<State<Float>, State<IntSize>, IntSize>
                return callLibraryLambda("androidx.compose.animation.AnimatedVisibilityKt", "AnimatedEnterExitImpl\$lambda\$1\$0", obj, obj2)
            }

            14 -> {
                obj
                obj2 as AppearanceScope
                return callLibraryLambda("androidx.compose.foundation.style.AppearanceNode", "draw\$lambda\$0", obj, obj2)
            }

            15 -> {
                obj as Modifier.Element
                obj2
                return callLibraryLambda("androidx.compose.ui.node.BackwardsCompatNode", "updateDrawCache\$lambda\$0", obj, obj2)
            }

            16 -> {
                obj
                obj2 as MutableState<Boolean>
                return callLibraryLambda("androidx.compose.foundation.text.BasicSecureTextField_androidKt", "rememberPlatformPasswordVisibilitySettingsState\$lambda\$5\$0\$0", obj, obj2)
            }

            17 -> {
                obj as TextFieldValue
                obj2 as MutableState<TransformedText>
                return callLibraryLambda("androidx.compose.foundation.text.BasicTextFieldKt", "BasicTextField\$lambda\$17\$0", obj, obj2)
            }

            18 -> {
                obj as WindowInfo
                obj2 as State<Boolean>
                return callLibraryLambda("androidx.compose.foundation.text.BasicTextFieldKt", "BasicTextField\$lambda\$11\$0\$0\$2\$0", obj, obj2)
            }

            19 -> {
                obj
                obj2 as AnnotatedString
                return callLibraryLambda("androidx.compose.foundation.text.BasicTextKt", "LayoutWithLinksAndInlineContent_Qznsdbo\$lambda\$1\$0", obj, obj2)
            }

            20 -> {
                obj as CoroutineScope
                obj2 as TooltipState
                return callLibraryLambda("androidx.compose.material3.internal.BasicTooltipKt", "anchorSemantics\$lambda\$0\$0", obj, obj2)
            }

            21 -> {
                obj as Function0<Unit>
                obj2 as LayoutCoordinates
                return callLibraryLambda("androidx.compose.ui.relocation.BringIntoViewModifierNodeKt", "bringIntoView\$lambda\$0", obj, obj2)
            }

            22 -> {
                val animationSpec = obj as AnimationSpec<Float>
                obj2 as State<Float>
                return callLibraryLambda("androidx.compose.material3.ButtonGroupKt", "rememberButtonGroupScopeState\$lambda\$0\$0", animationSpec, obj2)
            }

            23 -> {
                obj
                obj2 as AppBarMenuState
                return callLibraryLambda("androidx.compose.material3.ClickableAppBarItem", "MenuContent\$lambda\$1\$0", obj, obj2)
            }

            24 -> {
                obj
                obj2 as ButtonGroupMenuState
                return callLibraryLambda("androidx.compose.material3.ClickableButtonGroupItem", "MenuContent\$lambda\$1\$0", obj, obj2)
            }

            25 -> {
                obj as CoInviteeUserSearchViewModel
                obj2 as String
                // Each call builds a new data source from the view model's author and the
                // query string, so every invoke starts a fresh paging source.
                return CoInviteeUserSearchViewModel.SearchUserPagingSource(obj.authorUuid, obj2)
            }

            26 -> {
                obj as CommentReplyDetail2Dialog
                obj2 as String
                // Opens the reply input for comment obj2, not from the send bar (fromSendbar false).
                CommentReplyDetail2Dialog.showCommentInput(obj, obj2, null, false)
                return Unit
            }

            27 -> {
                obj
                // Branch 27 forwards obj2 with no cast at all, so any value for it passes straight
                // through.
                return callLibraryLambda("androidx.compose.runtime.tooling.CompositionErrorContextImpl", "attachComposeStackTrace\$lambda\$0", obj, obj2)
            }

            28 -> {
                obj as CoroutineDispatcher
                obj2 as DataSource.Factory<Any, Any>
                // obj must be a CoroutineDispatcher and obj2 a DataSource.Factory; a mismatch
                // throws here, before anything is forwarded.
                return callLibraryLambda("androidx.paging.DataSource\$Factory", "asPagingSourceFactory\$lambda\$0", obj, obj2)
            }

            else -> {
                // Every tag not listed above lands here, so a stray tag usually surfaces as a
                // ClassCastException on this cast unless obj happens to be a TextContextMenuItem.
                obj as TextContextMenuItem

                obj2 as TextContextMenuSession
                return callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "DefaultTextContextMenuDropdown\$lambda\$0\$0\$0\$1", obj, obj2)
            }
        }
    }
}
