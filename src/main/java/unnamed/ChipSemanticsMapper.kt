package unnamed

import android.view.View
import androidx.compose.animation.ColorVectorConverterKt
import androidx.compose.animation.CrossfadeKt
import androidx.compose.foundation.text.ClickableTextKt
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$8$1$1$2`
import androidx.compose.foundation.text.input.internal.ComposeInputMethodManager_androidKt
import androidx.compose.material3.ChipKt
import androidx.compose.material3.DateInputKt
import androidx.compose.material3.DatePickerKt
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult
import androidx.lifecycle.viewmodel.CreationExtrasKt
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.paging.DataSource
import com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/** One-argument function shared by many call sites; [kind] selects what it does. */
class ChipSemanticsMapper(val kind: Byte) : (Any?) -> Any? {

    /**
     * Secondary constructor ignores the view model and fixes kind at 10, so instances built this
     * way always prefix persona keys.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(model: ProfilePersonaEditorViewModel) : this(10)

    /**
     * Each branch casts o to the type its kind expects; passing another type throws
     * ClassCastException rather than returning null.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind.toInt()) {
            0 -> ChipKt.M(o as SemanticsPropertyReceiver)
            1 -> ChipKt.f(o as SemanticsPropertyReceiver)
            2 -> ChipKt.p(o as SemanticsPropertyReceiver)
            3 -> ClickableTextKt.a(o as TextLayoutResult)
            // Kinds 4, 5 and 6 all map a co-invitee to its user uuid, so callers can share one key
            // extractor per list.
            4 -> (o as CoInviteeUserModel).user.uuid
            5 -> (o as CoInviteeUserModel).user.uuid
            6 -> (o as CoInviteeUserModel).user.uuid
            7 -> ColorVectorConverterKt.a(o as ColorSpace)
            // Returns a Boolean, true only for reply items, usable as a filter predicate.
            8 -> o is CommentReplyListItem.Reply
            9 -> Unit
            // Builds a per-string key; for "abc" the result is "ai_person_global_abc".
            10 -> "ai_person_global_" + (o as String)
            11 -> Unit
            12 -> ComposeInputMethodManager_androidKt.a(o as View)
            13 -> ComposeScrollCaptureCallback.a(o as Long)
            14 -> ComposeUiNode.Companion.c(o as ComposeUiNode)
            15 -> ComposedModifierKt.b(o as Modifier.Element)
            16 -> CompositionLocalsKt.d(o as CompositionLocalAccessorScope)
            17 -> CompositionLocalsKt.e(o as CompositionLocalAccessorScope)
            18 -> CompositionLocalsKt.c(o as CompositionLocalAccessorScope)
            19 -> CoreTextFieldKt.r(o as TextLayoutResult)
            20 -> `CoreTextFieldKt$CoreTextField$8$1$1$2`.a(o as Placeable.PlacementScope)
            21 -> {
                // key is always null here, so the !! throws NullPointerException whenever kind 21
                // runs.
                val key: CoroutineDispatcher.Key? = null
                key!!.a(o as CoroutineContext.Element)
            }
            22 -> CreationExtrasKt.a(o as MutableCreationExtras)
            23 -> CrossfadeKt.e(o)
            // Exact, case-sensitive match against two hosts; any other string, including a
            // subdomain variant, yields false.
            24 -> {
                val host = o as String
                host == "api.service.example" || host == "api.pre.service.example"
            }
            25 -> DataSource.e(o as DataSource.InvalidatedCallback)
            26 -> DateInputKt.f(o as SemanticsPropertyReceiver)
            27 -> DatePickerKt.l0(o as SemanticsPropertyReceiver)
            28 -> DatePickerKt.Z(o as SemanticsPropertyReceiver)
            else -> DatePickerKt.k(o as Int)
        }
    }
}
