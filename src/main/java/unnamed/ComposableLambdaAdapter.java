/*
 * A single Function2 class stands in for many composable restart lambdas, with a kind byte fixed
 * at construction choosing which one. The constructors store up to three captured values in the
 * target, callback and extra slots, along with two ints. When Compose calls invoke with a Composer
 * and an Integer, the switch on kind casts the slots back to the types its branch needs. Kinds 1
 * and 14 call this program's own composables directly. Every other kind passes a library class
 * name, a lambda name and the captured values to LibraryLambdasKt.callLibraryLambda and casts the
 * result to Unit.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SnackbarData;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.TimeInputColors;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.SubcomposeLayoutKt;
import androidx.compose.ui.layout.SubcomposeLayoutState;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlin.Function;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableLambdaAdapter implements Function2 {
    /**
     * Selects the branch in invoke: kinds 0 to 19 have their own case, and any other value falls
     * to the default TimeInput case. Four constructors fix the kind themselves (10, 1, 7 and 2);
     * the other three take it as their last argument.
     */
    public final byte kind;
    /**
     * target, callback and extra hold captured values untyped, and which slot carries which type
     * differs per kind. For example, a DialogProperties sits in target for kind 2, while a
     * Modifier sits there for kind 7. A slot filled with the wrong type only fails when invoke
     * casts it.
     */
    public final Object target;
    public final Object callback;
    /**
     * defaultFlags and changedFlags are forwarded as stored; only kinds 1 and 14 modify
     * changedFlags before use.
     */
    public final int defaultFlags;
    public final Object extra;
    public final int changedFlags;

    /**
     * Builds a kind 10 adapter; callback and extra stay untyped because case 10 forwards them
     * without a cast.
     */
    public ComposableLambdaAdapter(LazyLayoutItemProvider provider, Object callback, int defaultFlags, Object extra, int changedFlags) {
        super();
        this.kind = 10;
        this.target = provider;
        this.callback = callback;
        this.defaultFlags = defaultFlags;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.kind;
        int changed = this.changedFlags;
        Object extra = this.extra;
        Object callback = this.callback;
        Object target = this.target;
        switch(kind) {
            case 0: {
                LifecycleOwner owner = (LifecycleOwner)target;
                Function1 function = (Function1)callback;
                Function0 function0 = (Function0)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // In each library branch the class and lambda names pick the callee. The captured
                // values come first, then the two stored ints, then the Composer and the caller's
                // changed value.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt", "ObserveState$lambda$3", owner, function, function0, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 1: {
                AiCharacterBean aiCharacterBean = (AiCharacterBean)target;
                Function0 function0 = (Function0)extra;
                Function1 function = (Function1)callback;
                Composer composer = (Composer)composerArg;
                // Kinds 1 and 14 ignore changedArg. Instead they set the lowest bit of the stored
                // changedFlags and pass it through Compose's updateChangedFlags, the same step
                // Compose's generated restart lambdas take when re-invoking a composable.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // defaultFlags goes second here, between the bean and the two callbacks, and the
                // Function0 from extra precedes the Function1 from callback.
                AiCharacterCardKt.aiCharacterCard(aiCharacterBean, this.defaultFlags, function0, function, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Function0 function0 = (Function0)extra;
                DialogProperties properties = (DialogProperties)target;
                Function2 function = (Function2)callback;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // Kind 2 comes from the Function0/DialogProperties/Function2 constructor, which
                // stores the dismiss function in extra and the content in callback. The call
                // restores the order dismiss, properties, content.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.AndroidDialog_androidKt", "Dialog$lambda$5", function0, properties, function, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 3: {
                Modifier modifier = (Modifier)target;
                Function1 function = (Function1)callback;
                Function2 function2 = (Function2)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // Kind 3 keeps the Modifier in target, a Function1 in callback and a Function2 in
                // extra, passed in that order.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt", "ProvidePlatformTextContextMenuToolbar$lambda$6", modifier, function, function2, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 4: {
                Function1 factory = (Function1)callback;
                Modifier modifier = (Modifier)target;
                Function1 update = (Function1)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // callback holds the factory and extra the update function, but the modifier from
                // target goes between them in the call.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.viewinterop.AndroidView_androidKt", "AndroidView$lambda$0", factory, modifier, update, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 5: {
                Function3 function = (Function3)target;
                Modifier modifier = (Modifier)callback;
                Function3 function3 = (Function3)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // Kind 5 keeps one Function3 in target and another in extra, with the Modifier in
                // callback between them.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.BadgeKt", "BadgedBox$lambda$2", function, modifier, function3, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 6: {
                ContextMenuColors colors = (ContextMenuColors)target;
                Modifier modifier = (Modifier)callback;
                Function3 function = (Function3)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuUiKt", "ContextMenuColumn$lambda$0", colors, modifier, function, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 7: {
                Modifier modifier = (Modifier)target;
                ContextMenuColors colors = (ContextMenuColors)extra;
                Function1 function = (Function1)callback;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // Kind 7 comes from the Modifier/ContextMenuColors/Function1 constructor, so the
                // colors arrive in extra and the builder function in callback. They are passed as
                // modifier, colors, function.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuUiKt", "ContextMenuColumnBuilder$lambda$1", modifier, colors, function, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 8: {
                Modifier modifier = (Modifier)target;
                Function1 function = (Function1)callback;
                DatePickerColors colors = (DatePickerColors)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // Unlike the other library branches, defaultFlags goes second here, right after
                // the modifier, and changedFlags follows the colors.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "DisplayModeToggleButton_iUJLfQg$lambda$1", modifier, this.defaultFlags, function, colors, this.changedFlags, composer, intValue);
            }
            case 9: {
                Modifier modifier = (Modifier)target;
                Function2 function = (Function2)callback;
                MeasurePolicy policy = (MeasurePolicy)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.LayoutKt", "MultiMeasureLayout$lambda$1", modifier, function, policy, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 10: {
                LazyLayoutItemProvider provider = (LazyLayoutItemProvider)target;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // Case 10 forwards callback and extra uncast, so whatever objects were stored
                // reach the item lambda as they are; only the provider in target is checked by a
                // cast.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt", "SkippableItem_JVlU9Rs$lambda$1", provider, this.callback, this.defaultFlags, this.extra, this.changedFlags, composer, intValue);
            }
            case 11: {
                LazyLayoutPinnedItemList list = (LazyLayoutPinnedItemList)callback;
                Function2 function = (Function2)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // Here target is passed uncast and first, followed by defaultFlags, the pinned
                // item list from callback and the content function from extra.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItemKt", "LazyLayoutPinnableItem$lambda$2", this.target, this.defaultFlags, list, function, this.changedFlags, composer, intValue);
            }
            case 12: {
                Lifecycle.Event event = (Lifecycle.Event)callback;
                LifecycleOwner owner = (LifecycleOwner)target;
                Function0 function = (Function0)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // For kind 12 the Lifecycle.Event travels in callback and the owner in target,
                // while the call puts the event first.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.compose.LifecycleEffectKt", "LifecycleEventEffect$lambda$2", event, owner, function, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 13: {
                Function2 function = (Function2)target;
                Modifier modifier = (Modifier)callback;
                Function2 function2 = (Function2)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "PermanentNavigationDrawer$lambda$1", function, modifier, function2, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 14: {
                BoxScopeInstance instance = (BoxScopeInstance)target;
                Triple triple = (Triple)callback;
                Modifier.Companion companion = (Modifier.Companion)extra;
                Composer composer = (Composer)composerArg;
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Kind 14 calls boxTripleContent with the BoxScopeInstance from target,
                // defaultFlags, the Triple from callback and the Modifier.Companion from extra.
                BoxTripleContentKt.boxTripleContent(instance, this.defaultFlags, triple, companion, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 15: {
                SelectionState state = (SelectionState)target;
                Modifier modifier = (Modifier)callback;
                Function2 function = (Function2)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionContainerKt", "SelectionContainer$lambda$1", state, modifier, function, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 16: {
                SnackbarHostState state = (SnackbarHostState)target;
                Modifier modifier = (Modifier)callback;
                Function3 function = (Function3)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                // Kinds 16 and 17 both call into SnackbarHostKt with the same slot layout. They
                // differ in the value held in target (host state versus snackbar data) and in the
                // lambda named.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SnackbarHostKt", "SnackbarHost$lambda$1", state, modifier, function, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 17: {
                SnackbarData data = (SnackbarData)target;
                Modifier modifier = (Modifier)callback;
                Function3 function = (Function3)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SnackbarHostKt", "FadeInFadeOutWithScale$lambda$4", data, modifier, function, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            case 18: {
                SubcomposeLayoutState state = (SubcomposeLayoutState)target;
                Modifier modifier = (Modifier)callback;
                Function2 function = (Function2)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.layout.SubcomposeLayoutKt", "SubcomposeLayout$lambda$4", state, modifier, function, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            // Kind 19 and the default branch share the TimePickerState and Modifier slots. They
            // differ only in the colors type in extra and the TimeInput lambda they name.
            case 19: {
                TimePickerState state = (TimePickerState)target;
                Modifier modifier = (Modifier)callback;
                TimeInputColors colors = (TimeInputColors)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeInput$lambda$0", state, modifier, colors, this.defaultFlags, this.changedFlags, composer, intValue);
            }
            // Any kind without its own case lands here, including negative bytes and values above
            // 19. Its slots must hold a TimePickerState, a Modifier and TimePickerColors, or the
            // casts throw ClassCastException.
            default: {
                TimePickerState state = (TimePickerState)target;
                Modifier modifier = (Modifier)callback;
                TimePickerColors colors = (TimePickerColors)extra;
                Composer composer = (Composer)composerArg;
                int intValue = (Integer)changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeInput$lambda$1", state, modifier, colors, this.defaultFlags, this.changedFlags, composer, intValue);
            }
        }
    }

    /**
     * Kind 1 constructor: the bean goes to target, the Function0 to extra and the Function1 to
     * callback, the layout case 1 reads back.
     */
    public ComposableLambdaAdapter(AiCharacterBean aiCharacterBean, int defaultFlags, Function0 function0, Function1 function1, int changedFlags) {
        super();
        this.kind = 1;
        this.target = aiCharacterBean;
        this.defaultFlags = defaultFlags;
        this.extra = function0;
        this.callback = function1;
        this.changedFlags = changedFlags;
    }

    /**
     * General constructor with defaultFlags second; the arguments land in the slots of the same
     * names, with the kind byte last.
     */
    public ComposableLambdaAdapter(Object target, int defaultFlags, Object callback, Object extra, int changedFlags, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.defaultFlags = defaultFlags;
        this.callback = callback;
        this.extra = extra;
        this.changedFlags = changedFlags;
    }

    /**
     * General constructor that takes callback before target and stores its Function argument in
     * extra. Swapping the first two arguments changes which slot each value lands in, and that
     * surfaces only as a failed cast in invoke.
     */
    public ComposableLambdaAdapter(Object callback, Object target, Function function, int defaultFlags, int changedFlags, byte kind) {
        super();
        this.kind = kind;
        this.callback = callback;
        this.target = target;
        this.extra = function;
        this.defaultFlags = defaultFlags;
        this.changedFlags = changedFlags;
    }

    /**
     * General constructor in slot order target, callback, extra, followed by both ints and then
     * the kind.
     */
    public ComposableLambdaAdapter(Object target, Object callback, Object extra, int defaultFlags, int changedFlags, byte kind) {
        super();
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.extra = extra;
        this.defaultFlags = defaultFlags;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 7 constructor: the colors go into extra and the function into callback, the layout case
     * 7 expects.
     */
    public ComposableLambdaAdapter(Modifier modifier, ContextMenuColors contextMenuColors, Function1 function1, int defaultFlags, int changedFlags) {
        super();
        this.kind = 7;
        this.target = modifier;
        this.extra = contextMenuColors;
        this.callback = function1;
        this.defaultFlags = defaultFlags;
        this.changedFlags = changedFlags;
    }

    /**
     * Kind 2 constructor: the dismiss function goes into extra, the properties into target and the
     * content into callback.
     */
    public ComposableLambdaAdapter(Function0 onDismiss, DialogProperties dialogProperties, Function2 content, int defaultFlags, int changedFlags) {
        super();
        this.kind = 2;
        this.extra = onDismiss;
        this.target = dialogProperties;
        this.callback = content;
        this.defaultFlags = defaultFlags;
        this.changedFlags = changedFlags;
    }
}
