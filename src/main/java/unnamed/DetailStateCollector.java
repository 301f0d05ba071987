/*
 * Reacts to a stream of boolean values by showing or hiding the profile panel on the single-chat
 * detail page. Each value turns the activity's profileCallback on or off to match and stops any
 * running fade. It then fades the fragment container in and adds the profile fragment if the
 * container has none, or fades a visible container out. Returns Unit at once, without suspending.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvoto.crucio.feature.ai_chat.chat_single.AiChatSingleDetailActivity;
import com.velvoto.crucio.feature.ai_chat.chat_single_profile.AiChatSingleProfileFragment;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DetailStateCollector implements FlowCollector {
    public final AiChatSingleDetailActivity activity;

    public DetailStateCollector(AiChatSingleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AiChatSingleDetailActivity aiChatSingleDetailActivity = activity;
        aiChatSingleDetailActivity.profileCallback.setEnabled(booleanValue);
        // The page's fragment container (the binding's only one) holds the profile panel.
        View frameLayout = aiChatSingleDetailActivity.getBinding().childFragmentContainer;
        // Stops any running fade. An action set with withEndAction does not run when the animation
        // is cancelled, so a pending hide from an earlier false is dropped when true arrives.
        frameLayout.animate().cancel();
        if (booleanValue) {
            // Only a hidden container is reset to alpha 0. A container that is already visible
            // fades from its current alpha up to 1 over 250 ms.
            if (frameLayout.getVisibility() != View.VISIBLE) {
                frameLayout.setAlpha(0.0f);
                frameLayout.setVisibility(View.VISIBLE);
            }
            frameLayout.animate().alpha(1.0f).setDuration(250).start();
            int i = frameLayout.getId();
            // The fragment is added only when the container holds none, so repeated true values
            // keep the existing profile fragment.
            if (aiChatSingleDetailActivity.getSupportFragmentManager().findFragmentById(i) == null) {
                FragmentManager supportFragmentManager = aiChatSingleDetailActivity.getSupportFragmentManager();
                FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                beginTransaction.setReorderingAllowed(true);
                AiChatSingleProfileFragment.Companion.getClass();
                AiChatSingleProfileFragment aiChatSingleProfileFragment = new AiChatSingleProfileFragment();
                beginTransaction.add(i, aiChatSingleProfileFragment, AiChatSingleProfileFragment.class.getName());
                beginTransaction.commit();
            }
        } else if (frameLayout.getVisibility() == View.VISIBLE) {
            // Only a visible container fades out. The end action built with id 4 runs once the 250
            // ms fade finishes normally.
            frameLayout.animate().alpha(0.0f).setDuration(250).withEndAction(new ActionRunnable(frameLayout, (byte) 4)).start();
        }
        return Unit.INSTANCE;
    }
}
