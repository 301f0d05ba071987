/*
 * A two-argument Compose restart function. The composer and an Integer changed value arrive as
 * arguments, while three captured objects, a flags value and a type byte are fixed at
 * construction. Most cases cast the captures to the parameter types of a named library composable
 * lambda and forward them, with flags, the composer and the changed value, through
 * LibraryLambdasKt.callLibraryLambda. Cases 7, 12, 15 and 16 call app composables directly and
 * build their changed value from flags instead.
 */
package unnamed;

import android.view.View;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.retain.RetainedValuesStoreRegistry;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.platform.ComposeViewContext;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

public final class SwitchFunction2 implements Function2 {
	/**
	 * Bytes 0 to 17 each select one case; any other byte, negatives included, reaches the
	 * TimePicker default.
	 */
	public final byte type;
	/**
	 * The three captures are untyped so that one class can hold the arguments of every case. Each
	 * case casts them to what its target takes, and a capture that does not match the type byte
	 * throws ClassCastException on the first invoke.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	/**
	 * Forwarded unchanged to library lambdas; for direct app calls it is ORed with 1 and passed
	 * through updateChangedFlags.
	 */
	public final int flags;

	public SwitchFunction2(final byte type, final int flags, final Object first, final Object second, final Object third) {
        this.type = type;
        this.first = first;
		this.second = second;
		this.third = third;
        this.flags = flags;
	}

	// type selects which composable restart lambda is invoked
	@Override
	public final Object invoke(final Object composerArg, final Object changedArg) {
		// The final fields are copied to locals, but some cases still read the fields directly
		// (this.flags, this.second); both hold the same values.
		final byte type = this.type;
        final int flags = this.flags;
		final Object second = this.second;
		final Object third = this.third;
		final Object first = this.first;
        switch (type) {
			case 0: {
				final OffsetProvider provider = (OffsetProvider)first;
				final Alignment alignment = (Alignment)second;
				final Function2 function = (Function2)third;
				final Composer composer = (Composer)composerArg;
				// changedArg is unboxed from Integer, so a null there throws NullPointerException.
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "HandlePopup$lambda$1", provider, alignment, function, this.flags, composer, changed);
			}
			case 1: {
				final ProvidableCompositionLocal local = (ProvidableCompositionLocal)first;
				final Function5 function = (Function5)second;
				final Function2 function1 = (Function2)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt", "ProvideBasicTextContextMenu$lambda$0", local, function, function1, this.flags, composer, changed);
			}
			case 2: {
				final Modifier modifier = (Modifier)first;
				final String s = (String)second;
				final Function1 function = (Function1)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.CanvasKt", "Canvas$lambda$2", modifier, s, function, this.flags, composer, changed);
			}
			case 3: {
				final ComposableLambdaImpl impl = (ComposableLambdaImpl)first;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				// second and third are forwarded without casts, so they may be of any type.
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaImpl", "invoke$lambda$1", impl, this.second, this.third, this.flags, composer, changed);
			}
			case 4: {
				final ComposeViewContext context = (ComposeViewContext)first;
				final AndroidComposeView view = (AndroidComposeView)second;
				final Function2 function = (Function2)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.ComposeViewContext", "ProvideCompositionLocals$lambda$9", context, view, function, this.flags, composer, changed);
			}
			case 5: {
				final Modifier modifier = (Modifier)first;
				final TextFieldSelectionManager manager = (TextFieldSelectionManager)second;
				final Function2 function = (Function2)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.CoreTextFieldKt", "CoreTextFieldRootBox$lambda$1", modifier, manager, function, this.flags, composer, changed);
			}
			case 6: {
				final TextContextMenuSession session = (TextContextMenuSession)first;
				final TextContextMenuDataProvider provider = (TextContextMenuDataProvider)second;
				final Function0 function = (Function0)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "OpenContextMenu$lambda$3", session, provider, function, this.flags,
						composer, changed);
			}
			case 7: {
				final UiState.Error error = (UiState.Error)first;
				final Integer integer = (Integer)second;
				final Function0 function = (Function0)third;
				final Composer composer = (Composer)composerArg;
				// changedArg is ignored here. The composable gets updateChangedFlags(flags | 1),
				// so bit 0 is always set: flags 6 becomes 7, and 7 stays 7.
				EmptyComposeKt.ErrorContent(error, integer, function, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				// Direct calls return Unit themselves, while the library cases return whatever
				// callLibraryLambda yields.
				return Unit.INSTANCE;
			}
			case 8: {
				final View view = (View)first;
				final Density density = (Density)second;
				final Function0 function = (Function0)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenu_androidKt", "SoftKeyboardListener$lambda$1", view, density, function, this.flags, composer, changed);
			}
			case 9: {
				final LifecycleOwner owner = (LifecycleOwner)first;
				final LifecycleResumePauseEffectScope scope = (LifecycleResumePauseEffectScope)second;
				final Function1 function = (Function1)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.compose.LifecycleEffectKt", "LifecycleResumeEffectImpl$lambda$1", owner, scope, function, this.flags, composer, changed);
			}
			case 10: {
				final LifecycleOwner owner = (LifecycleOwner)first;
				final LifecycleStartStopEffectScope scope = (LifecycleStartStopEffectScope)second;
				final Function1 function = (Function1)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.lifecycle.compose.LifecycleEffectKt", "LifecycleStartEffectImpl$lambda$1", owner, scope, function, this.flags, composer, changed);
			}
			case 11: {
				// Captures are forwarded in the order third, first, second: the function from
				// third, the modifier, then the function from second.
				final Function2 function = (Function2)third;
				final Modifier modifier = (Modifier)first;
				final Function2 function1 = (Function2)second;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.MenuKt", "LabelWithSupportingText$lambda$1", function, modifier, function1, this.flags, composer, changed);
			}
			case 12: {
				final ProfileSettingBean bean = (ProfileSettingBean)first;
				final Function1 function = (Function1)second;
				final Function1 function1 = (Function1)third;
				final Composer composer = (Composer)composerArg;
				// Same pattern as case 7: a bean and two Function1 callbacks, with the changed
				// value rebuilt from flags.
				ProfileSettingKt.ProfileSettingRow(bean, function, function1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return Unit.INSTANCE;
			}
			case 13: {
				final RetainedValuesStoreRegistry registry = (RetainedValuesStoreRegistry)first;
				final Function2 function = (Function2)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				// Only first and third are cast; second goes through as a plain object.
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.retain.RetainedValuesStoreRegistry", "LocalRetainedValuesStoreProvider$lambda$0", registry, this.second, function, this.flags, composer, changed);
			}
			case 14: {
				// As in case 11, third is passed first, followed by first and then the
				// PaddingValues from second.
				final Function2 function = (Function2)third;
				final Function2 function1 = (Function2)first;
				final PaddingValues values = (PaddingValues)second;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SegmentedButtonKt", "SegmentedButtonContent$lambda$1", function, function1, values, this.flags, composer, changed);
			}
			case 15: {
				final List list = (List)first;
				final Function1 function = (Function1)second;
				final Modifier modifier = (Modifier)third;
				final Composer composer = (Composer)composerArg;
				// The list, a Function1 and a modifier are passed in capture order, and changedArg
				// is again unused.
				OptionListKt.OptionList(list, function, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return Unit.INSTANCE;
			}
			case 16: {
				final OptionItem item = (OptionItem)first;
				final Function1 function = (Function1)second;
				final Function0 function1 = (Function0)third;
				final Composer composer = (Composer)composerArg;
				// Like case 15, but for a single OptionItem with a Function1 and a Function0.
				OptionListKt.OptionRow(item, function, function1, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
				return Unit.INSTANCE;
			}
			case 17: {
				final TextLinkScope scope = (TextLinkScope)first;
				// The second capture must be an Object array; a List here throws
				// ClassCastException.
				final Object[] os = (Object[])second;
				final Function1 function = (Function1)third;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextLinkScope", "StyleAnnotation$lambda$1", scope, os, function, this.flags, composer, changed);
			}
        	default: {
				// The same third, first, second ordering as cases 11 and 14, with second cast to
				// Function3.
				final Function2 function = (Function2)third;
				final Function2 function1 = (Function2)first;
				final Function3 function2 = (Function3)second;
				final Composer composer = (Composer)composerArg;
				final int changed = (Integer)changedArg;
				return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerDialogKt", "TimePickerCustomLayout$lambda$2", function, function1, function2, this.flags, composer, changed);
			}
		}
	}

	/**
	 * Alternative constructor that takes the Function2 stored as third ahead of the other
	 * captures, with flags and type last. It fills the same five fields as the first constructor.
	 */
	public SwitchFunction2(final Function2 function, final Object first, final Object second, final int flags, final byte type) {
		this.type = type;
		this.third = function;
		this.first = first;
		this.second = second;
		this.flags = flags;
	}
}
