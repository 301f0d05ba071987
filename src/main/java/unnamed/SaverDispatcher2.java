/*
 * Merges thirty two-argument lambdas into one Function2 whose kind byte selects the body. Every
 * kind but 5 casts both arguments to the types its lambda expects. It then forwards them to
 * LibraryLambdasKt.callLibraryLambda with the owning Compose class name and lambda name, returning
 * the result unchanged. Kind 5 instead applies a window inset to a View itself. The kinds group
 * into text savers, scroll and search bar savers, selection helpers and semantics merge policies.
 */
package unnamed;

import android.view.View;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarScrollState;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.autofill.ContentDataType;
import androidx.compose.ui.autofill.ContentType;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.EmojiSupportMatch;
import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.style.LineBreak;
import androidx.compose.ui.text.style.TextMotion;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SaverDispatcher2 implements Function2 {
    public final byte kind;

    /**
     * kind is set only here, so one instance always runs the same body.
     */
    public SaverDispatcher2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // A wrong argument type for the chosen kind fails with ClassCastException at the cast,
        // before the library lambda is reached.
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3 are the Savers_androidKt save lambdas for emoji support match, line
                // break, text motion and its linearity, each taking the SaverScope and the value
                // to save.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.Savers_androidKt", "emojiSupportMatchSaver$lambda$0", (SaverScope) first, (EmojiSupportMatch) second);
            case 1:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.Savers_androidKt", "LineBreakSaver$lambda$0", (SaverScope) first, (LineBreak) second);
            case 2:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.Savers_androidKt", "TextMotionSaver$lambda$0", (SaverScope) first, (TextMotion) second);
            case 3:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.text.Savers_androidKt", "TextMotionLinearitySaver$lambda$0", (SaverScope) first, (TextMotion.Linearity) second);
            case 4:
                // Kind 4 is the save lambda of ScrollState's Saver.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.ScrollState", "Saver$lambda$0", (SaverScope) first, (ScrollState) second);
            case 5: {
                // Pad the view's top by the system bar inset
                View view = (View) first;
                WindowInsetsCompat insets = (WindowInsetsCompat) second;
                // Only the top of the system insets is used, and the same insets object fills both
                // inset arguments.
                int top = CommonUtils2.getSystemInsets(view, insets, insets).top;
                // The top padding is replaced, not added to, so repeated inset dispatches on one
                // view do not pile up; left, right and bottom are read back and kept.
                view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
                return Unit.INSTANCE;
            }
            // Cases 6-7: the two ExpandedFullScreen...SearchBar default-insets lambdas differ only in trace text and group key (javap -c: SearchBarDefaults.getFullScreenWindowInsets).
            case 6:
                // These composable lambdas take the Composer and an Integer, which is passed on
                // boxed as received.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedFullScreenContainedSearchBar__UtchM0$lambda$0", (Composer) first, (Integer) second);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedFullScreenSearchBar__UtchM0$lambda$0", (Composer) first, (Integer) second);
            case 8:
                // Kind 8 is the save lambda of SearchBarScrollState's Saver.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarScrollState", "Saver$lambda$0", (SaverScope) first, (SearchBarScrollState) second);
            // Cases 9-10: the two SearchBarState.Companion save lambdas have identical bytecode (javap -c: listOf(progress, contentProgress)).
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarState$Companion", "Saver$lambda$0", (SaverScope) first, (SearchBarState) second);
            case 10:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarState$Companion", "Saver$lambda$2", (SaverScope) first, (SearchBarState) second);
            case 11:
                // Kind 11 takes a Selectable and a Boolean rather than a SaverScope; kinds 12 and
                // 13 save the selection registrar and the selection state.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "updateSubSelections$lambda$1", (Selectable) first, (Boolean) second);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionRegistrarImpl", "Saver$lambda$0", (SaverScope) first, (SelectionRegistrarImpl) second);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionState", "Saver$lambda$0", (SaverScope) first, (SelectionState) second);
            case 14:
                // Kind 14 combines two custom action lists, the same List pair shape as kinds 15
                // and 25.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsActions", "CustomActions$lambda$0", (List) first, (List) second);
            // Cases 15-28/default: the 7 type-unique merge policies (16-19, 22, 26, 27) sit in SemanticsProperties declaration order; the cases between them fit the declarations between them (20/21 IsPopup/IsDialog, 23 TestTag, 24 LinkTestMarker, 25 Text); 15, 28, default are the List/String/Unit ones left.
            case 15:
                // Each merge policy from here on takes two values of its property's type and
                // returns the merged value.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "ContentDescription$lambda$0", (List) first, (List) second);
            case 16:
                // ContentType, ContentDataType and FillableData are the autofill properties of
                // this group.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "ContentType$lambda$0", (ContentType) first, (ContentType) second);
            case 17:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "ContentDataType$lambda$0", (ContentDataType) first, (ContentDataType) second);
            case 18:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "FillableData$lambda$0", (FillableData) first, (FillableData) second);
            case 19:
                // TraversalIndex values arrive boxed as Float.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "TraversalIndex$lambda$0", (Float) first, (Float) second);
            case 20:
                // Kinds 20, 21, 24 and the default take Unit pairs, so they differ only in which
                // property's policy they call.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "IsPopup$lambda$0", (Unit) first, (Unit) second);
            case 21:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "IsDialog$lambda$0", (Unit) first, (Unit) second);
            case 22:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "Role$lambda$0", (Role) first, (Role) second);
            case 23:
                // TestTag and PaneTitle take String pairs, while ContentDescription and Text take
                // List pairs.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "TestTag$lambda$0", (String) first, (String) second);
            case 24:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "LinkTestMarker$lambda$0", (Unit) first, (Unit) second);
            case 25:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "Text$lambda$0", (List) first, (List) second);
            case 26:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "BackgroundColor$lambda$0", (ColorProducer) first, (ColorProducer) second);
            case 27:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "Shape$lambda$0", (Shape) first, (Shape) second);
            case 28:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "PaneTitle$lambda$0", (String) first, (String) second);
            // Catches every kind above 28 and any negative kind, so an out-of-range kind quietly
            // gets the InvisibleToUser policy instead of failing.
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsProperties", "InvisibleToUser$lambda$0", (Unit) first, (Unit) second);
        }
    }
}
