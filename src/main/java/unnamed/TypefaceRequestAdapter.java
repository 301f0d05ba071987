/*
 * Adapts a FontFamilyResolverImpl into a one-argument function over a TypefaceRequest. The byte
 * given at construction chooses which of two static resolver methods runs.
 */
package unnamed;

import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;

import kotlin.jvm.functions.Function1;

public final class TypefaceRequestAdapter implements Function1 {
    public final byte classId;
    public final FontFamilyResolverImpl resolver;

    public TypefaceRequestAdapter(FontFamilyResolverImpl fontFamilyResolverImpl, byte b) {
        this.classId = b;
        this.resolver = fontFamilyResolverImpl;
    }

    @Override
    public final Object invoke(Object platformFontLoader) {
        // Byte 0 uses one method, and every other value falls through to the other. The argument
        // must be a TypefaceRequest, or the cast fails.
        switch (this.classId) {
            case 0:
                return FontFamilyResolverImpl.d(this.resolver, (TypefaceRequest) platformFontLoader);
        }
        return FontFamilyResolverImpl.b(this.resolver, (TypefaceRequest) platformFontLoader);
    }
}
