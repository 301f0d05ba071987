/*
 * Reacts to each emitted character model by showing or hiding the collection section of the about
 * fragment. When the model carries a collection, the header and collection layout become visible
 * and the collection is pushed into the fragment's collection binder; otherwise both views are
 * hidden. The fragment's view binding must exist when emit runs, since both branches read it.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;

import com.velvoto.crucio.feature.ai_chat.chat_character_profile.about.AiChatCharacterAboutFragment;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatAboutCollectionBinder;
import com.velvoto.crucio.feature.base.BaseBinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AboutCollectionCollector implements FlowCollector {
    public final AiChatCharacterAboutFragment fragment;

    public AboutCollectionCollector(AiChatCharacterAboutFragment aiChatCharacterAboutFragment) {
        this.fragment = aiChatCharacterAboutFragment;
    }

    /**
     * Returns Unit in both branches; the emitted value must be an AiChatCharacterModel or the cast
     * throws a ClassCastException.
     */
    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object aiChatCharacterModel, Continuation continuation) {
        CollectionBean collectionBean = ((AiChatCharacterModel) aiChatCharacterModel).getCollection();
        if (collectionBean != null) {
            AiChatCharacterAboutFragment aiChatCharacterAboutFragment = this.fragment;
            AiChatCharacterAboutFragment.Companion companion = AiChatCharacterAboutFragment.Companion;
            // Visibility 0 is View.VISIBLE; the header and the layout root are toggled together so
            // neither shows without the other.
            aiChatCharacterAboutFragment.getBinding13().collectionHeader.setVisibility(0);
            aiChatCharacterAboutFragment.getBinding13().collectionLayout.root.setVisibility(0);
            BaseBinder binder = (AiChatAboutCollectionBinder) aiChatCharacterAboutFragment.collectionBinder.getValue();
            // The action captures the collection and the binder it will write into, and is built
            // even when it ends up not being invoked.
            BinderViewAction action = new BinderViewAction(collectionBean, binder, (byte) 8);
            // Bind only once the binder's view has been created
            ViewBinding viewBinding = binder.getBinding();
            if (viewBinding != null) {
                action.invoke(viewBinding);
            }
        } else {
            AiChatCharacterAboutFragment aiChatCharacterAboutFragment2 = this.fragment;
            AiChatCharacterAboutFragment.Companion companion2 = AiChatCharacterAboutFragment.Companion;
            // 8 is View.GONE, so the section takes no space when the model has no collection.
            aiChatCharacterAboutFragment2.getBinding13().collectionHeader.setVisibility(8);
            aiChatCharacterAboutFragment2.getBinding13().collectionLayout.root.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
