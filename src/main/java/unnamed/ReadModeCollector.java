/*
 * Collects reading-state updates for the story preview settings dialog and mirrors them into its
 * read-mode section and auto-read label. Each emitted value updates the read-mode binder only when
 * something differs, then rewrites the label text every time.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.R;

import com.velvoto.crucio.feature.story3.domain.Story3ReadMode;
import com.velvoto.crucio.feature.story3.reader.binder.Story3SettingReadModeSectionBinder;
import com.velvoto.crucio.feature.story3.ugc_preview.setting.Story3PreviewSettingDialog;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReadModeCollector implements FlowCollector {
    public final Story3PreviewSettingDialog dialog;

    public ReadModeCollector(Story3PreviewSettingDialog story3PreviewSettingDialog) {
        this.dialog = story3PreviewSettingDialog;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The emitted value is cast without a check, so the flow must emit Story3ReadingState.
        Story3ReadingState story3ReadingState = (Story3ReadingState) value;
        Story3PreviewSettingDialog dialog = this.dialog;
        Story3SettingReadModeSectionBinder story3SettingReadModeSectionBinder = dialog.readModeBinder;
        Story3ReadMode story3ReadMode = story3ReadingState.getControl().getReadMode();
        story3SettingReadModeSectionBinder.getClass();
        story3ReadMode.getClass();
        // The binder is rebound when the mode changed or its auto-read flag is false. If the mode
        // is the same and the flag is already true, the views are left untouched.
        if (story3ReadMode != story3SettingReadModeSectionBinder.getReadMode() || !story3SettingReadModeSectionBinder.getAutoRead()) {
            story3SettingReadModeSectionBinder.setReadMode(story3ReadMode);
            story3SettingReadModeSectionBinder.setAutoRead(true);
            // BindingDispatcher kind 29 applies the mode to the view binding. That step is skipped
            // while the binder has no binding, but the binder's stored mode and flag are still
            // updated.
            BindingDispatcher bindingDispatcher = new BindingDispatcher(story3ReadMode, (byte) 29);
            ViewBinding viewBinding = story3SettingReadModeSectionBinder.getBinding();
            if (viewBinding != null) {
                bindingDispatcher.invoke(viewBinding);
            }
        }
        // The label follows the control's autoReading flag, not the binder flag set above: true
        // shows the stop text, and false shows the start_auto_read string resource.
        dialog.getBinding().readModeSection.autoReadView.setText(story3ReadingState.getControl().getAutoReading() ? "停止自动阅读" : dialog.getString(R.string.start_auto_read));
        return Unit.INSTANCE;
    }
}
