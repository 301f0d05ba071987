/*
 * Function0 that returns one of two boxed Float measurements from a MultiParagraphIntrinsics,
 * chosen by the type byte: 0 reads b, and any other value reads a.
 */
package unnamed;

import androidx.compose.ui.text.MultiParagraphIntrinsics;

import kotlin.jvm.functions.Function0;

public final class IntrinsicSizeProvider implements Function0 {
    public final byte type;
    public final MultiParagraphIntrinsics intrinsics;

    public IntrinsicSizeProvider(MultiParagraphIntrinsics multiParagraphIntrinsics, byte b) {
        this.type = b;
        this.intrinsics = multiParagraphIntrinsics;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return Float.valueOf(MultiParagraphIntrinsics.b(this.intrinsics));
            default:
                return Float.valueOf(MultiParagraphIntrinsics.a(this.intrinsics));
        }
    }
}
