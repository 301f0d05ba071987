/*
 * Feeds each emitted decoration list to the fragment. It hides the list layout when the list is
 * empty and passes the list to the adapter either way.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.profile.decoration.ProfileDecorationFragment;
import com.velvoto.crucio.feature.profile.decoration.adapter.ProfileDecorationAdapter;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ProfileDecorationCollector implements FlowCollector {
    public final ProfileDecorationFragment fragment;

    public ProfileDecorationCollector(ProfileDecorationFragment profileDecorationFragment) {
        this.fragment = profileDecorationFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        View listView = this.fragment.getBinding().listLayout.rootView;
        // An empty list gives GONE, so the hidden layout takes no space. Any element makes it
        // VISIBLE.
        listView.setVisibility(!list.isEmpty() ? View.VISIBLE : View.GONE);
        ((ProfileDecorationAdapter) this.fragment.adapterLazy.getValue()).submitList(list);
        return Unit.INSTANCE;
    }
}
