/*
 * Runs one of several fragment actions selected by kind and returns the result. Kinds 0 and 2 call
 * requestReload(false) on the page adapter. Kind 1 builds and returns a new
 * MomentEditorStoryPageAdapter. Any other kind calls onDataLoaded with null data.
 */
package unnamed;

import com.velvoto.crucio.feature.moment.publish.story.page.MomentEditorStoryPageFragment;
import com.velvoto.crucio.feature.moment.publish.story.page.adapter.MomentEditorStoryPageAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MomentEditorStoryPageSupplier implements Function0 {
    public final byte kind;
    public final MomentEditorStoryPageFragment fragment;

    public MomentEditorStoryPageSupplier(MomentEditorStoryPageFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte k = this.kind;
        MomentEditorStoryPageFragment frag = this.fragment;
        Object o = null;

        switch (k) {
            case 0:
            case 2:
                frag.pageAdapter.requestReload(false);
                o = Unit.INSTANCE;
                break;

            case 1: {
                MomentEditorStoryPageAdapter adapter = new MomentEditorStoryPageAdapter();
                // The new adapter's listener is a ValueDispatcher of kind 19 bound to this
                // fragment; this is the only case that returns something other than Unit.
                adapter.listener = new ValueDispatcher(frag, (byte) 19);
                o = adapter;
                break;
            }

            default:
                frag.pageAdapter.onDataLoaded(frag, null, null, false);
                o = Unit.INSTANCE;
                break;
        }

        return o;
    }
}
