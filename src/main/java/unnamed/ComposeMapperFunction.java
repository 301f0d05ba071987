/*
 * One-argument function whose id byte, fixed at construction, selects one of thirty mappings
 * applied to the argument: explicit cases 0 to 28 plus a default. Most cases forward to a named
 * library lambda through LibraryLambdasKt.callLibraryLambda, passing the owning class name, the
 * lambda name and the argument cast to the type that lambda takes, then cast the result back. A
 * few call static helpers directly, and one reads a user uuid from an app model. The class holds
 * no state beyond id.
 */
package unnamed;

import androidx.activity.compose.LocalActivityKt;
import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.input.internal.IntIntervalTree;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.LookaheadScopeKt;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.AlignmentLinesOwner;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.LookaheadPassDelegate;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.paging.CombinedLoadStates;
import androidx.paging.ItemSnapshotListFlow;

import com.velvoto.crucio.feature.login.recommend.adapter.LandingRecommendUserAdapter;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlinx.serialization.json.JsonObject;

public final class ComposeMapperFunction implements Function1 {
    /**
     * Chooses the branch in invoke; values 0 to 28 match a case, and any other value takes the
     * final LookaheadScopeKt branch.
     */
    public final byte id;
    public ComposeMapperFunction(byte b) {
        this.id = b;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (id) {
            // Cases 0 to 2 each take a Character and pass it to a different InstantKt helper.
            case 0:

                return InstantKt.a((Character) p0);

            case 1:

                return InstantKt.f((Character) p0);

            case 2:

                return InstantKt.d((Character) p0);

            case 3:

                // The argument is passed uncast here, so whatever Object the caller supplies
                // reaches the named Saver lambda; the result is cast to IntIntervalTree.
                return (androidx.compose.foundation.text.input.internal.IntIntervalTree) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.IntIntervalTree", "Saver$lambda$1", p0);

            case 4:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.paging.ItemSnapshotListFlow", "asItemSnapshotListFlow$lambda$0", (CombinedLoadStates) p0);

            case 5:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.json.JsonElementSerializer", "descriptor$lambda$0", (ClassSerialDescriptorBuilder) p0);

            case 6:

                // Expects a Map.Entry, such as one obtained by iterating a Map's entrySet.
                return JsonObject.a((Map.Entry) p0);

            case 7: {

                // Returns the uuid of the model's user; if getUser returns null, the chained call
                // throws NullPointerException.
                RecommendUserModel model = (RecommendUserModel) p0;
                int stable = LandingRecommendUserAdapter.$stable;
                return model.getUser().getUuid();
            }

            case 8:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.LayoutKt", "MultiMeasureLayout$lambda$0$0", (LayoutNode) p0);

            case 9:

                return (androidx.compose.foundation.lazy.grid.GridItemSpan) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridIntervalContent", "stickyHeader$lambda$1", (LazyGridItemSpanScope) p0);

            case 10:

                // Cases 10, 14 and 17 each receive a Placeable.PlacementScope and run the
                // placement lambda of the grid, list and staggered-grid measure pass respectively.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridMeasureKt", "measureLazyGrid_KiVNho0$lambda$2", (Placeable.PlacementScope) p0);

            case 11:

                // Cases 11, 16 and 18 each pass a saved List to the Saver lambda of the grid, list
                // and staggered-grid state class respectively.
                return (androidx.compose.foundation.lazy.grid.LazyGridState) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridState", "Saver$lambda$1", (List) p0);

            case 12:

                // Cases 12 and 13 cast the argument to Integer and pass it to a LazyGridStateKt
                // helper.
                return LazyGridStateKt.d((Integer) p0);

            case 13:

                return LazyGridStateKt.b((Integer) p0);

            case 14:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListMeasureKt", "measureLazyList_XKudsHE$lambda$2", (Placeable.PlacementScope) p0);

            case 15:

                return (java.lang.Object) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListScope", "items$lambda$0", (Integer) p0);

            case 16:

                return (androidx.compose.foundation.lazy.LazyListState) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListState", "Saver$lambda$1", (List) p0);

            case 17:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureKt", "measure$lambda$0$0", (Placeable.PlacementScope) p0);

            case 18:

                return (androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState", "Saver$lambda$1", (List) p0);

            case 19:

                // Cases 19 to 21 route text-input callbacks: a new TextFieldValue, the List handed
                // to onEditCommand, and an ImeAction.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.LegacyTextFieldState", "onValueChangeOriginal$lambda$0", (TextFieldValue) p0);

            case 20:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest", "onEditCommand$lambda$0", (List) p0);

            case 21:

                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest", "onImeActionPerformed$lambda$0", (ImeAction) p0);

            case 22:

                // Cases 22 to 24 each pass a SemanticsPropertyReceiver to a ListItemKt helper.
                return ListItemKt.v((SemanticsPropertyReceiver) p0);

            case 23:

                return ListItemKt.R((SemanticsPropertyReceiver) p0);

            case 24:

                return ListItemKt.f((SemanticsPropertyReceiver) p0);

            case 25:

                // Passes the CompositionLocalAccessorScope to the LocalActivity default lambda and
                // casts the result to Activity.
                return (android.app.Activity) LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.LocalActivityKt", "LocalActivity$lambda$0", (CompositionLocalAccessorScope) p0);

            case 26:

                // Cases 26 to 28 each hand an AlignmentLinesOwner to a LookaheadPassDelegate
                // helper.
                return LookaheadPassDelegate.c((AlignmentLinesOwner) p0);

            case 27:

                return LookaheadPassDelegate.g((AlignmentLinesOwner) p0);

            case 28:

                return LookaheadPassDelegate.d((AlignmentLinesOwner) p0);

            default:

                // Default branch: any id not matched above, including negative bytes, casts the
                // argument to LayoutNode.
                return LookaheadScopeKt.b((LayoutNode) p0);
        }

    }
}
