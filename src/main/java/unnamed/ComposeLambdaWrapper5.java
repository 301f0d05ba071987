/*
 * Composable restart lambda used by six call sites. It is invoked with a Composer and an Integer
 * changed mask, and it forwards its four captured objects and saved mask to the composable chosen
 * by the variant byte. Variants 0 to 3 reach lambdas inside Compose library classes through
 * LibraryLambdasKt.callLibraryLambda, by class and member name. Higher variants call the app's
 * scaffold and tag-section composables directly. The four Object slots hold different types per
 * variant, so each branch casts them back, and a mismatched construction fails only when invoked.
 */
package unnamed;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.DropdownMenuPopupPositionProvider;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class ComposeLambdaWrapper5 implements Function2 {
    /**
     * Selects the branch in invoke; any value above 4 falls through to the tag-section branch.
     */
    public final byte variant;
    /**
     * Changed-flags mask captured from the original call. It goes to the library lambdas unchanged
     * and to the app composables with bit 0 set.
     */
    public final int bits;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ComposeLambdaWrapper5(byte variant, int bits, Object first, Object second, Object third, Object fourth) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.bits = bits;
    }

    /**
     * Variant 3 constructor for the menu popup content. It stores its arguments out of parameter
     * order (function0 in first, modifier in second), and the variant 3 branch reads them back as
     * second, third, first, fourth to restore the callee's order.
     */
    public ComposeLambdaWrapper5(Modifier modifier, MutableTransitionState mutableTransitionState, Function0 function0, Function3 function3, int bits) {
        this.variant = 3;
        this.second = modifier;
        this.third = mutableTransitionState;
        this.first = function0;
        this.fourth = function3;
        this.bits = bits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.AndroidMenu_androidKt", "DropdownMenuPopupImpl$lambda$0", (Function0) this.first, (DropdownMenuPopupPositionProvider) this.second, (PopupProperties) this.third, (Function2) this.fourth, this.bits, (Composer) obj, ((Integer) obj2).intValue());

            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt", "ProvideBasicTextContextMenu$lambda$5", (Modifier) this.first, (ProvidableCompositionLocal) this.second, (Function5) this.third, (Function2) this.fourth, this.bits, (Composer) obj, ((Integer) obj2).intValue());

            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaImpl", "invoke$lambda$2", (ComposableLambdaImpl) this.first, this.second, this.third, this.fourth, this.bits, (Composer) obj, ((Integer) obj2).intValue());

            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuPopupContent$lambda$7", (Modifier) this.second, (MutableTransitionState) this.third, (Function0) this.first, (Function3) this.fourth, this.bits, (Composer) obj, ((Integer) obj2).intValue());

            case 4:
                // bits | 1 sets the lowest flag before updateChangedFlags rewrites the mask for
                // the nested call; for example, a captured 6 becomes 7.
                SimpleScaffoldKt.simpleScaffoldLayout((ComposableLambda) this.first, (ComposableLambda) this.second, (ComposableLambda) this.third, (ComposableLambda) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.bits | 1));
                return Unit.INSTANCE;
            default:
                TagEditorComposables.RecommendTagsSection((List) this.first, (Function1) this.second, (Function1) this.third, (Modifier) this.fourth, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.bits | 1));
                return Unit.INSTANCE;
        }
    }
}
