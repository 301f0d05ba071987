/*
 * Packs many different zero-argument callbacks into one class. Each instance holds two captured
 * values and a kind byte, and invoke switches on the kind to run the matching body. Most kinds
 * pass both values by class and method name through callLibraryLambda to a library lambda. The
 * rest run app logic directly: removing a comment-list ad, starting a user search, building ad
 * tracking parameters, syncing moment-editor tags, or closing a feed ad. Each kind must be built
 * with values of the types its branch casts to, or invoke throws ClassCastException.
 */
@file:OptIn(androidx.compose.foundation.style.ExperimentalFoundationStyleApi::class)

package unnamed

import androidx.compose.foundation.style.PlacementModifierScope
import androidx.compose.foundation.style.PlacementNode
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import com.velvoto.crucio.base.tools.ad.InterstitialAdLoader
import com.velvoto.crucio.feature.comment2.story_dialog.DialogComment2Adapter
import com.velvoto.crucio.feature.moment.adapter.notify.NotifyMomentPageAdapter
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditor2Activity
import com.velvoto.crucio.feature.moment.publish.editor.MomentEditorRepository
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentAddTagAdapter
import com.velvoto.crucio.feature.moment.publish.editor.adapter.tag.MomentEditorTagAdapter
import com.velvoto.crucio.feature.search.users.follow.FollowUserSearchViewModel
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2Fragment
import com.velvoto.crucio.feature.story.dialog_comment2.comments.DialogCommentPage2ViewModel
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.internal.http2.Http2Connection
import kotlin.jvm.internal.Ref

/**
 * A no-argument function whose body is selected by [kind]; each branch works on the two captured values.
 */
class DispatchingFunction0(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Byte,
) : () -> Any? {
    /**
     * The result depends on the branch. Forwarding kinds return the library lambda's result. Kinds
     * 1, 20 and 26 return Unit, kind 6 returns the SearchPager result, kind 11 returns a map, and
     * kind 21 returns the wrapped callback's result.
     */
    override fun invoke(): Any? {
        // Because kind is a Byte, every value outside 0..28, negatives included, reaches the else
        // branch, which is the placement-node measure lambda.
        return when (kind.toInt()) {
            // Kinds that cast before forwarding fail here when the captured types are wrong. Kinds
            // that forward first and second uncast do no check in this class.
            0 -> {
                callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "OpenContextMenu\$lambda\$0\$0", 
                    first as TextContextMenuDataProvider,
                    second as Function0<*>
                )
            }
            1 -> {
                val adapter = first as DialogComment2Adapter
                val listener = second as CommentListItem32.Ad
                // With no listener set, the branch does nothing and still returns Unit. A listener
                // of any other type than the fragment's PageListener throws on the cast below.
                adapter.listener?.let { pageListener ->
                    val fragment: DialogCommentPage2Fragment =
                        (pageListener as DialogCommentPage2Fragment.PageListener).fragment
                    val model: DialogCommentPage2ViewModel = fragment.viewModel
                    // The removal goes through the view model's comment list update, so the callback
                    // receives both the ad item and the model.
                    model.commentList.update(CommentRemovalCallback(listener, model, 0))
                }
                Unit
            }
            2 -> callLibraryLambda("kotlinx.serialization.internal.EnumSerializer", "descriptor_delegate\$lambda\$0", first, second)
            3 -> callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuKt\$ExposedDropdownMenuBox\$scope\$1\$1", "menuAnchor_2Hz36ac\$lambda\$0",
                first as String,
                second as MutableState<*>
            )
            4 -> callLibraryLambda("androidx.compose.ui.focus.FocusTargetNode", "invalidateFocus\$lambda\$0", first, second)
            5 -> callLibraryLambda("androidx.compose.foundation.FocusableNode", "retrievePinnableContainer\$lambda\$0", 
                first as Ref.ObjectRef<*>,
                second
            )
            6 -> {
                val model: FollowUserSearchViewModel = first as FollowUserSearchViewModel
                val str: String = second as String
                // The view model's per-keyword search (its SearchPager), so only the query text
                // varies per call.
                model.SearchPager(str)
            }
            7 -> callLibraryLambda("androidx.compose.runtime.GapComposer", "insertMovableContentGuarded\$lambda\$0\$0\$1\$0\$0\$0\$0", first, second)
            8 -> callLibraryLambda("androidx.compose.ui.input.pointer.HitPathTracker", "addHitPath_QJqDSyo\$lambda\$0", first, second)
            9 -> callLibraryLambda("okhttp3.internal.http2.Http2Connection\$ReaderRunnable", "headers\$lambda\$0\$0", first, second)
            10 -> callLibraryLambda("okhttp3.internal.http2.Http2Connection\$ReaderRunnable", "applyAndAckSettings\$lambda\$0\$0\$1",
                first as Http2Connection,
                second as Ref.ObjectRef<*>
            )
            // Builds the tracking parameters for an interstitial ad session from the slot's track
            // entries, when present, plus the loader's request id.
            11 -> {
                val adSession = first as InterstitialAdLoader.AdLoadSession
                val loader = second as InterstitialAdLoader
                val adSlot = adSession.adSlot
                val requestId = loader.requestId
                // LinkedHashMap keeps insertion order, so the slot's entries come first and
                // ad_session_uuid comes last, unless track already held that key.
                val map = LinkedHashMap<String, JsonElement>()
                adSlot.track?.let { map.putAll(it) }
                // Written after putAll, so it overwrites any ad_session_uuid the slot's track
                // carried, keeping that key's earlier position.
                map["ad_session_uuid"] = JsonPrimitive(requestId)
                map
            }
            12 -> callLibraryLambda("kotlinx.serialization.json.internal.JsonNamesMapKt", "deserializationNamesMap\$lambda\$0", first, second)
            13 -> callLibraryLambda("androidx.compose.ui.node.LayoutNode", "calculateSemanticsConfiguration\$lambda\$0", first, second)
            14 -> callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridItemProviderKt", "rememberLazyGridItemProviderLambda\$lambda\$0\$1", first, second)
            15 -> callLibraryLambda("androidx.compose.foundation.pager.LazyLayoutPagerKt", "rememberPagerItemProviderLambda\$lambda\$0\$1", first, second)
            16 -> callLibraryLambda("androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt", "LazySaveableStateHolderProvider\$lambda\$0\$0", first, second)
            17 -> callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt", "rememberStaggeredGridItemProviderLambda\$lambda\$0\$1", first, second)
            18 -> callLibraryLambda("androidx.compose.runtime.LinkComposer", "insertMovableContentGuarded\$lambda\$0\$0\$1\$0\$0\$0\$0\$0", first, second)
            19 -> callLibraryLambda("androidx.compose.ui.MediaQueryKt", "derivedMediaQuery\$lambda\$1\$0", first, second)
            // adapter.items is read at invoke time, not when the callback was built, so the
            // repository gets the tags as they stand when it runs.
            20 -> {
                val activity = first as MomentEditor2Activity
                val adapter = second as MomentEditorTagAdapter
                val repository: MomentEditorRepository = activity.repository
                repository.setTags(adapter.items as List<String>)
                Unit
            }
            21 -> {
                val adapter = first as MomentAddTagAdapter
                // second is the tag adapter's previous callback (case 20, on the tag adapter), run last.
                val previous = second as DispatchingFunction0
                val adapter2 = previous.second as MomentEditorTagAdapter
                // z is true when the editor has at least one tag.
                val z = adapter2.items.isNotEmpty()
                // Only a change notifies the add-tag adapter. Row 0 is inserted once when the
                // first tag appears and removed once when the last one goes, and repeated calls in
                // the same state touch nothing.
                if (z != adapter.showAddTag) {
                    if (z) {
                        adapter.notifyItemInserted(0)
                    } else {
                        adapter.notifyItemRemoved(0)
                    }
                    adapter.showAddTag = z
                }
                // Runs after the add-tag row update, and its result becomes this branch's result.
                previous.invoke()
            }
            22 -> callLibraryLambda("androidx.compose.material3.NavigationBarKt", "NavigationBarItem\$lambda\$7\$0\$0", first, second)
            // The modal drawer's scrim fraction: the library lambda now also takes the drawer's
            // closed-edge value, which ModalNavigationDrawer passes as the constant 0f.
            23 -> callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "ModalNavigationDrawer_FHprtrg\$lambda\$9\$2\$0", 0f, first as DrawerState, second as MutableFloatState)
            24 -> callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "rememberDrawerState\$lambda\$1\$0", first, second)
            25 -> callLibraryLambda("androidx.compose.runtime.NextFrameEndCallbackQueue", "onNewAwaiters\$lambda\$0", first, second)
            26 -> {
                // The ad row's close button (NotifyMomentPageAdapter passes the AdItem): the page's
                // callback drops the ad, as AlneDexPageAdapter's close does (ActionInvoker2 27).
                val adapter = first as NotifyMomentPageAdapter
                val adItem = second as MomentFeedItem.AdItem
                // The callback receives the same AdItem that was captured for this row.
                adapter.callback.onAdItemClose(adItem)
                Unit
            }
            27 -> callLibraryLambda("kotlinx.serialization.internal.ObjectSerializer", "descriptor_delegate\$lambda\$0", first, second)
            // Both values are cast to LoadStates first, so a wrong type fails here before the
            // paging lambda is reached.
            28 -> {
                val loadStates = first as LoadStates
                val loadStates2 = second as LoadStates
                callLibraryLambda("androidx.paging.PagingData\$Companion", "empty\$lambda\$1",
                    loadStates,
                    loadStates2
                )
            }
            else -> callLibraryLambda("androidx.compose.foundation.style.PlacementNode", "measure_3p2s80s\$lambda\$0\$0", 
                first as PlacementNode,
                second as PlacementModifierScope
            )
        }
    }
}
