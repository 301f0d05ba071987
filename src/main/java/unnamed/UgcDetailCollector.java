/*
 * Flow collector that passes each story received to the detail activity's view model, so the view
 * model always holds the most recent story.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.detail.UgcDetailActivity2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class UgcDetailCollector implements FlowCollector {
  public final UgcDetailActivity2 activity;

  public UgcDetailCollector(UgcDetailActivity2 ugcDetailActivity2) {
    this.activity = ugcDetailActivity2;
  }

  @Override // kotlinx.coroutines.flow.FlowCollector
  public final Object emit(Object obj, Continuation continuation) {
    // A value of another type throws ClassCastException before the view model is reached.
    UgcStoryBean ugcStoryBean = (UgcStoryBean) obj;
    int stable = UgcDetailActivity2.stable;
    this.activity.getViewModel().updateStory(ugcStoryBean);
    return Unit.INSTANCE;
  }
}
