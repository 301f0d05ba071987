/*
 * Serves as one of two callbacks for AiImageCreatorFragment, picked by the byte given at
 * construction. Selector 0 takes the chosen AiImageStyleBean, stores it on the fragment and shows
 * its description as the prompt box hint. Any other selector takes window insets, pads the root
 * layout by them and then applies navigation bar contrast. Both branches return Unit.INSTANCE, as
 * a Kotlin Function1 must return a value.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.ai_gallery.creator.AiImageCreatorFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AiCreatorCallback implements Function1 {
    public final /* synthetic */ byte switching_field;
    public final /* synthetic */ AiImageCreatorFragment this$0;

    public /* synthetic */ AiCreatorCallback(AiImageCreatorFragment aiImageCreatorFragment, byte b) {
        this.switching_field = b;
        this.this$0 = aiImageCreatorFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String str;
        switch (this.switching_field) {
            case 0:
                AiImageStyleBean aiImageStyleBean = (AiImageStyleBean) obj;
                AiImageCreatorFragment aiImageCreatorFragment = this.this$0;
                // The selection is stored even when it is null, so clearing the style also clears
                // selectedStyle on the fragment.
                aiImageCreatorFragment.selectedStyle = aiImageStyleBean;
                if (aiImageStyleBean == null) {
                    str = null;
                } else {
                    str = aiImageStyleBean.getDesc();
                }
                TextView textView = aiImageCreatorFragment.getBinding().promptEditText;
                // A null style, or one whose description is null or empty, falls back to the
                // default hint; for example a style whose getDesc() returns an empty string shows
                // ai_image_prompt_hint.
                if (str == null || str.length() == 0) {
                    App.AppHolder.getClass();
                    str = App.getContext().getString(R.string.ai_image_prompt_hint);
                }
                textView.setHint(str);
                return Unit.INSTANCE;
            default:
                WindowInsetsCompat windowInsetsCompat = (WindowInsetsCompat) obj;
                AiImageCreatorFragment.ImageCreatorCompanion imageCreatorCompanion = AiImageCreatorFragment.Companion;
                // getClass() here only makes a null insets argument fail at once with a
                // NullPointerException.
                windowInsetsCompat.getClass();
                Insets systemBarsAndImeInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(windowInsetsCompat);
                View rootView = this.this$0.getBinding().rootlayout;
                rootView.getClass();
                int top = systemBarsAndImeInsets.top;
                // Each side of the root layout is padded by the matching side of the insets that
                // WindowInsetsUtils returns for system bars and IME, replacing any earlier
                // padding.
                rootView.setPadding(systemBarsAndImeInsets.left, top, systemBarsAndImeInsets.right, systemBarsAndImeInsets.bottom);
                NavigationBarContrastKt.applyNavigationBarContrast(this.this$0, windowInsetsCompat);
                return Unit.INSTANCE;
        }
    }
}
