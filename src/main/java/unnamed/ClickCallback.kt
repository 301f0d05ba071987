/*
 * Runs one of thirty-one small actions on a single captured target, chosen by the kind byte fixed
 * at construction. Each invoke switches on kind. Some kinds cast the target and build a paging
 * source, adapter or callback object from it. Some run a side effect on the target and return
 * Unit, and some return the target itself. The rest hand the target, with a class name and a
 * method name, to callLibraryLambda. The target's runtime type must suit its kind, or the cast
 * throws ClassCastException.
 */
package unnamed

import com.velvoto.crucio.feature.index2.domain.Index2PageDensity
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.material3.DrawerState
import androidx.compose.ui.text.input.InputMethodManagerImpl
import androidx.fragment.app.FragmentActivity
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.window.embedding.ExtensionEmbeddingBackend
import com.velvoto.compose.theme.ui.drawablepainter.DrawablePainter
import com.velvoto.crucio.base.network.ws2.GlobalWebSocketManager
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.ui.decoration.preview.DecorationThemePreviewActivity
import com.velvoto.crucio.feature.discovery.gallery3.Discovery3ViewModel
import com.velvoto.crucio.feature.discuss.detail2.DiscussDetail2ViewModel
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexDetailCollectionAdapter
import com.velvoto.crucio.feature.milerex.detail.adapter.MilerexDetailPayAdapter
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailBenefitPrimaryComponent
import com.velvoto.crucio.feature.milerex.detail.component.MilerexDetailPaymentComponent
import com.velvoto.crucio.feature.milerex.dialog.MilerexPaymentDialog
import com.velvoto.crucio.feature.index2.source.Discovery3Source
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserPagingSource
import com.velvoto.crucio.feature.login.recommend.LandingRecommendUserViewModel
import com.velvoto.crucio.feature.profile.relation.ai_character.FollowAiCharacterPageViewModel
import com.velvoto.crucio.feature.profile.relation.role.FollowRolePageViewModel
import com.velvoto.crucio.feature.profile.relation.tag.FollowTagPageViewModel
import com.velvoto.crucio.feature.profile.relation.user.FollowUserPageViewModel
import com.velvoto.crucio.feature.story.greenstory.GreenStoryActivity
import com.velvoto.crucio.ui.widget.DiscussFlipView2
import kotlin.jvm.internal.KTypeParameterBase
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.internal.http2.Http2Connection

/**
 * target is untyped and nullable. Kind 2 returns null as is, and kinds 3 and 29 skip their call on
 * null. The other kinds with a non-null cast fail when the target is null.
 */
class ClickCallback(private val target: Any?, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        // Byte is signed, so a negative kind such as -1 lands in the else branch, as does any
        // value above 29.
        when (kind.toInt()) {
            0 -> {
                // A new inner adapter bound to the activity is created on every call; nothing is
                // cached here.
                return (target as DecorationThemePreviewActivity).PreviewPagerAdapter()
            }
            1 -> return callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "OpenContextMenu\$lambda\$1\$0", target as TextContextMenuSession)
            // Returns the target unchanged, without any cast, so any value or null passes through.
            2 -> return target
            3 -> {
                (target as StoryViewCallback?)?.onStoryClick()
                return Unit
            }
            4 -> {
                val model = target as Discovery3ViewModel
                // The function-type casts check only that each object is a function of the right
                // arity; their parameter types are not checked until the callbacks run. The second
                // callback captures nothing from the model.
                return Discovery3Source(model.repository, MultiActionFunction(model, 13) as (Index2PageDensity) -> Unit, ComposeLambdaDispatcher(28) as (String, String) -> Unit)
            }
            5 -> {
                val model = target as DiscussDetail2ViewModel
                // The model's discussUuid is read at call time, so each new paging source picks up
                // its current value.
                return model.CommentPagingSource(model.discussUuid)
            }
            // True when the flip view holds at least one item.
            6 -> return !(target as DiscussFlipView2).items.isEmpty()
            7 -> return DrawablePainter.PainterCallback(target as DrawablePainter)
            8 -> return callLibraryLambda("androidx.compose.material3.DrawerState", "anchoredDraggableState\$lambda\$1", target as DrawerState)
            // ExposedDropdownMenuKt's lambdas over one captured value: the MutableState one is
            // ComposeStateInvoker 8, the Function1 one ComposeActionFunction0 2; this is the third,
            // the menu's transform origin from its position provider.
            9 -> return callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuKt", "ExposedDropdownMenu_kbRbctU\$lambda\$4\$0\$0", target)
            10 -> return callLibraryLambda("androidx.window.embedding.ExtensionEmbeddingBackend", "splitSupportStatus_delegate\$lambda\$6", target as ExtensionEmbeddingBackend)
            // Insertion order is kept: the session key first, then the info entries. An info entry
            // named "ad_session_uuid" overwrites the session value.
            11 -> {
                val composite = target as GmAdComposite
                val map = LinkedHashMap<String, JsonElement>()
                map["ad_session_uuid"] = JsonPrimitive(composite.sessionUuid)
                // When track is null the result holds only the session key. With track {"a":1} the
                // result is {"ad_session_uuid": sessionUuid, "a": 1}. Each call builds a fresh
                // map.
                val infoMap: JsonObject? = composite.adInfo.track
                if (infoMap != null) {
                    map.putAll(infoMap)
                }
                return map
            }
            // Only checks the type. The same activity object comes back.
            12 -> return target as FragmentActivity
            13 -> {
                val component = target as MilerexDetailBenefitPrimaryComponent
                return MilerexDetailCollectionAdapter().apply {
                    // Each call builds a new adapter, and its listener is bound to the component.
                    listener = MultiActionFunction(component, 25)
                }
            }
            14 -> {
                val component = target as MilerexDetailPaymentComponent
                return MilerexDetailPayAdapter().apply {
                    // The selection callback captures both the component and this new adapter. The
                    // price listener is attached to the same adapter.
                    selectedCallback = SwitchFunction12(component, this, 19) as (MilerexProductBean) -> Unit
                    addListener(MilerexDetailPaymentComponent.PriceUpdater(component))
                }
            }
            15 -> {
                val dialog = target as MilerexPaymentDialog
                return MilerexDetailPayAdapter().apply {
                    // Builds the same adapter type as kind 14, with the callback bound to the
                    // dialog and code 20 instead of 19.
                    selectedCallback = SwitchFunction12(dialog, this, 20) as (MilerexProductBean) -> Unit
                    addListener(MilerexPaymentDialog.SelectionChangeListener(dialog))
                }
            }
            // A focus file-facade lambda between the "Fan"/"Follow" kinds in class order:
            // FocusTransactionsKt's only single-capture Function0 (grantFocus: fetches the node's
            // focus properties).
            16 -> return callLibraryLambda("androidx.compose.ui.focus.FocusTransactionsKt", "grantFocus\$lambda\$0", target)
            17 -> {
                val model = target as FollowAiCharacterPageViewModel
                // The ids are read from the model when invoke runs, so a later change to them
                // affects only paging sources created after it.
                return FollowAiCharacterPageViewModel.FollowAiCharacterPagingSource(model.uuid)
            }
            18 -> {
                val model = target as FollowRolePageViewModel
                return FollowRolePageViewModel.FollowRolePagingSource(model.uuid)
            }
            19 -> {
                val model = target as FollowTagPageViewModel
                return FollowTagPageViewModel.FollowTagPagingSource(model.bundleUuid)
            }
            20 -> {
                val model = target as FollowUserPageViewModel
                // The user kind is the only follow kind that also passes the model's relationType.
                return FollowUserPageViewModel.FollowUserPagingSource(model.userUuid, model.relationType)
            }
            21 -> return callLibraryLambda("androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper", "lazyDelegate\$lambda\$0", target as FrameworkSQLiteOpenHelper)
            22 -> {
                (target as GlobalWebSocketManager).connect()
                return Unit
            }
            23 -> {
                (target as GreenStoryActivity).presenter.fetchChatStory()
                return Unit
            }
            // Library lambdas R8 merged here under letters the served jar lacks; no code of the tree builds these kinds. Kept as written, bound by name.
            24 -> return callLibraryLambda("okhttp3.internal.http2.Http2Connection", "t", target as Http2Connection)
            25 -> return callLibraryLambda("androidx.compose.ui.text.input.InputMethodManagerImpl", "imm_delegate\$lambda\$0", target)
            26 -> return callLibraryLambda("androidx.compose.foundation.text.input.internal.InputMethodManagerImpl", "imm_delegate\$lambda\$0", target)
            // Like kind 12, this only checks the type and returns the same object.
            27 -> return target as BaseActivity
            28 -> return callLibraryLambda("kotlin.jvm.internal.KTypeParameterBase", "javaContainingDeclaration_delegate\$lambda\$0", target as KTypeParameterBase)
            29 -> {
                // The story2 reader's recommend footer retry (as case 3 for the feature reader).
                (target as AdapterCallback?)?.onRecommendRetry()
                return Unit
            }
            else -> {
                // The fallback for every kind not listed above.
                val model = target as LandingRecommendUserViewModel
                return LandingRecommendUserPagingSource(model)
            }
        }
    }
}
