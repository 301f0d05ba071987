/*
 * Zero-argument callback whose action is fixed by the variant byte given at construction. Variant
 * 0 builds the toolbar component and 1 builds the list adapter. Variant 2 shows the activity's
 * controller, and any other value disables that controller.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_aiif.detail.AugcDetailActivity;
import com.velvoto.crucio.feature.ugc_aiif.detail.adapter.AugcDetailAdapter;
import com.velvoto.crucio.feature.ugc_aiif.detail.component.AugcDetailToolbarComponent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AugcDetailFactory implements Function0 {
    public final AugcDetailActivity activity;
    public final byte variant;

    public AugcDetailFactory(AugcDetailActivity activity, byte variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AugcDetailAdapter adapter;
        AugcDetailActivity currentActivity;
        byte currentVariant = variant;
        switch (currentVariant) {
            default: {
                currentActivity = activity;
                // Reached for every variant other than 0, 1 and 2.
                currentActivity.controller.setEnabled(false);
                return Unit.INSTANCE;
            }
            case 2: {
                currentActivity = activity;
                currentActivity.controller.show(currentActivity, null, null, false);
                return Unit.INSTANCE;
            }
            case 1: {
                AugcDetailActivity.Companion companion = AugcDetailActivity.Companion;
                adapter = new AugcDetailAdapter();
                // The listener is an inner callback of this same activity, so adapter events are
                // handled by the instance that built the adapter.
                adapter.listener = activity.new AdapterCallback();
                return adapter;
            }
            case 0: {
                AugcDetailActivity.Companion companion = AugcDetailActivity.Companion;
                // Variants 0 and 1 return the built object, while 2 and the default return Unit,
                // so a caller must know which variant it holds.
                return new AugcDetailToolbarComponent(activity.new ToolbarCallback());
            }
        }
    }
}
