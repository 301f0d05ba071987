/*
 * One Function1 class standing in for many single-string lambdas. It captures a string and, by
 * classId, either forwards it to a Compose library lambda or applies it to a story reader
 * color-style binding. Ids 0 to 2, 5 to 12 and the default go to ui semantics, slider, text field,
 * time picker, tooltip and navigation rail code. Ids 3 and 4 update the preview and background
 * images. Each branch returns what its target returns, or Unit for the binding branches.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.compose.material3.SliderKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.crucio.R;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingColorStyleBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;


import li.etc.skywidget.button.SkyStateThemeButton;

public final class SemanticsValueLambda implements Function1 {
    public final byte classId;
    public final String $value;

    public SemanticsValueLambda(String str, byte classId) {
        this.classId = classId;
        this.$value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        byte classId = this.classId;
        String str = this.$value;
        switch (classId) {
            case 0:
                // Branches using callLibraryLambda reach the library by class name and lambda name
                // instead of a direct call; the rest call the Kt helpers directly.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsNode", "emitFakeNodes$lambda$1", str, (SemanticsPropertyReceiver) obj);
            case 1:
                return SliderKt.a(str, (SemanticsPropertyReceiver) obj);
            case 2:
                return SliderKt.j(str, (SemanticsPropertyReceiver) obj);
            case 3:
                IncludeStory3ReaderBottomSettingColorStyleBinding binding = (IncludeStory3ReaderBottomSettingColorStyleBinding) obj;
                binding.getClass();
                View imageOverlay = binding.imageOverlay;
                View placeholderView = binding.placeholderView;
                SimpleDraweeView previewImage = binding.previewImage;
                // A null or empty string counts as no image: the preview is cleared with
                // Uri.EMPTY, the placeholder is shown and the overlay hidden. Otherwise the image
                // URL is built with 120 dp converted to pixels, and the visibilities flip.
                if (str != null && str.length() != 0) {
                    previewImage.setImageURI(ApiUrl.Image.buildUrl(DimenUtils.dpToPx(120), str, ApiUrl.Image.format));
                    placeholderView.getClass();
                    placeholderView.setVisibility(8);
                    imageOverlay.getClass();
                    imageOverlay.setVisibility(0);
                } else {
                    previewImage.setImageURI(Uri.EMPTY);
                    placeholderView.getClass();
                    placeholderView.setVisibility(0);
                    imageOverlay.getClass();
                    imageOverlay.setVisibility(8);
                }
                return Unit.INSTANCE;
            case 4:
                IncludeStory3ReaderBottomSettingColorStyleBinding binding2 = (IncludeStory3ReaderBottomSettingColorStyleBinding) obj;
                binding2.getClass();
                SkyStateThemeButton themeButton = binding2.themeButton;
                View root = binding2.getRoot();
                SimpleDraweeView backgroundImage = binding2.backgroundImage;
                Context context = root.getContext();
                if (str != null && str.length() != 0) {
                    backgroundImage.setImageURI(ApiUrl.Image.buildUrl(DimenUtils.dpToPx(120), str, ApiUrl.Image.format));
                    // -1728053248 is 0x99000000, black at alpha 0x99 (153 of 255, about 60
                    // percent), laid over the chosen background image.
                    backgroundImage.getHierarchy().setOverlayImage(new ColorDrawable(-1728053248));
                    themeButton.getClass();
                    // Both branches pass null and 14 after the color. Only the color differs: a
                    // light white fade when there is an image, a dark day-night fade when there is
                    // none.
                    SkyStateThemeButton.setThemeColor(themeButton, ContextCompat.getColor(context, li.etc.skycommons.R.color.fade_white_80), null, 14);
                } else {
                    // Without an image, the overlay is removed and layer 1 of the hierarchy gets
                    // the default theme placeholder before the URI is cleared.
                    ImageHierarchy hierarchy = backgroundImage.getHierarchy();
                    hierarchy.setOverlayImage(null);
                    hierarchy.setLayerImage(1, ContextCompat.getDrawable(context, R.drawable.placeholder_color_theme_default));
                    backgroundImage.setImageURI(Uri.EMPTY);
                    themeButton.getClass();
                    SkyStateThemeButton.setThemeColor(themeButton,
                            ContextCompat.getColor(context, com.velvoto.theme.R.color.fade_black_30_daynight),
                            null, 14);
                }
                return Unit.INSTANCE;
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "defaultErrorSemantics$lambda$0", str, (SemanticsPropertyReceiver) obj);
            case 6:
                // Unlike its neighbours, this branch casts obj to Integer and passes it first, so
                // callers using id 6 must supply an Integer rather than a semantics receiver.
                return TimePickerKt.s((Integer) obj, str);
            case 7:
                return TimePickerKt.h(str, (SemanticsPropertyReceiver) obj);
            case 8:
                return TimePickerKt.c0(str, (SemanticsPropertyReceiver) obj);
            case 9:
                return TimePickerKt.z0(str, (SemanticsPropertyReceiver) obj);
            case 10:
                return TimePickerKt.j(str, (SemanticsPropertyReceiver) obj);
            case 11:
                return TimePickerKt.F(str, (SemanticsPropertyReceiver) obj);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TooltipKt", "PlainTooltipInternal_kw8QeXY$lambda$0$0", str, (SemanticsPropertyReceiver) obj);
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.WideNavigationRailKt", "ModalWideNavigationRailContent__zuB_KE$lambda$2$0", str, (SemanticsPropertyReceiver) obj);
        }
    }
}
