/*
 * Zero-argument lambda over a stored TextForegroundStyle. Variant 0 returns the result of
 * TextForegroundStyle.a for the style, and any other value returns that of TextForegroundStyle.b.
 */
package unnamed;

import androidx.compose.ui.text.style.TextForegroundStyle;

import kotlin.jvm.functions.Function0;

public final class TextForegroundLambda implements Function0 {
    public final byte variant;
    public final TextForegroundStyle style;

    public TextForegroundLambda(TextForegroundStyle textForegroundStyle, byte b) {
        this.variant = b;
        this.style = textForegroundStyle;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TextForegroundStyle.a(this.style);
            default:
                return TextForegroundStyle.b(this.style);
        }
    }
}
