/*
 * Adapts many unrelated callbacks to one two-argument function. The constructor stores two
 * captured values and a kind byte, and invoke switches on that kind to cast the captured values
 * and its own arguments to the types that kind expects. Some kinds forward straight to Compose
 * library functions through callLibraryLambda. Some run composable bodies with the usual skip and
 * trace handling. The rest map a menu or item index to clipboard, dialog, picker, handler or
 * view-model actions. The captured pair and the kind must be chosen together, because a mismatch
 * makes the casts in invoke fail at call time.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.vector.VectorGroup
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.feature.ai_gallery.picker.AiPhotoPickerChooseDialog
import com.velvoto.crucio.feature.ugc.detail.UgcDeleteStoryClickListener
import com.velvoto.crucio.feature.ugc.detail.UgcDetailContext
import com.velvoto.crucio.feature.ugc_short.detail.SugcDetailActivityWrapper
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.CoroutineScope

// The behaviour is chosen by the kind passed at construction.
class ActionCallbacks(
    val first: Any?,
    val second: Any?,
    val switchingField: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds kind 1, the AI chat message menu: the message is stored as first and the invoker as
     * second, so invoke can later copy the message text or run the invoker.
     */
    constructor(
        host: AiChatMessageMenuHost,
        message: ReaderBlock.AiChatMessage,
        invoker: ActionInvoker2
    ) : this(message, invoker, 1)

    /**
     * Type arguments of the generic function casts are erased, so only the raw function type is
     * checked here; a value of the wrong element types fails later, when it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Depending on the kind, p1 is a menu index, a Composer or a builder scope, and p2 is a
        // change mask or an item position. Kinds outside 0 to 21 fall to the final navigation-rail
        // branch.
        return when (switchingField.toInt()) {
            // Kind 0 passes all four values through uncast, so type checking is left to the called
            // function.
            0 -> callLibraryLambda("androidx.compose.material3.SnackbarKt", "Snackbar_sDKtq54\$lambda\$1\$1", first, second, p1, p2)
            1 -> {
                val message = first as ReaderBlock.AiChatMessage
                val invoker = second as ActionInvoker2
                // Index 0 hands the message's plain text to the clipboard helper and index 1 runs
                // the invoker; any other index does nothing and still returns Unit.
                when (p1 as Int) {
                    0 -> UiHelper.copyToClipboardAndNotify(
                        App.getContext(),
                        AiChatContent.toPlainText(message.content)
                    )
                    1 -> invoker.invoke()
                }
                Unit
            }
            2 -> {
                val clickListener = first as Function0<*>
                val longClickListener = second as Function0<*>
                // Kind 2 maps indices 0 and 1 to the two stored callbacks; other indices are
                // ignored.
                when (p1 as Int) {
                    0 -> clickListener.invoke()
                    1 -> longClickListener.invoke()
                }
                Unit
            }
            3 -> {
                val clickListener = first as Function0<*>
                val longClickListener = second as Function0<*>
                // Kind 3 uses the same pair but numbered 1 and 2, so index 0 does nothing here.
                when (p1 as Int) {
                    1 -> clickListener.invoke()
                    2 -> longClickListener.invoke()
                }
                Unit
            }
            4 -> {
                // Short-story detail menu with indices 0 to 4. The story bean may be null, which
                // turns only indices 3 and 4 into no-ops.
                val activity = (first as SugcDetailActivityWrapper).activity
                val storyBean = second as UgcStoryBean?
                when (p1 as Int) {
                    0 -> {
                        // The confirmation text depends on whether the collection is offline.
                        // Either way, the delete button hands off to SugcDetailDialogClickListener
                        // with kind 1.
                        val messageRes = if (activity.repository.collection.isOffline) {
                            R.string.collection_remove_offline_message
                        } else {
                            R.string.collection_remove_message
                        }
                        val builder: AlertDialogBuilder = AppAlertDialog.AlertBuilder(activity)
                        builder.setMessage(messageRes)
                        builder.setNegativeButton(R.string.cancel, null)
                        builder.setPositiveButton(R.string.delete, SugcDetailDialogClickListener(activity, 1))
                        builder.show()
                    }
                    1 -> {
                        val builder: AlertDialogBuilder = AppAlertDialog.AlertBuilder(activity)
                        // The message is set on params as an already resolved string, not as a
                        // resource id as in index 0.
                        builder.params.message = App.getContext().getString(R.string.offline_collection_message)
                        builder.setPositiveButton(R.string.offline_message_sure, SugcDetailDialogClickListener(activity, 0))
                        builder.setNegativeButton(R.string.offline_message_cancel, null)
                        builder.show()
                    }
                    // Index 2 goes straight to the view model with no confirmation dialog.
                    2 -> activity.detailViewModel.onCollectionAction()
                    3 -> if (storyBean != null) {
                        val uuid = storyBean.uuid
                        // The uuid is stored before any picker opens, so it is already set
                        // whichever of the picker paths below the user takes.
                        activity.repository.pendingPhotoUuid = uuid
                        // When AI images are on, the user chooses between the AI gallery (kind 5)
                        // and photos (kind 6). Otherwise the system image-only picker
                        // launches directly.
                        if (ApiConstantsHolder.isShowAiImage()) {
                            val picker = AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(activity)
                            picker.pickAiCallback = SugcDetailCallback(activity, 5)
                            picker.pickPhotoCallback = SugcDetailCallback(activity, 6)
                            picker.show()
                        } else {
                            activity.pickImageLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        }
                    }
                    // Like index 3, this needs a non-null story bean.
                    4 -> if (storyBean != null) {
                        val uuid = storyBean.uuid
                        activity.detailViewModel.onStoryAction(uuid)
                    }
                }
                Unit
            }
            // Kinds 5 to 9 cast the composable content function, the Composer and the change mask
            // before forwarding them with the captured value to the named material3 functions. A
            // wrong type therefore fails here rather than inside the library.
            5 -> callLibraryLambda("androidx.compose.material3.TabRowKt", "TabRowImpl_DTcfvLk\$lambda\$0\$1",
                first as Function3<*, *, *, *>,
                second,
                p1 as Composer,
                p2 as Int
            )
            6 -> callLibraryLambda("androidx.compose.material3.TabRowKt", "TabRowWithSubcomposeImpl_DTcfvLk\$lambda\$0\$0\$0\$3\$2", first as Function3<*, *, *, *>, second as List<*>, p1 as Composer, p2 as Int)
            7 -> callLibraryLambda("androidx.compose.material3.TabRowKt", "ScrollableTabRowImpl_xam5sdo\$lambda\$0\$2\$0",
                first as Function3<*, *, *, *>,
                second,
                p1 as Composer,
                p2 as Int
            )
            8 -> callLibraryLambda("androidx.compose.material3.TabRowKt", "ScrollableTabRowWithSubcomposeImpl_qhFBPw4\$lambda\$0\$1\$0\$3\$2", first as Function3<*, *, *, *>, second as ArrayList<*>, p1 as Composer, p2 as Int)
            9 -> callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "DecoratedLabel\$lambda\$4", 
                first as Function3<*, *, *, *>,
                second,
                p1 as Composer,
                p2 as Int
            )
            10 -> {
                // Kinds 10 and 11 add text context-menu items. In the forwarded call, p2 comes
                // before the builder scope, unlike the order of invoke's own parameters.
                val manager = first
                val coroutineScope = second as CoroutineScope
                val builderScope = p1 as TextContextMenuBuilderScope
                callLibraryLambda("androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt", "addBasicTextFieldTextContextMenuComponents\$lambda\$0\$3", manager, coroutineScope, p2, builderScope)
            }
            11 -> {
                val state = first
                val coroutineScope = second as CoroutineScope
                val builderScope = p1 as TextContextMenuBuilderScope
                callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt", "addBasicTextFieldTextContextMenuComponents\$lambda\$0\$2", state, coroutineScope, p2, builderScope)
            }
            12 -> {
                // Row content of ThemeButton's styled button
                val content = first as Function3<RowScope, Composer, Int, Unit>
                val rowScope = second as RowScope
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body runs only when the change bits or the composer call for it. With
                // changed = 6, changed and 3 is 2, so the first argument is false and the composer
                // may skip, in which case skipToGroupEnd runs. With changed = 1, the first
                // argument is true and the body runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Start and end sit under the same guard so that, while tracing, they are
                    // emitted as a pair around the content.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -219011109, changed, -1,
                            "com.velvoto.compose.theme.core.ThemeButton.ThemeStyleButton.<anonymous>.<anonymous>.<anonymous> (ThemeButton.kt:118)"
                        )
                    }
                    // Passing 0 rather than changed forwards no change information from this call
                    // to the content.
                    content.invoke(rowScope, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                // Content of AppTheme
                val colorScheme = first as ColorScheme
                val content = second as ComposableLambda
                val composer = p1 as Composer
                val changed = p2 as Int
                // Same skip check as kind 12; when the composer skips, MaterialTheme below is not
                // called at all.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1876554936, changed, -1,
                            "com.velvoto.compose.theme.core.AppTheme.<anonymous> (Theme.kt:136)"
                        )
                    }
                    // Shapes and typography are MaterialTheme's defaults (as the in-build AppTheme
                    // calls it); only the colour scheme and content vary per call.
                    runComposable(composer, 0) {
                        // The stored content is invoked inside MaterialTheme through
                        // currentComposer with change mask 0.
                        MaterialTheme(colorScheme = colorScheme) { content(currentComposer, 0) }
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            14 -> callLibraryLambda("androidx.compose.material3.TimePickerDialogKt", "VibrantTimePickerCustomLayout\$lambda\$0", first, second, p1, p2)
            15 -> {
                val detail = first as UgcDetailContext
                val handler = detail.handler
                val storyBean = detail.storyBean
                val activity = detail.activity
                val uuid = (second as UgcStoryBean).uuid
                // UGC detail menu. Indices 0 and 1 pass the context's story bean to the handler,
                // while 3 and 4 use the uuid of the bean stored as second.
                when (p1 as Int) {
                    0 -> handler.onPrimaryAction(storyBean)
                    1 -> handler.onSecondaryAction(storyBean)
                    2 -> {
                        // The last-story dialog appears only when at most one item remains and the
                        // collection is released. For example, itemCount 1 with a released
                        // collection gets the last-one message. itemCount 1 with an unreleased
                        // collection, or itemCount 3, gets the ordinary remove dialog.
                        if (activity.adapter.itemCount <= 1 && activity.repository.collection.isReleased) {
                            val builder: AlertDialogBuilder = AppAlertDialog.AlertBuilder(activity)
                            builder.setMessage(R.string.story_last_one_remove_message)
                            builder.setNegativeButton(R.string.cancel, null)
                            builder.setPositiveButton(R.string.delete, UgcDetailDialogClickListener(activity, 1))
                            builder.show()
                        } else {
                            val builder: AlertDialogBuilder = AppAlertDialog.AlertBuilder(activity)
                            builder.setMessage(R.string.story_remove_message)
                            builder.setNegativeButton(R.string.cancel, null)
                            // Deleting this story is handed to UgcDeleteStoryClickListener with
                            // the context's story bean.
                            builder.setPositiveButton(R.string.delete, UgcDeleteStoryClickListener(activity, storyBean))
                            builder.show()
                        }
                    }
                    3 -> {
                        // The uuid is recorded before the picker choice, as in kind 4, so every
                        // picker path finds it set.
                        activity.repository.pendingPhotoUuid = uuid
                        if (ApiConstantsHolder.isShowAiImage()) {
                            val picker = AiPhotoPickerChooseDialog.PhotoPickerDialogBuilder(activity)
                            // UgcDetailInitializer 5 / 6: the page's AI image and photo pickers.
                            picker.pickAiCallback = UgcDetailInitializer(activity, 5) as () -> Unit
                            picker.pickPhotoCallback = UgcDetailInitializer(activity, 6) as () -> Unit
                            picker.show()
                        } else {
                            // This is the same fallback as kind 4: without AI images, the system
                            // picker is limited to images.
                            activity.pickImageLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        }
                    }
                    4 -> activity.detailViewModel.onStoryAction(uuid)
                }
                Unit
            }
            16 -> {
                val actions = first as UgcPreviewAction
                val invoker = second as UgcPreviewAction
                when (p1 as Int) {
                    // Index 0 runs the first stored action and index 1 the second; other indices
                    // do nothing.
                    0 -> actions.invoke()
                    1 -> invoker.invoke()
                }
                Unit
            }
            // Kind 17 casts the captured vector group and map before forwarding, so a wrong type
            // fails here.
            17 -> callLibraryLambda("androidx.compose.ui.graphics.vector.VectorPainterKt", "RenderVectorGroup\$lambda\$0", first as VectorGroup, second as Map<*, *>, p1 as Composer, p2 as Int)
            18 -> {
                val actions = first as VideoHighlightActions
                val one = second as VideoHighlightActions
                when (p1 as Int) {
                    // Index 0 runs the first stored action and index 1 the second; other indices
                    // are ignored.
                    0 -> actions.invoke()
                    1 -> one.invoke()
                }
                Unit
            }
            19 -> {
                // This is item-click routing. p1 is unused and p2 is the position, so p2 = 2
                // passes the third element to onClick. A position outside the list throws
                // IndexOutOfBoundsException.
                val onClick = first as Function1<Any?, *>
                val items = second as List<*>
                onClick.invoke(items[p2 as Int])
                Unit
            }
            20 -> {
                // Same item-click routing as kind 19.
                val onClick = first as Function1<Any?, *>
                val items = second as List<*>
                onClick.invoke(items[p2 as Int])
                Unit
            }
            21 -> {
                // Same item-click routing as kind 19.
                val onClick = first as Function1<Any?, *>
                val items = second as List<*>
                onClick.invoke(items[p2 as Int])
                Unit
            }
            else -> callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "ModalWideNavigationRail_xKBSf_U\$lambda\$8", first as Function2<*, *, *>, second as State<*>, p1 as Composer, p2 as Int)
        }
    }
}
