/*
 * One Function0 class whose type byte picks an action on AugcCreateSketchFragment. Type 0 builds
 * the sketch adapter and wires its item clicks to a type-1 instance of the same class, which
 * shares the fragment.
 */
package unnamed;

import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment;
import com.velvoto.crucio.feature.ugc_aiif.create.character.adapter.AugcCreateSketchAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AugcCreateSketchFunction implements Function0 {
    /**
     * Action selector: 0 creates the adapter, 1 handles an item click, 2 returns the create-sketch
     * view model, and 3 or any other value refreshes the fragment.
     */
    public final byte type;
    public final AugcCreateSketchFragment fragment;

    public AugcCreateSketchFunction(AugcCreateSketchFragment augccreatesketchfragment, byte b) {
        this.type = b;
        this.fragment = augccreatesketchfragment;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0: {
                AugcCreateSketchAdapter augccreatesketchadapter = new AugcCreateSketchAdapter();
                // Each adapter gets its own click handler bound to this same fragment.
                augccreatesketchadapter.onItemClickListener = new AugcCreateSketchFunction(this.fragment, (byte) 1);
                return augccreatesketchadapter;
            }
            case 1: {
                this.fragment.onSketchItemClick();
                return Unit.INSTANCE;
            }
            case 2: {
                return this.fragment.getViewModel().getCreateSketchViewModel();
            }
            case 3: {
                this.fragment.refresh();
                return Unit.INSTANCE;
            }
            // Values outside 0 to 3 fall back to refresh, the same as 3.
            default: {
                this.fragment.refresh();
                return Unit.INSTANCE;
            }
        }
    }
}
