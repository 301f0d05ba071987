/*
 * Collects window metrics for the story detail about page. For each non-null value it re-applies
 * the adaptation binder through an AdaptationCallback built with kind 1. The metrics value itself
 * is not passed on; it only triggers the update.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.window.layout.WindowMetrics;

import com.velvoto.crucio.feature.story3.detail.about.Story3DetailAboutFragment;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class WindowMetricsCollector3 implements FlowCollector {
    public final Story3DetailAboutFragment this$0;

    public WindowMetricsCollector3(Story3DetailAboutFragment story3DetailAboutFragment) {
        this.this$0 = story3DetailAboutFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Null emissions are skipped entirely.
        if (((WindowMetrics) obj) == null) {
            return Unit.INSTANCE;
        }
        Story3DetailAboutFragment.Companion companion = Story3DetailAboutFragment.Companion;
        Story3DetailAboutAdaptationBinder binder = this.this$0.getAdaptationBinder();
        AdaptationCallback action = new AdaptationCallback(binder, (byte) 1);
        ViewBinding viewBinding = binder.getBinding();
        // Nothing happens while the binder has no binding.
        if (viewBinding != null) {
            action.invoke(viewBinding);
        }
        return Unit.INSTANCE;
    }
}
