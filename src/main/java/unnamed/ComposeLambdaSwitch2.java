/*
 * One Function2 class stands in for many different two-argument lambdas. The kind byte picks a
 * branch in invoke, and first, second and value hold what that branch captured; constructors set
 * them once and nothing changes them afterwards. Most branches hand the captured pair, the int and
 * the (Composer, Integer) call arguments to LibraryLambdasKt.callLibraryLambda, together with a
 * class name and a lambda name. Kinds 22 and 26 call app composables directly, and kind 24 acts on
 * a numeric menu choice for a dialog instead of composing anything.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.text.AnnotatedStringResolveInlineContentKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.ButtonGroupMenuState;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.ClickableButtonGroupItem;
import androidx.compose.material3.CustomAppBarItem;
import androidx.compose.material3.CustomButtonGroupItem;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.ShortNavigationBarKt;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalContext;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaNImpl;
import androidx.compose.runtime.retain.LocalRetainedValuesStoreKt;
import androidx.compose.runtime.retain.RetainedValuesStore;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.PlatformTextInputInterceptor;
import androidx.compose.ui.platform.PlatformTextInputModifierNodeKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.window.AndroidPopup_androidKt;

import com.velvoto.crucio.App;
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel;
import com.velvoto.crucio.feature.setting.SettingFragmentKt;
import com.velvoto.crucio.feature.setting.SettingViewModel;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class ComposeLambdaSwitch2 implements Function2 {
    /**
     * Branch selector for invoke: each value from 0 to 28 has its own case, and any other byte,
     * negative ones included, falls through to the ToggleableAppBarItem default.
     */
    public final byte kind;
    /**
     * Captured object read as obj4 in invoke, usually the leading argument or receiver of the
     * target lambda.
     */
    public final Object first;
    /**
     * Kinds 22 and 26 use this as the base of the changed flags they pass on, kind 24 uses it as
     * the index given to openCommentBubble, and the other kinds pass it to callLibraryLambda
     * unchanged.
     */
    public final int value;
    /**
     * Second captured object, read as obj3 in invoke, often the content function that the target
     * wraps.
     */
    public final Object second;

    /**
     * Only constructor that fixes kind itself: it always builds the clipboard and comment-bubble
     * branch (24) around a dialog and its presenter holder.
     */
    public ComposeLambdaSwitch2(DialogMenuHost host, DialogComposite dialogComposite, StoryPresenterHolder binder, int i) {
        this.kind = 24;
        this.first = dialogComposite;
        this.second = binder;
        this.value = i;
    }

    /**
     * Takes the same values as the next constructor with int and second object swapped in the
     * parameter list; both store them into the same fields.
     */
    public ComposeLambdaSwitch2(Object obj, int i, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.value = i;
        this.second = obj2;
    }

    public ComposeLambdaSwitch2(Object obj, Object obj2, int i, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
        this.value = i;
    }

    /**
     * Stores the Function2 in second and the other function in first. Kinds 25 and 28, which cast
     * second to Function2, pass it to callLibraryLambda ahead of first.
     */
    public ComposeLambdaSwitch2(Function2 function, Function function1, int i, byte b) {
        this.kind = b;
        this.second = function;
        this.first = function1;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        int i = this.value;
        Object obj3 = this.second;
        Object obj4 = this.first;
        // Every branch casts the captured fields and call arguments to the types its target needs,
        // so a kind paired with the wrong captured objects fails here with a ClassCastException.
        switch (b) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.window.AndroidPopup_androidKt", "PopupTestTag$lambda$0", (String) obj4, (Function2) obj3, i, (Composer) obj, (Integer) obj2);
            case 1:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.AnnotatedStringResolveInlineContentKt", "InlineChildren$lambda$1", (AnnotatedString) obj4, (List) obj3, i, (Composer) obj, (Integer) obj2);
            case 2:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ClickableAppBarItem", "MenuContent$lambda$2", (ClickableAppBarItem) obj4, (AppBarMenuState) obj3, i, (Composer) obj, (Integer) obj2);
            case 3:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ClickableButtonGroupItem", "MenuContent$lambda$2", (ClickableButtonGroupItem) obj4, (ButtonGroupMenuState) obj3, i, (Composer) obj, (Integer) obj2);
            case 4:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaImpl", "invoke$lambda$0", (ComposableLambdaImpl) obj4, obj3, i, (Composer) obj, (Integer) obj2);
            case 5:
                // Argument order differs from most branches: the array from first, then value,
                // then the ComposableLambdaNImpl from second.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.internal.ComposableLambdaNImpl", "invoke$lambda$0", (Object[]) obj4, i, (ComposableLambdaNImpl) obj3, (Composer) obj, (Integer) obj2);
            case 6:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.CompositionLocalKt", "CompositionLocalProvider$lambda$1", (ProvidedValue) obj4, (Function2) obj3, i, (Composer) obj, (Integer) obj2);
            case 7:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.CompositionLocalKt", "CompositionLocalProvider$lambda$0", (ProvidedValue[]) obj4, (Function2) obj3, i, (Composer) obj, (Integer) obj2);
            case 8:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.CompositionLocalKt", "CompositionLocalProvider$lambda$3", (CompositionLocalContext) obj4, (Function2) obj3, i, (Composer) obj, (Integer) obj2);
            case 9:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.CompositionLocalsKt", "ProvideCommonCompositionLocals$lambda$5", (Owner) obj4, (Function2) obj3, i, (Composer) obj, (Integer) obj2);
            case 10:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuScope", "Content$lambda$1", (ContextMenuScope) obj4, (ContextMenuColors) obj3, i, (Composer) obj, (Integer) obj2);
            case 11:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CustomAppBarItem", "MenuContent$lambda$0", (CustomAppBarItem) obj4, (AppBarMenuState) obj3, i, (Composer) obj, (Integer) obj2);
            case 12:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CustomButtonGroupItem", "MenuContent$lambda$0", (CustomButtonGroupItem) obj4, (ButtonGroupMenuState) obj3, i, (Composer) obj, (Integer) obj2);
            case 13:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "WeekDays$lambda$1", (DatePickerColors) obj4, (CalendarModel) obj3, i, (Composer) obj, (Integer) obj2);
            case 14:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "InvisibleDivider$lambda$1", (FocusRequester) obj4, (FocusManager) obj3, i, (Composer) obj, (Integer) obj2);
            case 15:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt", "DefaultTextContextMenuDropdown$lambda$1", (TextContextMenuSession) obj4, (TextContextMenuData) obj3, i, (Composer) obj, (Integer) obj2);
            case 16:
                // Value sits between the provider and second, and second is passed through uncast
                // as a plain Object.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt", "SkippableItem_JVlU9Rs$lambda$0", (LazyLayoutItemProvider) obj4, i, obj3, (Composer) obj, (Integer) obj2);
            case 17:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.retain.LocalRetainedValuesStoreKt", "LocalRetainedValuesStoreProvider$lambda$2", (RetainedValuesStore) obj4, (Function2) obj3, i, (Composer) obj, (Integer) obj2);
            case 18:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationDrawerKt", "DrawerPredictiveBackHandler$lambda$4", (DrawerState) obj4, (Function3) obj3, i, (Composer) obj, (Integer) obj2);
            case 19:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationItemKt", "IndicatorRipple$lambda$0", (InteractionSource) obj4, (Shape) obj3, i, (Composer) obj, (Integer) obj2);
            case 20:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.PlatformTextInputModifierNodeKt", "InterceptPlatformTextInput$lambda$1", (PlatformTextInputInterceptor) obj4, (Function2) obj3, i, (Composer) obj, (Integer) obj2);
            case 21:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "DetectClickFromInteractionSource$lambda$1", (InteractionSource) obj4, (Function0) obj3, i, (Composer) obj, (Integer) obj2);
            case 22:
                CurrentUserViewModel currentUserViewModel = (CurrentUserViewModel) obj4;
                SettingViewModel settingViewModel = (SettingViewModel) obj3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting bit 0 of value before updateChangedFlags turns it into the changed
                // argument; for example, value 6 becomes 7. The Integer call argument is cast but
                // its value is not used.
                SettingFragmentKt.settingContent(currentUserViewModel, settingViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 23:
                // Value goes between the insets from first and the content function from second.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ShortNavigationBarKt", "ShortNavigationBar_kQ6Tpik$lambda$0", (WindowInsets) obj4, i, (Function2) obj3, (Composer) obj, (Integer) obj2);
            case 24:
                DialogComposite dialogComposite = (DialogComposite) obj4;
                StoryPresenterHolder binder = (StoryPresenterHolder) obj3;
                // In this branch the first call argument is a menu position boxed as Integer, not
                // a Composer; the second argument is cast and ignored.
                int intValue = ((Integer) obj).intValue();
                ((Integer) obj2).intValue();
                // Position 0 copies the dialog text, position 1 opens the comment bubble at index
                // value, and any other position does nothing before returning Unit.
                if (intValue == 0) {
                    UiHelper companion = UiHelper.INSTANCE;
                    Context app = App.getContext();
                    DialogBean dialogBean = dialogComposite.getDialog();
                    // Empty string is what gets copied when there is no dialog or no text;
                    // otherwise surrounding whitespace is trimmed, so "  hi \n" becomes "hi".
                    String str = "";
                    if (dialogBean != null) {
                        String text = dialogBean.getText();
                        if (text != null) {
                            str = StringsKt.trim((CharSequence) text).toString();
                        }
                    }
                    UiHelper.copyToClipboardAndNotify(companion, app, str);
                } else if (intValue == 1) {
                    binder.presenter.presenters.commentBubblePresenter.openCommentBubble(i);
                }
                return Unit.INSTANCE;
            case 25:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TabKt", "TabBaselineLayout$lambda$2", (Function2) obj3, (Function2) obj4, i, (Composer) obj, (Integer) obj2);
            case 26:
                String str3 = (String) obj4;
                Function0 function0 = (Function0) obj3;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Same re-invocation pattern as kind 22: bit 0 is set on value before
                // updateChangedFlags, and the Integer argument is unused.
                TagEditorComposables.SelectedTagChip(str3, function0, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            case 27:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "ProvideTextStyle$lambda$0", (TextStyle) obj4, (Function2) obj3, i, (Composer) obj, (Integer) obj2);
            case 28:
                // Like kind 25, second comes before first in the call.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerDialogKt", "VibrantTimePickerCustomLayout$lambda$2", (Function2) obj3, (Function3) obj4, i, (Composer) obj, (Integer) obj2);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ToggleableAppBarItem", "MenuContent$lambda$2", (ToggleableAppBarItem) obj4, (AppBarMenuState) obj3, i, (Composer) obj, (Integer) obj2);
        }
    }
}
