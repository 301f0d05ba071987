/*
 * Supplies actions and newly built parts for the UGC video detail activity, chosen by byte id. Id
 * 0 refreshes the view model, ids 1 to 3 build the toolbar component, the header component and the
 * list adapter, and any other id asks the view model to open with the activity. Each building id
 * returns a new instance with a fresh inner callback bound to the activity, so repeated calls
 * never share a callback.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc.detail.component.UgcDetailToolbarComponent;
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailActivity2;
import com.velvoto.crucio.feature.ugc_video.detail.PugcDetailHeaderComponent;
import com.velvoto.crucio.feature.ugc_video.detail.adapter.PugcDetailAdapter2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PugcDetailActivityAction implements Function0 {
    public final byte $id;
    public final PugcDetailActivity2 this$0;

    public PugcDetailActivityAction(PugcDetailActivity2 activity, byte b) {
        this.$id = b;
        this.this$0 = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                // Refreshes with false, then returns Unit because Function0 must return a value.
                this.this$0.viewModel.refresh(false);
                return Unit.INSTANCE;
            case 1:
                int i = PugcDetailActivity2.$stable;
                return new UgcDetailToolbarComponent(this.this$0.new ToolbarCallback());
            case 2:
                int i2 = PugcDetailActivity2.$stable;
                return new PugcDetailHeaderComponent(this.this$0.new HeaderCallback());
            case 3:
                int i3 = PugcDetailActivity2.$stable;
                return new PugcDetailAdapter2(this.this$0.new AdapterCallback());
            default:
                PugcDetailActivity2 activity = this.this$0;
                // Passes the activity itself along with two nulls and false.
                activity.viewModel.open(activity, null, null, false);
                return Unit.INSTANCE;
        }
    }
}
