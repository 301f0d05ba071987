/*
 * Reacts to a Boolean flow for the reader's setting panel. Each value sets the bottom bar's
 * selected state, elevation and child visibility, resizes the setting panel, and enables the back
 * callback that closes it. State lives on the bar binder in visible and initialized, which are
 * read first and written last, so every step compares against the previous value.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomBarBinding;
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingPanelBinding;
import com.velvoto.crucio.feature.story3.reader.Story3ReaderFragment;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomBarBinder;
import com.velvoto.crucio.feature.story3.reader.binder.Story3ReaderBottomSettingPanelBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.FlowCollector;

public final class ReaderBottomBarCollector2 implements FlowCollector {
    public final Story3ReaderFragment this$0;

    public ReaderBottomBarCollector2(Story3ReaderFragment story3ReaderFragment) {
        this.this$0 = story3ReaderFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // true means the setting panel should be open.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        Story3ReaderFragment fragment = this.this$0;
        Story3ReaderBottomBarBinder bottomBarBinder = fragment.getBottomBarBinder();
        boolean changed = booleanValue != bottomBarBinder.visible;
        // Only animate once the bar has been shown before and the state really changes.
        boolean animate = bottomBarBinder.initialized && changed;
        ViewBinding barViewBinding = bottomBarBinder.getBinding();
        if (barViewBinding != null) {
            IncludeStory3ReaderBottomBarBinding barBinding = (IncludeStory3ReaderBottomBarBinding) barViewBinding;
            float elevation = Story3ReaderBottomBarBinder.ELEVATION;
            barBinding.settingView.setSelected(booleanValue);
            // The visibility lambda receives both flags and runs on the binding as read again at
            // this point.
            Function1 function = new VisibilityBindingLambda(animate, booleanValue, (byte) 3);
            ViewBinding currentBinding = bottomBarBinder.getBinding();
            if (currentBinding != null) {
                function.invoke(currentBinding);
            }
            View rootView = barBinding.rootView;
            if (animate) {
                // Lifts the bar to ELEVATION while open and drops it to 0 when closed, over 250 ms
                // when animating.
                rootView.animate().translationZ(booleanValue ? elevation : 0.0F).setDuration(250L).start();
            } else {
                rootView.setTranslationZ(booleanValue ? elevation : 0.0F);
            }
        }
        Story3ReaderBottomSettingPanelBinder settingPanelBinder = bottomBarBinder.settingPanelBinder;
        // Compares against the setting state the bar recorded last, so a repeat of the same value
        // does no height work.
        if (bottomBarBinder.visible != booleanValue) {
            ViewBinding panelViewBinding = settingPanelBinder.getBinding();
            if (panelViewBinding != null) {
                IncludeStory3ReaderBottomSettingPanelBinding panelBinding = (IncludeStory3ReaderBottomSettingPanelBinding) panelViewBinding;
                // Cancels any height animation still running, so an old target cannot compete with
                // the new one.
                ValueAnimator animator = settingPanelBinder.getHeightAnimator();
                if (animator != null) {
                    animator.cancel();
                }
                if (booleanValue) {
                    // Opens to the content height, capped by the room the callback reports:
                    // content 600 with 450 available gives 450.
                    int min = Math.min(settingPanelBinder.getContentHeight(), settingPanelBinder.getCallback().getAvailableHeight());
                    if (animate) {
                        settingPanelBinder.animateHeight(min);
                    } else {
                        settingPanelBinder.setPanelHeight(min);
                        // After setting the height directly, posts a follow-up that runs once the
                        // content layout has taken the change.
                        panelBinding.panelContentLayout.post(new SettingPanelRunnable(settingPanelBinder, (byte) 2));
                    }
                } else if (animate) {
                    settingPanelBinder.animateHeight(0);
                } else {
                    settingPanelBinder.setPanelHeight(0);
                }
            }
        }
        // Written only after the comparisons above. The first emission therefore never animates,
        // and later ones animate only on a real change.
        bottomBarBinder.visible = booleanValue;
        bottomBarBinder.initialized = true;
        // Back presses are intercepted only while the panel is open.
        fragment.getSettingPanelBackCallback().setEnabled(booleanValue);
        return Unit.INSTANCE;
    }
}
