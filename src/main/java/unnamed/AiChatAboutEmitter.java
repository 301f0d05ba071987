/*
 * Flow collector that updates a character's About page for each emitted AiChatCharacterModel: when
 * the model carries a collection, the collection info block and the author layout are shown and
 * the collection is bound through the fragment's collection binder; otherwise both are hidden. It
 * works directly on the fragment's view binding, so it must only receive values while that binding
 * exists.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatAboutCollectionBinder;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.about.AiChatSingleAboutFragment;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatAboutEmitter implements FlowCollector {
    public final AiChatSingleAboutFragment fragment;

    public AiChatAboutEmitter(AiChatSingleAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        AiChatCharacterModel aiChatCharacterModel = (AiChatCharacterModel) o;
        CollectionBean collectionBean = aiChatCharacterModel.getCollection();
        AiChatSingleAboutFragment aiChatSingleAboutFragment = this.fragment;
        // A null collection is the only case that hides the section; any non-null collection, even
        // an empty one, shows it and binds again.
        if (collectionBean != null) {
            aiChatSingleAboutFragment.getBinding().collectionInfo.setVisibility(View.VISIBLE);
            aiChatSingleAboutFragment.getBinding().characterInfoAuthorLayout.rootView.setVisibility(View.VISIBLE);
            BaseBinder aiChatAboutCollectionBinder = (AiChatAboutCollectionBinder) aiChatSingleAboutFragment.collectionBinder.getValue();
            BindViewAction bindAction = new BindViewAction(collectionBean, aiChatAboutCollectionBinder, (byte) 8);
            // bind only once the binder holds a view binding
            ViewBinding binding = aiChatAboutCollectionBinder.getBinding();
            if (binding != null) {
                bindAction.invoke(binding);
            }
        } else {
            aiChatSingleAboutFragment.getBinding().collectionInfo.setVisibility(View.GONE);
            aiChatSingleAboutFragment.getBinding().characterInfoAuthorLayout.rootView.setVisibility(View.GONE);
        }
        // Returns Unit at once without suspending, so collecting never holds up the flow.
        return Unit.INSTANCE;
    }
}
