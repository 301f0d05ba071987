/*
 * Packs many small deferred actions into one callable. Each instance keeps a target object and a
 * kind byte, and invoke picks the action by kind, casts target to the type that action needs, and
 * runs it. Results differ by kind: paging sources, combined RecyclerView adapters, view model
 * factories, Booleans, a boxed color, a JSON string, Unit after a side effect, or whatever
 * callLibraryLambda returns. Callers must therefore know the kind before using the Any? result. A
 * target whose type does not match its kind fails with ClassCastException, and every call builds a
 * fresh result or repeats its side effect.
 */
package unnamed

import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.ripple.AndroidRippleNode
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.feature.ai.skin.detail.AiSkinDetailFragment
import com.velvoto.crucio.feature.ai.skin.editor.adapter.AiSkinEditorSketchAdapter
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageSource
import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInvitePageViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.skin_config.AiChatSkinConfigViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single.websocket.AiChatSingleDetailWebSocketProcessor
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.comment.AiChatSingleCommentViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_setting.AiChatSingleSettingViewModel
import com.velvoto.crucio.feature.ai_chat.chat_single_share_selection.AiChatSingleShareSelectionFragment
import com.velvoto.crucio.feature.ai_chat.chat_single_share_selection.AiChatSingleShareSelectionViewModel
import com.velvoto.crucio.feature.ai_gallery.detail.AiImageDetailFragment
import com.velvoto.crucio.feature.ai_game.detail.AiGameSimpleDetailDialog
import com.velvoto.crucio.feature.ai_game.detail.adapter.AiGameSimpleDetailRoleAdapter
import com.velvoto.crucio.feature.ai_game.reader.adapter.AiGameAdapterWrapper
import com.velvoto.crucio.feature.ai_game.reader.tools.AiGameWebSocketProcessor
import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaAdapterWrapper
import com.velvoto.crucio.feature.ai_quest.repository.ZalreViaStoryExtStore
import com.velvoto.crucio.feature.splash.AppBasicEnterDialog
import com.velvoto.crucio.feature.splash.AppBasicExitDialog
import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity
import com.velvoto.crucio.feature.ugc_aiif.reader.adapter.AugcChatAdapterWrapper
import com.velvoto.theme.R
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter

/**
 * Both fields are fixed at construction, and kind alone decides how target is read.
 */
class DeferredProvider2(@JvmField val target: Any, @JvmField val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        // Any kind outside 0 to 28, including negative bytes, falls to the else branch, which
        // joins the dialog and footer adapters of an AugcChatAdapterWrapper.
        return when (kind) {
            // The invite page source is built around the view model itself.
            0.toByte() ->
                AiChatInvitePageSource((target as AiChatInvitePageViewModel))

            // The comment paging source is keyed only by the uuid of the character held in the
            // detail view model, read at invoke time.
            1.toByte() ->
                AiChatSingleCommentViewModel.AiChatCommentPagingSource(((target as AiChatSingleCommentViewModel)).detailViewModel.character.uuid)

            // Disconnects the processor's web socket client and returns Unit instead of a value.
            2.toByte() -> {
                (((target as AiChatSingleDetailWebSocketProcessor)).webSocketClient).disconnect()
                Unit
            }

            // Builds a ViewModelProvider factory whose single initializer creates the settings
            // view model from the fragment's detailViewModel; the cast adapts
            // AiChatSingleViewModelFactory to the initializer's function type.
            3.toByte() ->
                InitializerViewModelFactoryBuilder().apply {
                    addInitializer(
                        AiChatSingleSettingViewModel::class,
                        AiChatSingleViewModelFactory(((target as AiChatSingleSettingFragment)).detailViewModel, 2) as (androidx.lifecycle.viewmodel.CreationExtras) -> AiChatSingleSettingViewModel
                    )
                }.build()

            // Same as kind 3, but creates the share-selection view model from that fragment's
            // detailViewModel.
            4.toByte() ->
                InitializerViewModelFactoryBuilder().apply {
                    addInitializer(
                        AiChatSingleShareSelectionViewModel::class,
                        AiChatSingleViewModelFactory(((target as AiChatSingleShareSelectionFragment)).detailViewModel, 3) as (androidx.lifecycle.viewmodel.CreationExtras) -> AiChatSingleShareSelectionViewModel
                    )
                }.build()

            // SelfSkinPagingSource is an inner instance bound to this view model.
            5.toByte() ->
                (target as AiChatSkinConfigViewModel).SelfSkinPagingSource()

            // Joins the introduction, reader and footer adapters, in that order, using the page
            // loader's default config; after the cast in the first argument, target is used as the
            // same wrapper in the others.
            6.toByte() ->
                ConcatAdapter(
                    PageLoaderAdapter.defaultConfig, ((target as AiGameAdapterWrapper)).introductionAdapter.value, target.getReaderAdapter(), target.getFooterAdapter()
                )

            // A fresh role adapter whose listener dispatches back to the dialog.
            7.toByte() ->
                AiGameSimpleDetailRoleAdapter().also { aiGameSimpleDetailRoleAdapter -> aiGameSimpleDetailRoleAdapter.listener = DispatchingCallback(((target as AiGameSimpleDetailDialog)), 15) }

            // Disconnects the game processor's connection and returns Unit.
            8.toByte() -> {
                (((target as AiGameWebSocketProcessor)).connection).disconnect()
                Unit
            }

            // True when the composite, its image or the image's style is null, because the
            // safe-call chain yields null at the first missing link.
            9.toByte() ->
                ((target as AiImageDetailFragment)).aiImageComposite?.aiImage?.style == null

            // Same layout as kind 6, except the introduction adapter is read directly rather than
            // through value.
            10.toByte() ->
                ConcatAdapter(
                    PageLoaderAdapter.defaultConfig, ((target as ZalreViaAdapterWrapper)).introductionAdapter, target.readerAdapter, target.footerAdapter
                )

            // Notifies the listener and returns Unit.
            11.toByte() -> {
                ((target as ZalreViaReaderFragment.Listener)).onComplete()
                Unit
            }

            // Example: a storyUuid of "abc" yields
            // {"source":"interactive_story","story_uuid":"abc"}.
            12.toByte() -> buildJsonObject {
                put("source", JsonPrimitive("interactive_story"))
                put("story_uuid", JsonPrimitive(((target as ZalreViaStoryExtStore)).storyUuid))
            }.toString()

            // True while the repository holds no draft.
            13.toByte() ->
                (target as AiSkinDetailFragment).repository.draft == null

            // Item clicks go to a new Marker bound to the component, and selection changes go to
            // an InsetsPaddingHandler built from the same component.
            14.toByte() ->
                AiSkinEditorSketchAdapter().also { aiSkinEditorSketchAdapter -> aiSkinEditorSketchAdapter.itemClickListener = (target as AiSkinEditorSketchComponent).Marker() }
                    .also { aiSkinEditorSketchAdapter -> aiSkinEditorSketchAdapter.onSelectedChanged = InsetsPaddingHandler((target as AiSkinEditorSketchComponent), 20) }

            // Kinds 15, 17 to 23 and 28 pass a class name, a member name and target to
            // callLibraryLambda and return its result; the names are plain strings, so they must
            // match the library members exactly.
            15.toByte() ->
                callLibraryLambda("androidx.compose.ui.draganddrop.AndroidDragAndDropManager", "requestDragAndDropTransfer_Uv8p0NA\$lambda\$0\$0", target)

            // The dropdown menu's transform origin (AndroidMenu_androidKt's one single-capture
            // lambda, between kinds 15 and 17 in class order).
            16.toByte() ->
                callLibraryLambda("androidx.compose.material3.AndroidMenu_androidKt", "DropdownMenu_IlH_yew\$lambda\$2\$0\$0", target)

            17.toByte() ->
                callLibraryLambda("androidx.compose.ui.platform.AndroidPlatformTextInputSession", "startInputMethod\$lambda\$0\$0", target)

            18.toByte() ->
                callLibraryLambda("androidx.compose.material.ripple.AndroidRippleIndicationInstance", "onInvalidateRipple\$lambda\$0", target)

            19.toByte() ->
                callLibraryLambda("androidx.compose.material3.ripple.AndroidRippleNode", "addRipple_12SF9DM\$lambda\$0\$0\$0", target)

            20.toByte() ->
                callLibraryLambda("androidx.compose.material.ripple.AndroidRippleNode", "addRipple_12SF9DM\$lambda\$0\$0\$0", target)

            21.toByte() ->
                callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider", "observeAndGetData\$lambda\$0", target)

            22.toByte() ->
                callLibraryLambda("androidx.compose.ui.platform.AndroidTextToolbar", "textActionModeCallback\$lambda\$0", target)

            23.toByte() ->
                callLibraryLambda("androidx.compose.foundation.style.AnimatableStylePropertyValue", "derivedValue\$lambda\$0", target)

            // The two-row app bar's collapsed fraction: AppBarKt's only Function0 lambda over a
            // TopAppBarScrollBehavior (its other two are FloatProducers).
            24.toByte() ->
                callLibraryLambda("androidx.compose.material3.AppBarKt", "TwoRowsTopAppBar_pJA5dT0\$lambda\$4\$0", target as TopAppBarScrollBehavior)

            // Resolves the accent color against the dialog's context and boxes it as an Integer to
            // fit the Any? return type.
            25.toByte() ->
                Integer.valueOf(ContextCompat.getColor((target as AppBasicEnterDialog).requireContext(), R.color.v5_control_accent))

            // Same color lookup as kind 25, but through the exit dialog's context.
            26.toByte() ->
                Integer.valueOf(ContextCompat.getColor((target as AppBasicExitDialog).requireContext(), R.color.v5_control_accent))

            // Starts a chat story fetch on the activity's presenter and returns Unit.
            27.toByte() -> {
                (((target as AppBasicModeStoryActivity)).presenter).fetchChatStory()
                Unit
            }

            28.toByte() ->
                callLibraryLambda("androidx.compose.foundation.style.AppearanceNode", "drawForShape_ZBVL634\$lambda\$0", target)

            else ->
                ConcatAdapter(
                    PageLoaderAdapter.defaultConfig, ((target as AugcChatAdapterWrapper)).dialogAdapter.value, target.footerAdapter.value
                )
        }
    }
}
