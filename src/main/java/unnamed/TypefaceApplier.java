/*
 * Consumer that receives a Typeface and passes it, with the stored view, to a widget's
 * getFontVariationSettingsManager lambda through LibraryLambdasKt.callLibraryLambda, which names
 * the class and lambda as strings. The byte kind chooses the widget class, and the view must be of
 * that class.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;

public final class TypefaceApplier implements Consumer {
    public final /* synthetic */ byte kind;
    public final /* synthetic */ TextView view;

    public /* synthetic */ TypefaceApplier(TextView textView, byte b) {
        this.kind = b;
        this.view = textView;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        // A kind of 0 treats the view as AppCompatButton, 1 as AppCompatEditText, and any other
        // value as AppCompatTextView. A mismatched view throws ClassCastException.
        switch (this.kind) {
            case 0:
                LibraryLambdasKt.callLibraryLambda("androidx.appcompat.widget.AppCompatButton", "lambda$getFontVariationSettingsManager$0", (AppCompatButton) this.view, (Typeface) obj);
                return;
            case 1:
                LibraryLambdasKt.callLibraryLambda("androidx.appcompat.widget.AppCompatEditText", "lambda$getFontVariationSettingsManager$0", (AppCompatEditText) this.view, (Typeface) obj);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.appcompat.widget.AppCompatTextView", "lambda$getFontVariationSettingsManager$0", (AppCompatTextView) this.view, (Typeface) obj);
                return;
        }
    }
}
