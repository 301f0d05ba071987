/*
 * Stores the arguments of one ThemeStyleButton call. When invoked with a Composer, it makes that
 * call again on the stored ThemeButton and returns Unit. The int second argument is unboxed and
 * ignored.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.velvoto.compose.theme.core.ThemeButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ThemeButtonContent implements Function2 {
    /**
     * Narrowed to short in the constructor, so only the low 16 bits of the defaults value survive;
     * 0x10003 becomes 3.
     */
    public final short defaults;
    public final boolean enabled;
    public final int changed1;
    public final Function3 content;
    public final PaddingValues contentPadding;
    public final int changed;
    public final ThemeButton.ThemeStyle themeStyle;
    public final ThemeButton themeButton;
    public final Modifier modifier;
    public final ThemeButton.ThemeSize themeSize;
    public final Function0 onClick;

    public ThemeButtonContent(ThemeButton themeButton, Modifier modifier, ThemeButton.ThemeStyle themeStyle, ThemeButton.ThemeSize themeSize, boolean enabled, PaddingValues contentPadding, Function0 onClick, Function3 content, int changed, int changed1, int defaults) {
        this.themeButton = themeButton;
        this.modifier = modifier;
        this.themeStyle = themeStyle;
        this.themeSize = themeSize;
        this.enabled = enabled;
        this.contentPadding = contentPadding;
        this.onClick = onClick;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = (short) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // In the call below, a changed value of 6 reaches updateChangedFlags as 7, while a value
        // that already has bit 0 set, such as 7, is unaffected by the OR.
        ThemeButton instance = ThemeButton.INSTANCE;
        // Only changed gets its low bit set before updateChangedFlags, and defaults goes through
        // unchanged. ThemeStyleButton's seven parameters fit one changed word, so changed1 is not
        // passed.
        this.themeButton.ThemeStyleButton(this.modifier, this.themeStyle, this.themeSize, this.enabled, this.contentPadding, this.onClick, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
