/*
 * One Function1 serves four fragment callbacks and casts the argument to the type each kind
 * expects, so an argument of the wrong type throws ClassCastException. The two image kinds only
 * store state and launch crop screens through the fragment's two launchers. Kind 0 saves its Uri
 * in the sketch view model's SavedStateHandle before it launches.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.velvoto.crucio.App;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationFragment;
import com.velvoto.crucio.feature.ai_character_ugc.sketch_creation.AiCharacterSketchCreationViewModel;
import com.velvoto.crucio.feature.crop.CropConfig;
import com.velvoto.crucio.feature.crop.CropImageActivity;
import com.velvoto.crucio.feature.crop.CropPictureRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fragment callbacks selected by kind: 0 keeps the cropped sketch and crops the avatar from it, 1 crops a
 * picked image to the 9:16 sketch, 2 applies insets, any other value selects a style.
 */
public final class SketchCreationCallback implements Function1 {
    public final byte kind;
    public final AiCharacterSketchCreationFragment fragment;

    public SketchCreationCallback(AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment, byte kind) {
        this.kind = kind;
        this.fragment = aiCharacterSketchCreationFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.kind;
        AiCharacterSketchCreationFragment aiCharacterSketchCreationFragment = this.fragment;
        switch (b) {
            case 0:
                Uri uri = (Uri) obj;
                uri.getClass();
                // The Uri is stored under "BUNDLE_URI" before the crop launches, so any code that
                // reads it back must use that exact key.
                aiCharacterSketchCreationFragment.getSketchViewModel().getSavedStateHandle().set("BUNDLE_URI", uri);
                ActivityResultLauncher activityResultLauncher = aiCharacterSketchCreationFragment.getStartActivityLauncher();
                CropImageActivity.Companion companion = CropImageActivity.Companion;
                App.AppHolder.getClass();
                // The crop intent is built with the application context from App, not with the
                // fragment's context.
                Context context = App.getContext();
                // CropConfig(1, 1, ...) asks for a 1:1 aspect, against 9:16 in kind 1; the other
                // arguments are 0, 0 and null.
                CropConfig cropConfig = new CropConfig(1, 1, 0, 0, null);
                companion.getClass();
                activityResultLauncher.launch(CropImageActivity.Companion.createIntent(context, uri, cropConfig));
                // Shows a fixed toast right after the crop is launched.
                ToastUtils.showToast("请继续裁剪智能体头像");
                return Unit.INSTANCE;
            case 1:
                Uri uri2 = (Uri) obj;
                uri2.getClass();
                CropPictureRequest cropPictureRequest = new CropPictureRequest(uri2, new CropConfig(9, 16, 0, 0, null));
                // This goes through getCropLauncher with a request object, while kind 0 uses
                // getStartActivityLauncher with a prebuilt intent.
                aiCharacterSketchCreationFragment.getCropLauncher().launch(cropPictureRequest);
                return Unit.INSTANCE;
            case 2:
                WindowInsetsCompat it = (WindowInsetsCompat) obj;
                it.getClass();
                // The root gets the left, top and right insets with zero bottom, while the list
                // and the bottom bar get the bottom inset; for example, a 48 px bottom inset gives
                // both 48 px of bottom padding.
                Insets systemBarsAndImeInsets = WindowInsetsUtils.getSystemBarsAndImeInsets(it);
                View view = aiCharacterSketchCreationFragment.getBinding().getRootLayout();
                view.getClass();
                // setPadding overwrites all four sides of the root, so any bottom padding set in
                // the layout is cleared.
                view.setPadding(systemBarsAndImeInsets.left, systemBarsAndImeInsets.top, systemBarsAndImeInsets.right, 0);
                View recyclerView = aiCharacterSketchCreationFragment.getBinding().recyclerView;
                recyclerView.getClass();
                // Only bottom padding changes here, and it is set rather than added, so repeated
                // insets dispatches replace the previous value instead of adding to it.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), systemBarsAndImeInsets.bottom);
                View bottomLayout = aiCharacterSketchCreationFragment.getBinding().bottomLayout;
                bottomLayout.getClass();
                bottomLayout.setPadding(bottomLayout.getPaddingLeft(), bottomLayout.getPaddingTop(), bottomLayout.getPaddingRight(), systemBarsAndImeInsets.bottom);
                return Unit.INSTANCE;
            default:
                AiCharacterSketchStyleModel style = (AiCharacterSketchStyleModel) obj;
                style.getClass();
                AiCharacterSketchCreationViewModel sketchViewModel = aiCharacterSketchCreationFragment.getSketchViewModel();
                String value = style.getStyle().getName();
                sketchViewModel.getClass();
                value.getClass();
                // The selection is stored as the style's name string, not as the model object.
                sketchViewModel.selectedStyle.setValue(value);
                return Unit.INSTANCE;
        }
    }
}
