/*
 * Holds three captured values and a kind byte, and its two-argument invoke switches on kind to
 * decide what those values and the two call arguments mean. Kind 0 runs one item of a chat message
 * action menu, either copying text or passing the dialog uuid to one of two callbacks. Kinds 4, 5,
 * 6, 10, 11, 19 and 22 turn a view holder's images and the tapped views into LargeImageInfo
 * entries and open LargeGalleryActivity at the tapped position. Every other kind casts the fields
 * and arguments and passes them, with a class name and a member name, to callLibraryLambda. The
 * fields are set once at construction and only read afterwards.
 */
package unnamed

import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerFormatter
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.NavigationRailItemColors
import androidx.compose.material3.SearchBarColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import com.velvoto.crucio.App
import com.velvoto.crucio.base.tools.os.AppInfo
import com.velvoto.crucio.data.ai_chat.internal.AiChatContent
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2HeaderViewHolder
import com.velvoto.crucio.feature.others.LargeGalleryActivity
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2ItemViewHolder
import com.velvoto.crucio.feature.comment2.story_dialog.DialogCommentViewHolder
import com.velvoto.crucio.feature.comment2.thread.adapter.CommentThreadViewHolder
import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussPageViewHolder
import com.velvoto.crucio.feature.notify.comment.adapter.NotifyCommentViewHolder
import com.velvoto.crucio.feature.story3.dialogue_comment.render.Story3DialogueCommentViewHolder
import com.velvoto.crucio.api.base.ApiUrl
import me.relex.largeimage.LargeImageInfo
import kotlin.jvm.internal.Ref

/**
 * Because it implements Function2, an instance can be passed wherever a two-argument function is
 * expected. The primary constructor accepts Any? for all three fields, so pairing a kind with
 * fields of the wrong types is not caught here; it fails with a ClassCastException only when
 * invoke reaches that kind's casts.
 */
class DispatchingFunction2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Byte,
) : Function2<Any?, Any?, Any?> {
    /**
     * Builds kind 0, the item click of a group chat message's action menu (ChatItemActionMenu,
     * which AiChatGroupDetailActivity shows with the message and its two GroupDetailLambda
     * callbacks); host is not stored, only the chat item and the two callbacks.
     */
    constructor(
        host: ChatItemActionMenu,
        first: AiChatItemModel.Chat,
        second: Function1<*, *>,
        third: Function1<*, *>,
    ) : this(first, second, third, 0)

    /**
     * Stores onItemClick in second and colors in third, the reverse of their parameter order, and
     * fixes kind to 7; branch 7 reads the fields as first, third, second, so the library call
     * receives modifier, colors and onItemClick in their original order.
     */
    internal constructor(
        modifier: Modifier,
        colors: ContextMenuColors,
        onItemClick: Function1<*, *>,
    ) : this(modifier, onItemClick, colors, 7)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val chat: AiChatItemModel.Chat = first as AiChatItemModel.Chat
            val secondCallback: Function1<Any?, Any?> = second as Function1<Any?, Any?>
            val thirdCallback: Function1<Any?, Any?> = third as Function1<Any?, Any?>
            // p1 is the index of the chosen menu item, and p2 is not read in this branch. Index 0
            // copies the message text, while 1 and 2 pass the dialog uuid to the second and third
            // callback. Any other index, for example 3, matches no case and the branch still
            // returns Unit.
            val index = p1 as Int
            when (index) {
                0 -> {
                    val target = chat.character
                    val dialog = chat.dialog
                    // role 1 copies the trimmed text as is
                    AppInfo.copyToClipboard(
                        App.context,
                        if (target.role == 1) {
                            // trim runs only on a non-null text, and orEmpty then turns a null
                            // text into an empty string, so the clipboard call always receives a
                            // non-null value.
                            dialog.text?.trim().orEmpty()
                        } else {
                            // Other roles go through AiChatContent.toPlainText after the same
                            // trim and null handling.
                            AiChatContent.toPlainText(
                                dialog.text?.trim().orEmpty()
                            )
                        }
                    )
                }

                1 -> {
                    secondCallback.invoke(chat.dialog.uuid)
                }

                2 -> {
                    thirdCallback.invoke(chat.dialog.uuid)
                }
            }
            Unit
        }

        // The casts are evaluated as arguments before callLibraryLambda is entered, so a field or
        // argument of the wrong type throws here instead of inside that call. Most of these
        // library branches expect a Composer and an Int as p1 and p2.
        1 -> callLibraryLambda("androidx.compose.material3.AlertDialogKt", "AlertDialogContent_4hvqGtA\$lambda\$0\$0\$1\$0", 
            first,
            second as Function2<*, *, *>,
            third as Function2<*, *, *>,
            p1 as Composer,
            p2 as Int
        )

        2 -> callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt", "ProvidePlatformTextContextMenuToolbar\$lambda\$5", 
            first as Modifier,
            second as MutableState<*>,
            third as Function2<*, *, *>,
            p1 as Composer,
            p2 as Int
        )

        // Unlike most library branches, this one takes a DrawScope and a Float as the call
        // arguments, and first is passed on without a cast.
        3 -> callLibraryLambda("androidx.compose.foundation.border.BorderLogic", "createDrawRectBorder\$lambda\$0", 
            first,
            second as Rect,
            third as Brush,
            p1 as DrawScope,
            p2 as Float
        )

        4 -> {
            val listener = first as CommentListener?
            val holder = second as CommentReply2HeaderViewHolder
            // images and views are matched by position. With 3 images and 2 views, the first two
            // LargeImageInfo entries get a source view and the third gets none, because getOrNull
            // returns null for index 2.
            val images = third as List<ImageBean>
            val views = p1 as List<View>
            val position = p2 as Int
            val context = holder.binding.root.context
            val infos = ArrayList<LargeImageInfo>()
            images.forEachIndexed { i, image ->
                val thumbnailUrl = ApiUrl.Image.buildUrl(image.width, image.uuid, "jpeg")
                val largeUrl = ApiUrl.Image.buildUrl(holder.maxContentWidth, image.uuid, ApiUrl.Image.format)
                val builder = LargeImageInfo.Builder()
                builder.setSize(image.width, image.height)
                builder.setUrl(largeUrl)
                builder.setThumbnailUrl(thumbnailUrl)
                val view = views.getOrNull(i)
                if (view != null) {
                    builder.setSourceView(view)
                }
                infos.add(builder.info)
            }
            // a listener is required to open the viewer
            listener!!
            // The gallery starts only after the listener check has passed. If the listener is
            // null, the whole info list is built first and then a NullPointerException is thrown
            // before the activity opens.
            LargeGalleryActivity.start(context, position, infos)
            Unit
        }

        // Follows the same steps as kind 4 for a reply item holder, including the null check that
        // comes after the list is built.
        5 -> {
            val listener = first as CommentListener?
            val holder = second as CommentReply2ItemViewHolder
            val images = third as List<ImageBean>
            val views = p1 as List<View>
            val position = p2 as Int
            val context = holder.binding.root.context
            val infos = ArrayList<LargeImageInfo>()
            images.forEachIndexed { i, image ->
                val thumbnailUrl = ApiUrl.Image.buildUrl(image.width, image.uuid, "jpeg")
                val largeUrl = ApiUrl.Image.buildUrl(holder.maxContentWidth, image.uuid, ApiUrl.Image.format)
                val builder = LargeImageInfo.Builder()
                builder.setSize(image.width, image.height)
                builder.setUrl(largeUrl)
                builder.setThumbnailUrl(thumbnailUrl)
                val view = views.getOrNull(i)
                if (view != null) {
                    builder.setSourceView(view)
                }
                infos.add(builder.info)
            }
            // a listener is required to open the viewer
            listener!!
            LargeGalleryActivity.start(context, position, infos)
            Unit
        }

        6 -> {
            val listener = first as CommentListener?
            val holder = second as CommentThreadViewHolder
            val images = third as List<ImageBean>
            val views = p1 as List<View>
            val position = p2 as Int
            val context = holder.binding.root.context
            val infos = ArrayList<LargeImageInfo>()
            images.forEachIndexed { i, image ->
                val thumbnailUrl = ApiUrl.Image.buildUrl(image.width, image.uuid, "jpeg")
                // Unlike kinds 4 and 5, this branch passes holder.sectionPadding as the first
                // argument when building the large URL.
                val largeUrl = ApiUrl.Image.buildUrl(holder.sectionPadding, image.uuid, ApiUrl.Image.format)
                val builder = LargeImageInfo.Builder()
                builder.setSize(image.width, image.height)
                builder.setUrl(largeUrl)
                builder.setThumbnailUrl(thumbnailUrl)
                val view = views.getOrNull(i)
                if (view != null) {
                    builder.setSourceView(view)
                }
                infos.add(builder.info)
            }
            // a listener is required to open the viewer
            listener!!
            LargeGalleryActivity.start(context, position, infos)
            Unit
        }

        // The order third, second swaps the two fields back to how the internal constructor
        // received them.
        7 -> callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuUiKt", "ContextMenuPopup\$lambda\$1", 
            first as Modifier,
            third,
            second as Function1<*, *>,
            p1 as Composer,
            p2 as Int
        )

        // Kinds 8 and 9 differ only in the state type they cast and the member they name; both
        // share the formatter and colors types.
        8 -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "DatePicker\$lambda\$2", 
            first as DatePickerState,
            second as DatePickerFormatter,
            third as DatePickerColors,
            p1 as Composer,
            p2 as Int
        )

        9 -> callLibraryLambda("androidx.compose.material3.DateRangePickerKt", "DateRangePicker\$lambda\$2", 
            first as DateRangePickerState,
            second as DatePickerFormatter,
            third as DatePickerColors,
            p1 as Composer,
            p2 as Int
        )

        10 -> {
            val listener = first as CommentActionListener2?
            val holder = second as DialogCommentViewHolder
            val detail = third as CommentDetailModel
            val views = p1 as List<View>
            val position = p2 as Int
            // A null listener skips the gallery without throwing, unlike kinds 4, 5, 6 and 19,
            // which throw. Inside the check, image!! throws if the comment has no image. That
            // single image is wrapped in a one-item list for buildImageInfos, together with all
            // the tapped views.
            if (listener != null) {
                val context = holder.itemView.context
                LargeGalleryActivity.start(
                    context,
                    position,
                    holder.buildImageInfos(listOf(detail.comment.image!!), views)
                )
            }
            Unit
        }

        11 -> {
            val callback = first as ListDataCallback?
            val holder = second as DiscussPageViewHolder
            val images = third as List<ImageBean>
            val views = p1 as List<View>
            val position = p2 as Int
            // As in kind 10, a null callback skips everything without throwing, and the info list
            // is built only when the callback is present.
            if (callback != null) {
                val context = holder.binding.root.context
                val infos = ArrayList<LargeImageInfo>()
                images.forEachIndexed { i, image ->
                    val thumbnailUrl = ApiUrl.Image.buildUrl(image.width, image.uuid, "jpeg")
                    // This branch passes holder.paddingSize as the first argument when building
                    // the large URL.
                    val largeUrl = ApiUrl.Image.buildUrl(holder.paddingSize, image.uuid, ApiUrl.Image.format)
                    val builder = LargeImageInfo.Builder()
                    builder.setSize(image.width, image.height)
                    builder.setUrl(largeUrl)
                    builder.setThumbnailUrl(thumbnailUrl)
                    val view = views.getOrNull(i)
                    if (view != null) {
                        builder.setSourceView(view)
                    }
                    infos.add(builder.info)
                }
                LargeGalleryActivity.start(context, position, infos)
            }
            Unit
        }

        // Kinds 12 and 13 receive a Density and a Constraints as the call arguments rather than a
        // Composer and an Int. Kind 12 pairs them with a horizontal arrangement and kind 13 with a
        // vertical one.
        12 -> callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt", "rememberColumnSlots\$lambda\$0\$0", 
            first as PaddingValues,
            second as StaggeredGridCells,
            third as Arrangement.Horizontal,
            p1 as Density,
            p2 as Constraints
        )

        13 -> callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridDslKt", "rememberRowSlots\$lambda\$0\$0", 
            first as PaddingValues,
            second as StaggeredGridCells,
            third as Arrangement.Vertical,
            p1 as Density,
            p2 as Constraints
        )

        14 -> callLibraryLambda("androidx.compose.material3.MenuDefaults", "DropdownMenuItemTrailingLabel\$lambda\$0", 
            first as Modifier,
            second as PaddingValues,
            third as Function2<*, *, *>,
            p1 as Composer,
            p2 as Int
        )

        15 -> callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuContent_Qj0Zi0g\$lambda\$7", 
            first as Modifier,
            second as ScrollState,
            third as Function3<*, *, *, *>,
            p1 as Composer,
            p2 as Int
        )

        16 -> callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuGroup_BfByrIA\$lambda\$5", 
            first as Modifier,
            second as PaddingValues,
            third as Function3<*, *, *, *>,
            p1 as Composer,
            p2 as Int
        )

        17 -> callLibraryLambda("androidx.compose.material3.NavigationRailKt", "NavigationRail_qi6gXK8\$lambda\$0", 
            first as WindowInsets,
            second as Function3<*, *, *, *>,
            third as Function3<*, *, *, *>,
            p1 as Composer,
            p2 as Int
        )

        18 -> callLibraryLambda("androidx.compose.material3.NavigationRailKt", "NavigationRailItem\$lambda\$3\$3", 
            first as State<*>,
            second as NavigationRailItemColors,
            third as Shape,
            p1 as Composer,
            p2 as Int
        )

        19 -> {
            val listener = first as ThemeSpec?
            val holder = second as NotifyCommentViewHolder
            val images = third as List<ImageBean>
            val views = p1 as List<View>
            val position = p2 as Int
            val context = holder.itemView.context
            // The holder's own buildImageInfos produces the list here, in place of the inline loop
            // that kinds 4 to 6 and 11 use. The listener check that follows throws on null, as in
            // kind 4.
            val infos = holder.buildImageInfos(images, views)
            // a listener is required to open the viewer
            listener!!
            LargeGalleryActivity.start(context, position, infos)
            Unit
        }

        // Here first is an Animatable, passed on with its type arguments unchecked.
        20 -> callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBarImpl_j1jLAyQ\$lambda\$6", 
            first as Animatable<*, *>,
            second as SearchBarColors,
            third as Function3<*, *, *, *>,
            p1 as Composer,
            p2 as Int
        )

        21 -> callLibraryLambda("androidx.compose.material3.SegmentedButtonKt", "SegmentedButtonContent\$lambda\$0\$0", 
            first as Function2<*, *, *>,
            second as Function2<*, *, *>,
            third as FiniteAnimationSpec<*>,
            p1 as Composer,
            p2 as Int
        )

        // Mirrors kind 10 with a CompositeListener and the holder's buildLargeImageInfos. A null
        // listener skips the gallery, and a comment without an image throws at image!! only when
        // the listener is present.
        22 -> {
            val listener = first as CompositeListener?
            val holder = second as Story3DialogueCommentViewHolder
            val detail = third as CommentDetailModel
            val views = p1 as List<View>
            val position = p2 as Int
            if (listener != null) {
                val context = holder.itemView.context
                LargeGalleryActivity.start(
                    context,
                    position,
                    holder.buildLargeImageInfos(listOf(detail.comment.image!!), views)
                )
            }
            Unit
        }

        else -> callLibraryLambda("androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState", "detectCursorHandleDragGestures\$lambda\$3", 
            first as Ref.LongRef,
            second,
            third as Ref.LongRef,
            p1 as PointerInputChange,
            p2 as Offset
        )
    }
}
