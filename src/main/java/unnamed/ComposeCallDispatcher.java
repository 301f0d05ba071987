/*
 * Packs one of thirteen Compose callbacks into a single Function2, chosen by the kind byte and
 * four captured arguments. Kinds 0 to 7, kinds 9 to 11 and the default cast the captured values
 * and forward them, with the two invoke arguments, to LibraryLambdasKt.callLibraryLambda. That
 * call is given a library class name and a lambda name as strings. Most kinds expect a Composer
 * and an Integer flag mask as invoke arguments; kind 2 expects a DrawScope and a Float instead.
 * Kind 8 runs its body here, laying out a scaffold from four composable lambdas.
 */
package unnamed;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.border.BorderLogic;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.material3.DropdownMenuPopupPositionProvider;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.FloatingActionButtonMenuScope;
import androidx.compose.material3.MenuDefaults;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.RichTooltipColors;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.text.AnnotatedString;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Instances are immutable: the kind and argument slots are fixed at construction, so every call
 * repeats the same dispatch.
 */
public final class ComposeCallDispatcher implements Function2 {
    /**
     * Selects the branch in invoke. Values 0 to 11 each have their own case, and any other value,
     * negative ones included, falls to the default tooltip branch.
     */
    public final byte kind;
    /**
     * The four slots hold different types for each kind and invoke casts them. A mismatched slot
     * therefore raises ClassCastException only when invoked, not at construction.
     */
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public ComposeCallDispatcher(Object arg0, Object arg1, Object arg2, Object arg3, byte kind) {
        this.kind = kind;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Every forwarding case passes the four slot values first and the two invoke arguments
        // last.
        switch (this.kind) {
            case 0: {
                Modifier modifier = (Modifier)this.arg0;
                State firstState = (State)this.arg1;
                State secondState = (State)this.arg2;
                State thirdState = (State)this.arg3;
                // Kind 0 sends a Modifier and three State values to the edge-to-edge dialog
                // lambda. The Unit cast means a non-Unit result would throw ClassCastException.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt", "BasicEdgeToEdgeDialog$lambda$4$0$0", modifier, firstState, secondState, thirdState, ((Composer)p1), (Integer)p2);
            }
            case 1: {
                Modifier modifier = (Modifier)this.arg0;
                MutableState menuState = (MutableState)this.arg1;
                Function2 content = (Function2)this.arg2;
                BasicTextContextMenuProvider provider = (BasicTextContextMenuProvider)this.arg3;
                // Kind 1 needs a MutableState in arg1, not just a State; arg2 is the Function2
                // content and arg3 the menu provider.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt", "ProvideBasicTextContextMenu$lambda$4", modifier, menuState, content, provider, ((Composer)p1), (Integer)p2);
            }
            case 2: {
                BorderLogic borderLogic = (BorderLogic)this.arg0;
                Rect rect = (Rect)this.arg1;
                RoundRect roundRect = (RoundRect)this.arg2;
                Brush brush = (Brush)this.arg3;
                // Kind 2 is a draw callback rather than a composable: p1 must be a DrawScope and
                // p2 a Float, so passing a Composer here fails the cast.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.border.BorderLogic", "createDrawRoundRectBorder$lambda$0", borderLogic, rect, roundRect, brush, ((DrawScope)p1), (Float)p2);
            }
            case 3: {
                Transition transition = (Transition)this.arg0;
                FiniteAnimationSpec spec = (FiniteAnimationSpec)this.arg1;
                Function3 content = (Function3)this.arg3;
                // Kind 3 forwards arg2 uncast, so any value, null included, reaches the Crossfade
                // lambda between the animation spec and the Function3 content.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.animation.CrossfadeKt", "Crossfade$lambda$7$0", transition, spec, this.arg2, content, ((Composer)p1), (Integer)p2);
            }
            case 4: {
                FloatingActionButtonMenuScope menuScope = (FloatingActionButtonMenuScope)this.arg0;
                MutableState mutableState = (MutableState)this.arg1;
                Function2 firstContent = (Function2)this.arg2;
                Function2 secondContent = (Function2)this.arg3;
                // Kind 4 places two Function2 contents after the menu scope and the MutableState,
                // taken from arg2 and then arg3.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "FloatingActionButtonMenuItem_WMdw5o4$lambda$9$2", menuScope, mutableState, firstContent, secondContent, ((Composer)p1), (Integer)p2);
            }
            case 5: {
                Modifier modifier = (Modifier)this.arg0;
                PaddingValues paddingValues = (PaddingValues)this.arg1;
                Alignment alignment = (Alignment)this.arg2;
                Function2 content = (Function2)this.arg3;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuDefaults", "DropdownMenuGroupLabel$lambda$0", modifier, paddingValues, alignment, content, ((Composer)p1), (Integer)p2);
            }
            case 6: {
                Modifier modifier = (Modifier)this.arg0;
                MutableTransitionState transitionState = (MutableTransitionState)this.arg1;
                DropdownMenuPopupPositionProvider positionProvider = (DropdownMenuPopupPositionProvider)this.arg2;
                Function3 content = (Function3)this.arg3;
                // Kind 6 needs a MutableTransitionState in arg1 and a
                // DropdownMenuPopupPositionProvider in arg2, with a Function3 content in arg3.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuPopup$lambda$1", modifier, transitionState, positionProvider, content, ((Composer)p1), (Integer)p2);
            }
            case 7: {
                RowScope rowScope = (RowScope)this.arg0;
                Function2 firstContent = (Function2)this.arg1;
                Function2 secondContent = (Function2)this.arg2;
                Function2 thirdContent = (Function2)this.arg3;
                // Kind 7 starts from a RowScope receiver in arg0, followed by three Function2
                // contents in slot order.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "DropdownMenuItemContent$lambda$2$0$1", rowScope, firstContent, secondContent, thirdContent, ((Composer)p1), (Integer)p2);
            }
            case 8: {
                ComposableLambda firstLambda = (ComposableLambda)this.arg0;
                ComposableLambda secondLambda = (ComposableLambda)this.arg1;
                ComposableLambda thirdLambda = (ComposableLambda)this.arg2;
                ComposableLambda fourthLambda = (ComposableLambda)this.arg3;
                Composer composer = (Composer)p1;
                int flags = (Integer)p2;
                // The first argument is false only when the low two bits equal 2, which allows
                // skipping. Flags 2 calls shouldExecute(false, 0), flags 3 calls (true, 1) and
                // flags 0 calls (true, 0).
                if(composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    // Trace events are recorded only while tracing is on. The start here and the
                    // end below are checked separately.
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-150276411, flags, -1, "com.velvoto.compose.theme.ui.SimpleScaffold.<anonymous> (SimpleScaffold.kt:25)");
                    }

                    // The four ComposableLambda slots go to simpleScaffoldLayout in slot order,
                    // with a zero flag mask.
                    SimpleScaffoldKt.simpleScaffoldLayout(firstLambda, secondLambda, thirdLambda, fourthLambda, composer, 0);
                    if(ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    // When execution is not needed, skipToGroupEnd keeps the group's earlier
                    // output instead of recomposing it.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 9: {
                MutableState mutableState = (MutableState)this.arg0;
                TextFieldLabelPosition.Cutout cutout = (TextFieldLabelPosition.Cutout)this.arg1;
                PaddingValues paddingValues = (PaddingValues)this.arg2;
                Function2 content = (Function2)this.arg3;
                // Kind 9 returns the forwarded result without a Unit cast, so whatever the lambda
                // yields is passed back unchanged.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "CommonDecorationBox$lambda$15", mutableState, cutout, paddingValues, content, ((Composer)p1), (Integer)p2);
            }
            case 10: {
                TextLinkScope textLinkScope = (TextLinkScope)this.arg0;
                AnnotatedString.Range range = (AnnotatedString.Range)this.arg1;
                MutableInteractionSource interactionSource = (MutableInteractionSource)this.arg2;
                UriHandler uriHandler = (UriHandler)this.arg3;
                // Kind 10 carries an AnnotatedString.Range, a MutableInteractionSource and a
                // UriHandler to the link-composable lambda.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "LinksComposables$lambda$0$1", textLinkScope, range, interactionSource, uriHandler, ((Composer)p1), (Integer)p2);
            }
            case 11: {
                Function3 firstContent = (Function3)this.arg0;
                Function2 secondContent = (Function2)this.arg1;
                Function2 thirdContent = (Function2)this.arg2;
                Function2 fourthContent = (Function2)this.arg3;
                // Kind 11 starts with a Function3 content in arg0, then three Function2 contents.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerDialogKt", "VibrantTimePickerDialogLayout_cd68TDI$lambda$0", firstContent, secondContent, thirdContent, fourthContent, ((Composer)p1), (Integer)p2);
            }
            // Any kind other than 0 to 11 lands here and is treated as the rich tooltip, with the
            // colors in arg2 between the contents.
            default: {
                Function2 firstContent = (Function2)this.arg0;
                Function2 secondContent = (Function2)this.arg1;
                RichTooltipColors colors = (RichTooltipColors)this.arg2;
                Function2 thirdContent = (Function2)this.arg3;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TooltipKt", "RichTooltip_EkvW5A0$lambda$3", firstContent, secondContent, colors, thirdContent, ((Composer)p1), (Integer)p2);
            }
        }
    }
}
