/*
 * Flow collector that shows or hides the search pane of AiChatInviteTabFragment for each Boolean
 * it receives. On true it makes the search container visible and, if the child fragment manager
 * has no fragment in that container, commits a replace with a new AiChatInviteSearchFragment. On
 * false it hides the container and removes whatever fragment sits there. Looking up the current
 * fragment first means repeated true values don't add a second search fragment, and repeated false
 * values don't try to remove one again.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvoto.crucio.feature.ai_chat.chat_invite.AiChatInviteTabFragment;
import com.velvoto.crucio.feature.search.ai_character.AiChatInviteSearchFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

public final class AiChatInviteToggleCollector implements FlowCollector {
    public final AiChatInviteTabFragment fragment;

    public AiChatInviteToggleCollector(AiChatInviteTabFragment aiChatInviteTabFragment) {
        this.fragment = aiChatInviteTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int containerId;
        // The emitted value must be a non-null Boolean, or the cast fails.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AiChatInviteTabFragment aiChatInviteTabFragment = this.fragment;
        View searchContainer = aiChatInviteTabFragment.getBinding().searchUserContainer;
        Intrinsics.checkNotNullExpressionValue(searchContainer, "searchContainer");
        // 0 is View.VISIBLE and 8 is View.GONE, so the container takes no layout space while
        // hidden.
        searchContainer.setVisibility(booleanValue ? 0 : 8);
        // The lookup happens before branching, and its result decides whether a transaction is
        // needed at all.
        Fragment findFragmentById = aiChatInviteTabFragment.getChildFragmentManager().findFragmentById(aiChatInviteTabFragment.getBinding().searchUserContainer.getId());
        if (booleanValue) {
            if (findFragmentById == null) {
                FragmentManager childFragmentManager = aiChatInviteTabFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
                Intrinsics.checkNotNullExpressionValue(beginTransaction, "beginTransaction(...)");
                // Reordering is allowed so the fragment manager may optimise the operations of
                // this transaction.
                beginTransaction.setReorderingAllowed(true);
                containerId = aiChatInviteTabFragment.getBinding().searchUserContainer.getId();
                beginTransaction.replace(containerId, new AiChatInviteSearchFragment());
                beginTransaction.commit();
            }
        } else if (findFragmentById != null) {
            FragmentManager childFragmentManager2 = aiChatInviteTabFragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "getChildFragmentManager(...)");
            FragmentTransaction beginTransaction2 = childFragmentManager2.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(beginTransaction2, "beginTransaction(...)");
            beginTransaction2.setReorderingAllowed(true);
            beginTransaction2.remove(findFragmentById);
            beginTransaction2.commit();
        }
        // Returns Unit directly, so this emit never suspends.
        return Unit.INSTANCE;
    }
}
