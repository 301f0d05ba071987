/*
 * A single Function1 that bundles many unrelated one-argument callbacks: the constructor captures
 * two values plus a kind byte, and invoke switches on kind to decide how first, second and input
 * are cast and what runs. Kinds 0 to 28 each have a branch, and every other value falls to the
 * final one. Many branches pass the captured pair and the input to callLibraryLambda along with a
 * class name and a lambda name. The rest edit comment lists and reply counts, select payment rows,
 * update follow state, open user badge dialogs or theme the home navigation bar, and return Unit.
 * If an argument has the wrong type for its kind, the cast throws ClassCastException before any
 * work is done.
 */
@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import comment.CommentUser
import android.graphics.Paint
import androidx.compose.material3.DatePickerColors
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.sqlite.SQLiteConnection
import androidx.window.embedding.EmbeddingCompat
import androidx.window.embedding.EmbeddingInterfaceCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velvoto.crucio.base.instances.DecorationThemeManager
import com.velvoto.crucio.database.collection.CollectionAutoPaymentEntity
import com.velvoto.crucio.database.collection.CollectionDao_Impl
import com.velvoto.crucio.databinding.IncludeDiscussDetailHeaderBinding
import com.velvoto.crucio.databinding.IncludeHomeNavigationBarBinding
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2Dialog
import com.velvoto.crucio.feature.comment2.reply.CommentReplyDetail2ViewModel
import com.velvoto.crucio.feature.comment2.reply.adapter.CommentReply2HeaderViewHolder
import com.velvoto.crucio.feature.discuss.adapter.viewholder.DiscussPageViewHolder
import com.velvoto.crucio.feature.discuss.detail2.binder.DiscussDetailHeaderBinder
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexDetailPayAdapter
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailPaymentComponent
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.home.binder.HomeNavigationBarBinder
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2ViewModel
import kotlin.jvm.internal.Ref
import unnamed.CommentListItem32 as CommentListItem
import unnamed.CommentThreadItem as FeedItem

/**
 * first and second are the values captured when the callback was made, and kind picks the branch;
 * their types depend on kind and are checked only by the casts in invoke.
 */
public class SwitchFunction12(val first: Any?, val second: Any?, val kind: Byte) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(input: Any?): Any? {
        // kind is widened to Int, so negative bytes and values above 28 all reach the else branch.
        return when (kind.toInt()) {
            0 -> {
                // Passes the captured pair and the input, uncast, to callLibraryLambda with a
                // class name and a lambda name, and returns whatever that call returns; the other
                // library branches work the same way.
                callLibraryLambda("androidx.compose.foundation.text.ClickableTextKt", "ClickableText_4YKlhWE\$lambda\$3\$0", first, second, input)
            }
            1 -> {
                val dao = first as CollectionDao_Impl
                val entity = second as CollectionAutoPaymentEntity
                val connection = input as SQLiteConnection
                // Inserts the captured entity through the DAO's insert adapter on the connection
                // given as input; any result of the insert is dropped and Unit is returned.
                dao.__insertAdapterOfCollectionAutoPaymentEntity.insert(connection, entity)
                Unit
            }
            2 -> {
                val holder = second as CommentReply2HeaderViewHolder
                val userUuid = input as String
                val context = holder.binding.rootView.context
                // first is ignored here; the user uuid comes from input, and the dialog uses the
                // context of the header holder's root view.
                UserNavigator.showUserBadgeDialog(context, userUuid)
                Unit
            }
            3 -> {
                // The reply sheet's like result: handed to the screens below that share the event view model.
                val dialog = first as CommentReplyDetail2Dialog
                val commentUuid = second as String
                val likeInfo = input as LikeBean
                // The comment uuid and the like info are wrapped into one event, so listeners get
                // both together.
                dialog.eventViewModel.likeCommentEvent(CommentLikeEvent(commentUuid, likeInfo))
                Unit
            }
            4 -> {
                val model = first as CommentEntryModel
                val state = (second as CommentReplyDetail2ViewModel)._state
                val list = input as MutableList<ContentItem>
                // Items matched by ListFilterFunction(8) are removed before the section and the
                // new comment are placed.
                list.removeAll(ListFilterFunction(8) as (ContentItem) -> Boolean)
                // the section item goes right below the header, or on top without one
                if (list.none { it is ContentItem.SectionItem }) {
                    val headerIndex = list.indexOfFirst { it is ContentItem.HeaderItem }
                    if (headerIndex != -1) {
                        // For example, if the filtered list is [HeaderItem, CommentItem a], the
                        // section goes in at index 1, giving [HeaderItem, SectionItem, CommentItem
                        // a].
                        list.add(headerIndex + 1, ContentItem.SectionItem)
                    } else {
                        list.add(0, ContentItem.SectionItem)
                    }
                }
                // The new comment always goes at the end, after any existing replies, whether or
                // not a section was just added.
                list.add(ContentItem.CommentItem(model))
                val current = state.value
                // With no state yet, the list is still changed but no reply count is updated.
                if (current != null) {
                    val detail = current.detail
                    val comment = detail.comment
                    // Copies are made at all three levels so that a new state object is assigned
                    // and observers see the change; a count of 4 becomes 5.
                    state.value = current.copy(detail = detail.copy(comment = comment.copy(totalReplyCount = comment.totalReplyCount + 1)))
                }
                Unit
            }
            5 -> {
                val uuid = first as String
                val state = (second as CommentReplyDetail2ViewModel)._state
                val list = input as MutableList<ContentItem>
                // An explicit iterator lets items be removed during the scan. The loop does not
                // stop at the first match, so every CommentItem with this uuid is removed and the
                // count goes down once for each.
                val iterator = list.iterator()
                var removed = false
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is ContentItem.CommentItem && item.model.detail.comment.uuid == uuid) {
                        iterator.remove()
                        val current = state.value
                        if (current != null) {
                            val detail = current.detail
                            val comment = detail.comment
                            // coerceAtLeast keeps the count from going below zero, so a count of 0
                            // stays 0 instead of becoming -1.
                            state.value = current.copy(detail = detail.copy(comment = comment.copy(totalReplyCount = (comment.totalReplyCount - 1).coerceAtLeast(0))))
                        }
                        removed = true
                    }
                }
                // show the empty item once the last reply is gone
                if (removed) {
                    // Both checks must pass, so EmptyItem is added at most once, and only when
                    // this call removed something and no comment is left.
                    if (list.none { it is ContentItem.CommentItem } && list.none { it is ContentItem.EmptyItem }) {
                        list.add(ContentItem.EmptyItem)
                    }
                }
                Unit
            }
            6 -> {
                val model = first as CommentEntryModel
                // The IntRef gives the caller the index where a top-level comment was placed; for
                // replies it is never written.
                val insertedIndex = second as Ref.IntRef
                val list = input as MutableList<FeedItem>
                // topCommentUuid names the comment being answered; when it is null or empty, the
                // new entry is treated as top-level.
                val authorUuid = model.detail.comment.topCommentUuid
                if (authorUuid.isNullOrEmpty()) {
                    // a new top-level comment goes right after the divider
                    val dividerIndex = list.indexOfFirst { it is FeedItem.LatestSection }
                    if (dividerIndex != -1) {
                        // For example, with the divider at index 3, the comment is inserted at 4
                        // and the caller reads 4.
                        insertedIndex.element = dividerIndex + 1
                        list.add(insertedIndex.element, FeedItem.CommentItemWrapper(CommentThreadModel(model)))
                    } else {
                        // Without a divider, one is appended first and then the comment, so size -
                        // 1 points at the comment just added.
                        list.add(FeedItem.LatestSection)
                        list.add(FeedItem.CommentItemWrapper(CommentThreadModel(model)))
                        insertedIndex.element = list.size - 1
                    }
                } else {
                    // a reply is put first into the thread of the comment it answers
                    val size = list.size
                    // The scan runs over the whole list without breaking, so every wrapper whose
                    // top comment matches is updated, not only the first.
                    for (index in 0 until size) {
                        val item = list[index]
                        if (item is FeedItem.CommentItemWrapper) {
                            val thread = item.thread
                            if (thread.top.detail.comment.uuid == authorUuid) {
                                val top = thread.top
                                val detail = top.detail
                                val comment = detail.comment
                                // The top comment's reply count goes up by one; maxOf keeps the
                                // result at zero or more.
                                val updatedTop = top.copy(detail = detail.copy(comment = comment.copy(totalReplyCount = maxOf(0, comment.totalReplyCount + 1))))
                                val replies = thread.replies.toMutableList()
                                // The reply goes at the front of a mutable copy of the replies,
                                // and the wrapper at this index is replaced by a new thread built
                                // from the updated top and that copy.
                                replies.add(0, model)
                                list[index] = FeedItem.CommentItemWrapper(CommentThreadModel(updatedTop, replies))
                            }
                        }
                    }
                }
                Unit
            }
            7 -> {
                callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuAreaKt", "ContextMenuArea\$lambda\$1\$0", first, second, input)
            }
            8 -> {
                callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "CoreTextField\$lambda\$20\$0", first, second, input)
            }
            9 -> {
                callLibraryLambda("androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode", "applySemantics\$lambda\$4", first, second, input)
            }
            10 -> {
                // The casts here make wrong-typed arguments fail in this class before the library
                // call is made; kinds 17 and 24 do the same.
                callLibraryLambda("androidx.compose.material3.DatePickerKt", "Month\$lambda\$0\$0", first, second as DatePickerColors, input as ContentDrawScope)
            }
            11 -> {
                val uuid = first as String
                second as DialogCommentPage2ViewModel
                val list = input as MutableList<CommentListItem>
                // Unlike kind 5, the loop stops after the first matching Comment, so at most one
                // item is removed. refreshList is called even when nothing matched.
                val iterator = list.listIterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is CommentListItem.Comment && item.entry.detail.comment.uuid == uuid) {
                        iterator.remove()
                        break
                    }
                }
                // The captured view model is cast above but not used; the list is handed to the
                // static refreshList.
                DialogCommentPage2ViewModel.refreshList(list)
                Unit
            }
            12 -> {
                val binding = second as IncludeDiscussDetailHeaderBinding
                val userUuid = input as String
                val context = binding.rootView.context
                // first is not used; the context of the discuss header binding's root view opens
                // the badge dialog for the user uuid in input.
                UserNavigator.showUserBadgeDialog(context, userUuid)
                Unit
            }
            13 -> {
                val listener = first as ListDataCallback?
                val holder = second as DiscussPageViewHolder
                val userUuid = input as String
                // A null listener makes the tap do nothing; when a listener is present it is not
                // called, it only allows the dialog to open.
                if (listener != null) {
                    val context = holder.binding.rootView.context
                    UserNavigator.showUserBadgeDialog(context, userUuid)
                }
                Unit
            }
            14 -> {
                callLibraryLambda("okhttp3.internal.cache.DiskLruCache\$Editor", "newSink\$lambda\$0\$0", first, second, input)
            }
            15 -> {
                callLibraryLambda("androidx.compose.ui.graphics.drawscope.DrawScope", "record_JVtK1S4\$lambda\$0", first, second, input)
            }
            16 -> {
                callLibraryLambda("androidx.compose.ui.text.input.EditProcessor", "generateBatchErrorMessage\$lambda\$0\$0", first, second, input)
            }
            17 -> {
                callLibraryLambda("androidx.window.embedding.EmbeddingCompat", "setEmbeddingCallback\$lambda\$0", first as EmbeddingInterfaceCompat.EmbeddingCallbackInterface, second as EmbeddingCompat, input as List<*>)
            }
            18 -> {
                callLibraryLambda("androidx.compose.material3.ExposedDropdownMenu_androidKt", "SoftKeyboardListener\$lambda\$0\$0", first, second, input)
            }
            19 -> {
                val component = first as MilerexDetailPaymentComponent
                val adapter = second as MilerexDetailPayAdapter
                // Only the uuid of the tapped product reaches the adapter.
                val uuid = (input as MilerexProductBean).uuid
                // A tapped row: the recommended product is dropped and unhighlighted before the
                // adapter selects the row.
                component.cachedProduct = null
                component.setHighlighted(false)
                adapter.changeSelected(uuid)
                Unit
            }
            20 -> {
                val dialog = first as MilerexPaymentDialog
                val adapter = second as MilerexDetailPayAdapter
                val uuid = (input as MilerexProductBean).uuid
                // Same order as the payment component case: drop the recommended card, unstyle
                // it, then select the row.
                dialog.selectedProduct = null
                dialog.updateSelectionStyle(false)
                // As in kind 19, clearing and unstyling happen before changeSelected, so the
                // adapter's selection becomes the only active choice.
                adapter.changeSelected(uuid)
                Unit
            }
            21 -> {
                callLibraryLambda("androidx.compose.foundation.FocusableNode", "emitWithFallback\$lambda\$0", first, second, input)
            }
            22 -> {
                val controller = first as FollowAiCharacterController
                val characterUuid = second as String
                val followed = input as Boolean
                // Stored follow state for the character is updated before the optional callback
                // runs, so the callback sees the new state; a null onFollowChanged is skipped.
                controller.updateState(characterUuid, followed)
                controller.onFollowChanged?.invoke(followed)
                Unit
            }
            23 -> {
                callLibraryLambda("androidx.compose.ui.text.font.FontFamilyResolverImpl", "resolve\$lambda\$0", first, second, input)
            }
            24 -> {
                // The Runnable and nullable Throwable casts check the argument types before
                // callLibraryLambda is called.
                callLibraryLambda("kotlinx.coroutines.android.HandlerContext", "scheduleResumeAfterDelay\$lambda\$1", first, second as Runnable, input as Throwable?)
            }
            25 -> {
                val binder = first as HomeNavigationBarBinder
                val theme = second as DecorationThemeManager.Theme
                val binding = input as IncludeHomeNavigationBarBinding
                // nothing to do when the same theme in the same version is already applied
                if (binder.currentTheme?.uuid == theme.uuid) {
                    val applied = binder.currentTheme
                    if (applied != null && applied.version == theme.version) {
                        return Unit
                    }
                }
                // The new theme is recorded before any view work, so the next call with the same
                // uuid and version returns early.
                binder.currentTheme = theme
                val indexButton = binding.navigationIndexButton
                val rootView = binding.rootView
                val backgroundView = binding.backgroundView
                val indexBinding = indexButton.binding
                // Only a RemoteTheme supplies a resource path; for other themes, null is passed to
                // the drawable loaders.
                val isCustom = theme is DecorationThemeManager.Theme.RemoteTheme
                val indexResourceDir = if (isCustom) theme.resourcePath else null
                val indexConfig = theme.config
                // The home button gets two fixed drawables: the normal icon goes into imageView
                // and the selected icon into logoView, each chosen from a light and a dark name.
                val indexIcon = DimenUtils.loadDrawable(indexButton.context, indexResourceDir, indexConfig.navigationHomeNormal, indexConfig.navigationHomeNormalDark)
                val refreshConfig = theme.config
                val refreshIcon = DimenUtils.loadDrawable(indexButton.context, indexResourceDir, refreshConfig.navigationHomeSelected, refreshConfig.navigationHomeSelectedDark)
                indexBinding.textView.setTextColor(DimenUtils.buildTextColorStateList(theme.config, indexButton.resources))
                indexBinding.imageView.setImageDrawable(indexIcon)
                indexBinding.logoView.setImageDrawable(refreshIcon)

                val discoveryButton = binding.navigationDiscoveryButton
                val discoveryBinding = discoveryButton.binding
                val discoveryResourceDir = if (isCustom) theme.resourcePath else null
                discoveryBinding.textView.setTextColor(DimenUtils.buildTextColorStateList(theme.config, discoveryButton.resources))
                val discoveryConfig = theme.config
                // The discovery, notify, self and live buttons each get one state drawable built
                // from four names: normal, normal dark, selected and selected dark.
                discoveryBinding.imageView.setImageDrawable(DimenUtils.createStateDrawable(discoveryButton.context, discoveryResourceDir, discoveryConfig.navigationDiscoveryNormal, discoveryConfig.navigationDiscoveryNormalDark, discoveryConfig.navigationDiscoverySelected, discoveryConfig.navigationDiscoverySelectedDark))

                val notifyButton = binding.navigationNotifyButton
                val notifyBinding = notifyButton.binding
                val notifyResourceDir = if (isCustom) theme.resourcePath else null
                notifyBinding.textView.setTextColor(DimenUtils.buildTextColorStateList(theme.config, notifyButton.resources))
                val notifyConfig = theme.config
                notifyBinding.imageView.setImageDrawable(DimenUtils.createStateDrawable(notifyButton.context, notifyResourceDir, notifyConfig.navigationInteractionNormal, notifyConfig.navigationInteractionNormalDark, notifyConfig.navigationInteractionSelected, notifyConfig.navigationInteractionSelectedDark))

                val selfButton = binding.navigationSelfButton
                val selfBinding = selfButton.binding
                val selfResourceDir = if (isCustom) theme.resourcePath else null
                selfBinding.textView.setTextColor(DimenUtils.buildTextColorStateList(theme.config, selfButton.resources))
                val selfConfig = theme.config
                selfBinding.imageView.setImageDrawable(DimenUtils.createStateDrawable(selfButton.context, selfResourceDir, selfConfig.navigationMineNormal, selfConfig.navigationMineNormalDark, selfConfig.navigationMineSelected, selfConfig.navigationMineSelectedDark))

                val liveButton = binding.navigationLiveButton
                val liveBinding = liveButton.binding
                val liveResourceDir = if (isCustom) theme.resourcePath else null
                liveBinding.textView.setTextColor(DimenUtils.buildTextColorStateList(theme.config, liveButton.resources))
                val liveConfig = theme.config
                liveBinding.imageView.setImageDrawable(DimenUtils.createStateDrawable(liveButton.context, liveResourceDir, liveConfig.navigationLiveNormal, liveConfig.navigationLiveNormalDark, liveConfig.navigationLiveSelected, liveConfig.navigationLiveSelectedDark))

                val colorConfig = theme.config
                val colorResources = rootView.context.resources
                val lightColor = colorConfig.navigationBackgroundColor
                val darkColor = colorConfig.navigationBackgroundColorDark
                // Night mode picks the dark color string and day mode the light one.
                val isNight = DimenUtils.isNightMode(colorResources)
                // colors that cannot be parsed fall back to transparent
                var backgroundColor = 0
                try {
                    backgroundColor = if (isNight) ColorLuminance.parseColor(darkColor) else ColorLuminance.parseColor(lightColor)
                } catch (e: Exception) {
                }
                backgroundView.setBackgroundColor(backgroundColor)

                val builder = ShapeAppearanceModel.builder()
                // All corners get a radius of 27 dp, turned into pixels for the shape model.
                builder.setAllCornerSizes(DimenUtils.dpToPxFloat(27.0f))
                val shapeModel = builder.build()
                val shapeDrawable = MaterialShapeDrawable(shapeModel)
                val tintConfig = theme.config
                val tintResources = rootView.context.resources
                val lightTint = tintConfig.navigationBackgroundColor
                val darkTint = tintConfig.navigationBackgroundColorDark
                val isNightTint = DimenUtils.isNightMode(tintResources)
                var tintColor = 0
                try {
                    // The tint is read from the same two color strings as the background color
                    // above; if parsing fails, the tint stays 0, which is transparent.
                    tintColor = if (isNightTint) ColorLuminance.parseColor(darkTint) else ColorLuminance.parseColor(lightTint)
                } catch (e: Exception) {
                }
                shapeDrawable.setTint(tintColor)
                shapeDrawable.paintStyle = Paint.Style.FILL
                // The rounded, filled drawable becomes the background view's background, in place
                // of the plain color set earlier.
                backgroundView.background = shapeDrawable
                Unit
            }
            26 -> {
                callLibraryLambda("androidx.compose.material3.IndicatorLineNode", "drawWithCacheModifierNode\$lambda\$0\$2", first, second, input)
            }
            27 -> {
                callLibraryLambda("androidx.compose.animation.core.InfiniteTransitionKt", "animateValue\$lambda\$2\$0", first, second, input)
            }
            28 -> {
                callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridKt", "LazyGrid\$lambda\$1\$0\$0", first, second, input)
            }
            else -> {
                // Any kind with no branch of its own, including negative values and values from 29
                // up, runs this library lambda.
                callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridMeasureKt", "measureLazyGrid_KiVNho0\$lambda\$7", first, second, input)
            }
        }
    }
}

