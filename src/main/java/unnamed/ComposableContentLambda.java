/*
 * Holds the captured arguments of one of three composable calls and replays that call when Compose
 * invokes it with a Composer and a boxed changed-flags Integer. The constructor overload fixes the
 * variant: 0 forwards tooltip-popup arguments and 1 forwards icon-button arguments, both by
 * library class and method name, while 2 calls TagEditorComposables.UgcCollectionTag2Content
 * directly. The generic Object fields are reused across variants, so each field's real type
 * depends on the variant and invoke restores it by cast.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ComposableContentLambda implements Function2 {
    /**
     * Set by whichever constructor was used; any value other than 0 or 1 takes the tag-editor
     * branch.
     */
    public final byte variant;
    public final Object firstArg;
    public final Function callback;
    public final boolean flag;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    /**
     * Changed flags captured from the original composable call; variants 0 and 1 pass them on
     * unchanged, while variant 2 adjusts them first.
     */
    public final int intArg;

    /**
     * Variant 0 fills the fields in this order: firstArg takes the popup position provider,
     * secondArg the tooltip state, thirdArg the coroutine scope, fourthArg the mutable state and
     * fifthArg the content; the Function0 goes in callback.
     */
    public ComposableContentLambda(PopupPositionProvider popupPositionProvider, TooltipState tooltipState, Function0 function0, CoroutineScope coroutineScope, boolean z, MutableState mutableState, Function2 content, int changedFlags) {
        this.variant = (byte) 0;
        this.firstArg = popupPositionProvider;
        this.secondArg = tooltipState;
        this.callback = function0;
        this.thirdArg = coroutineScope;
        this.flag = z;
        this.fourthArg = mutableState;
        this.fifthArg = content;
        this.intArg = changedFlags;
    }

    /**
     * Variant 1 stores the click handler in callback and enabled in flag, so invoke can pass them
     * in the order the icon-button lambda expects.
     */
    public ComposableContentLambda(Modifier modifier, Function0 onClick, boolean enabled, Shape shape, IconButtonColors iconButtonColors, MutableInteractionSource mutableInteractionSource, Function2 content, int changedFlags) {
        this.variant = (byte) 1;
        this.firstArg = modifier;
        this.callback = onClick;
        this.flag = enabled;
        this.secondArg = shape;
        this.thirdArg = iconButtonColors;
        this.fourthArg = mutableInteractionSource;
        this.fifthArg = content;
        this.intArg = changedFlags;
    }

    /**
     * In variant 2, callback, thirdArg and fourthArg hold the three Function1 handlers, and
     * fifthArg holds the Modifier.Companion.
     */
    public ComposableContentLambda(boolean z, List list, List list2, Function1 function1, Function1 function12, Function1 function13, Modifier.Companion companion, int changedFlags) {
        this.variant = (byte) 2;
        this.flag = z;
        this.firstArg = list;
        this.secondArg = list2;
        this.callback = function1;
        this.thirdArg = function12;
        this.fourthArg = function13;
        this.fifthArg = companion;
        this.intArg = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.BasicTooltipKt", "TooltipPopup$lambda$2", (PopupPositionProvider) this.firstArg, (TooltipState) this.secondArg, (Function0) this.callback, (CoroutineScope) this.thirdArg, this.flag, (MutableState) this.fourthArg, (Function2) this.fifthArg, this.intArg, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.IconButtonKt", "IconButtonImpl$lambda$2", (Modifier) this.firstArg, (Function0) this.callback, this.flag, (Shape) this.secondArg, (IconButtonColors) this.thirdArg, (MutableInteractionSource) this.fourthArg, (Function2) this.fifthArg, this.intArg, (Composer) composer, ((Integer) changed).intValue());
            default:
                ((Integer) changed).intValue();
                // The changed flags are OR'd with 1 and passed through updateChangedFlags before
                // the call, so 4 becomes 5.
                // The last argument is the default-parameter mask: 0, the modifier is passed.
                TagEditorComposables.UgcCollectionTag2Content(this.flag, (List) this.firstArg, (List) this.secondArg, (Function1) this.callback, (Function1) this.thirdArg, (Function1) this.fourthArg, (Modifier.Companion) this.fifthArg, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.intArg | 1), 0);
                return Unit.INSTANCE;
        }
    }
}
