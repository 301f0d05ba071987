/*
 * Applies each emitted ColorTheme3 to the preview setting dialog. It refreshes the app theme,
 * bubble style and read mode binders in that order, then sets the sheet color from
 * Story3Colors.SurfaceColors for the dialog's context.
 */
package unnamed;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingBubbleBinding;
import com.velvoto.crucio.feature.base.BaseBinder;
import com.velvoto.crucio.feature.story3.ugc_preview.setting.Story3PreviewSettingDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class Story3PreviewSettingCollector implements FlowCollector {
    public final Story3PreviewSettingDialog dialog;

    public Story3PreviewSettingCollector(Story3PreviewSettingDialog story3PreviewSettingDialog) {
        this.dialog = story3PreviewSettingDialog;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object t, Continuation continuation) {
        ColorTheme3 colorTheme3 = (ColorTheme3) t;
        // Each binder is only updated while its view binding is present.
        BaseBinder appThemeBinder = this.dialog.appThemeBinder;
        // This action is built with null and mode 25, so it gets nothing from the emitted theme.
        BindingDispatcher themeAction = new BindingDispatcher(null, (byte) 25);
        ViewBinding themeBinding = appThemeBinder.getBinding();
        if (themeBinding != null) {
            themeAction.invoke(themeBinding);
        }
        BaseBinder baseBinder = this.dialog.bubbleBinder;
        int bubbleStyle = colorTheme3.getBubbleStyle();
        ViewBinding bubbleBinding = baseBinder.getBinding();
        if (bubbleBinding != null) {
            IncludeStory3ReaderBottomSettingBubbleBinding it = (IncludeStory3ReaderBottomSettingBubbleBinding) bubbleBinding;
            // Style 0 shows the qq view and style 1 the weixin view, each at full alpha with its
            // text selected, while the other is hidden at alpha 0 and deselected. Any other style
            // value hides and deselects both.
            boolean isQqStyle = bubbleStyle == 0;
            boolean isWeixinStyle = bubbleStyle == 1;
            it.qqView.setAlpha(isQqStyle ? 1.0f : 0.0f);
            it.weixinView.setAlpha(isWeixinStyle ? 1.0f : 0.0f);
            it.qqTextView.setSelected(isQqStyle);
            it.weixinTextView.setSelected(isWeixinStyle);
        }
        BaseBinder readModeBinder = this.dialog.readModeBinder;
        // Read mode receives the emitted theme through a Story3ThemeUpdater with mode 3.
        Story3ThemeUpdater readModeAction = new Story3ThemeUpdater(colorTheme3, (byte) 3);
        ViewBinding readModeBinding = readModeBinder.getBinding();
        if (readModeBinding != null) {
            readModeAction.invoke(readModeBinding);
        }
        // requireContext throws IllegalStateException when the dialog has no context. An emission
        // at that point fails here, after the binders were already updated.
        Context context = this.dialog.requireContext();
        this.dialog.setSheetColor(Story3Colors.SurfaceColors.color(context, colorTheme3));
        return Unit.INSTANCE;
    }
}
