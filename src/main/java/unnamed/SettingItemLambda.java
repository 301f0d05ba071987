/*
 * Function2 that calls the settingItem composable again with the arguments captured at
 * construction, serving as its restart lambda. The Composer argument is passed through, while the
 * Integer argument is unboxed but not used.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.velvoto.crucio.feature.setting.SettingFragmentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingItemLambda implements Function2 {
    public final Modifier.Companion modifier;
    public final String title;
    public final int titleRes;
    public final boolean checked;
    public final String subtitle;
    public final Function0 onClick;
    public final int changedFlags;
    public final byte flags;

    public SettingItemLambda(Modifier.Companion modifier, String str, int i, boolean z, String str2, Function0 function0, int i2, int i3) {
        this.modifier = modifier;
        this.title = str;
        this.titleRes = i;
        this.checked = z;
        this.subtitle = str2;
        this.onClick = function0;
        this.changedFlags = i2;
        // The byte cast keeps only the low 8 bits of the default flags: 300 becomes 44, and 200
        // becomes -56.
        this.flags = (byte) i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        Modifier.Companion companion = this.modifier;
        String str = this.title;
        int i3 = this.titleRes;
        boolean z = this.checked;
        String str2 = this.subtitle;
        Function0 function0 = this.onClick;
        // Bit 0 is ORed into the captured changed flags before updateChangedFlags rewrites them
        // for this new call. Without it, the value handed to settingItem would differ from the one
        // its restart path gets.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        byte b = this.flags;
        SettingFragmentKt.settingItem(companion, str, i3, z, str2, function0, composer, i, b);
        return Unit.INSTANCE;
    }
}
