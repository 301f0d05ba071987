@file:OptIn(kotlin.ExperimentalStdlibApi::class)

package unnamed

import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import com.velvoto.crucio.feature.profile.persona.ProfilePersonaEditorViewModel
import kotlin.coroutines.CoroutineContext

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
            // Kinds 0-2 are ChipKt's three semantics lambdas in the order the class creates them
            // (Chip: role Button; SelectableChip's two: role Checkbox, identical bytecode).
            0 -> callLibraryLambda("androidx.compose.material3.ChipKt", "Chip_EosBjUw\$lambda\$1\$0", o as SemanticsPropertyReceiver)
            1 -> callLibraryLambda("androidx.compose.material3.ChipKt", "SelectableChip_9rhh4_4\$lambda\$1\$0", o as SemanticsPropertyReceiver)
            2 -> callLibraryLambda("androidx.compose.material3.ChipKt", "SelectableChip_9rhh4_4\$lambda\$6\$0", o as SemanticsPropertyReceiver)
            3 -> callLibraryLambda("androidx.compose.foundation.text.ClickableTextKt", "ClickableText_4YKlhWE\$lambda\$0\$0", o)
            // Kinds 4, 5 and 6 all map a co-invitee to its user uuid, so callers can share one key
            // extractor per list.
            4 -> (o as CoInviteeUserModel).user.uuid
            5 -> (o as CoInviteeUserModel).user.uuid
            6 -> (o as CoInviteeUserModel).user.uuid
            7 -> callLibraryLambda("androidx.compose.animation.ColorVectorConverterKt", "ColorToVector\$lambda\$0", o)
            // Returns a Boolean, true only for reply items (the reply rows of the comment reply
            // page's list, below its header comment), usable as a filter predicate.
            8 -> o is ContentItem.CommentItem
            9 -> Unit
            // Builds a per-string key; for "abc" the result is "ai_person_global_abc".
            10 -> "ai_person_global_" + (o as String)
            11 -> Unit
            12 -> callLibraryLambda("androidx.compose.foundation.text.input.internal.ComposeInputMethodManager_androidKt", "ComposeInputMethodManagerFactory\$lambda\$0", o)
            13 -> callLibraryLambda("androidx.compose.ui.scrollcapture.ComposeScrollCaptureCallback", "onScrollCaptureImageRequest\$lambda\$0", o)
            14 -> callLibraryLambda("androidx.compose.ui.node.ComposeUiNode\$Companion", "ApplyOnDeactivatedNodeAssertion\$lambda\$0", o)
            15 -> callLibraryLambda("androidx.compose.ui.ComposedModifierKt", "materializeImpl\$lambda\$0", o)
            // Kinds 16-18: the computed defaults of CompositionLocalsKt in the order its static
            // initializer creates them (LocalLocale, LocalUriHandler, LocalSoundEffect).
            16 -> callLibraryLambda("androidx.compose.ui.platform.CompositionLocalsKt", "LocalLocale\$lambda\$0", o as CompositionLocalAccessorScope)
            17 -> callLibraryLambda("androidx.compose.ui.platform.CompositionLocalsKt", "LocalUriHandler\$lambda\$0", o as CompositionLocalAccessorScope)
            18 -> callLibraryLambda("androidx.compose.ui.platform.CompositionLocalsKt", "LocalSoundEffect\$lambda\$0", o as CompositionLocalAccessorScope)
            19 -> callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "CoreTextField\$lambda\$0\$0", o)
            20 -> callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt\$CoreTextField\$8\$1\$1\$2", "measure_3p2s80s\$lambda\$2", o as Placeable.PlacementScope)
            // The CoroutineDispatcher key's safe cast of a context element.
            21 -> callLibraryLambda("kotlinx.coroutines.CoroutineDispatcher\$Key", "_init_\$lambda\$0", o as CoroutineContext.Element)
            22 -> callLibraryLambda("androidx.lifecycle.viewmodel.CreationExtrasKt", "CreationExtras\$lambda\$0", o)
            23 -> callLibraryLambda("androidx.compose.animation.CrossfadeKt", "Crossfade\$lambda\$2\$0", o)
            // Exact, case-sensitive match against two hosts; any other string, including a
            // subdomain variant, yields false.
            24 -> {
                val host = o as String
                host == "api.service.example" || host == "api.pre.service.example"
            }
            25 -> callLibraryLambda("androidx.paging.DataSource", "invalidateCallbackTracker\$lambda\$0", o)
            26 -> callLibraryLambda("androidx.compose.material3.DateInputKt", "DateInputContent\$lambda\$4\$0\$0", o)
            // Kinds 27 and 28: DatePickerKt's first two semantics lambdas (both set isContainer;
            // identical bytecode), created before the int lambda of the last kind.
            27 -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "DateEntryContainer_cJHQLPU\$lambda\$0\$0", o as SemanticsPropertyReceiver)
            28 -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "SwitchableDateEntryContent_KaiTk9E\$lambda\$1\$0", o as SemanticsPropertyReceiver)
            // The two SwitchableDateEntryContent (int) lambdas have identical bytecode (javap -c: return it).
            else -> callLibraryLambda("androidx.compose.material3.DatePickerKt", "SwitchableDateEntryContent_KaiTk9E\$lambda\$2\$0\$0", o as Int)
        }
    }
}
