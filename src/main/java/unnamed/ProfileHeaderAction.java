/*
 * Callback for an AI chat profile header binder, with mode choosing the job. Mode 0 sets up a
 * header binding's like button and tag list, and any other mode forwards a String to the binder's
 * callback.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.velvoto.crucio.databinding.IncludeAiChatSingleProfileHeaderBinding;
import com.velvoto.crucio.feature.ai_chat.chat_common.binder.AiChatProfileHeaderBinder;
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProfileHeaderAction implements Function1 {

    public final byte mode;

    public ProfileHeaderAction(AiChatProfileHeaderBinder binder, byte mode) {
        this.mode = mode;
        this.binder = binder;
    }

    public final AiChatProfileHeaderBinder binder;

    @Override
    public Object invoke(Object p0) {
        byte mode2 = this.mode;
        AiChatProfileHeaderBinder binder2 = this.binder;
        switch (mode2) {
            case 0:
                IncludeAiChatSingleProfileHeaderBinding withBinding = (IncludeAiChatSingleProfileHeaderBinding) p0;
                // getClass() makes a null binding fail here with NullPointerException before any
                // view is touched.
                withBinding.getClass();
                withBinding.likeLayout.setOnClickListener(new NavigationClickListener(binder2, (byte) 26));
                RecyclerView tagRecyclerView = withBinding.tagRecyclerView;
                RecyclerView.ItemAnimator itemAnimator = tagRecyclerView.getItemAnimator();
                SimpleItemAnimator simpleItemAnimator = null;
                if (itemAnimator instanceof SimpleItemAnimator) {
                    simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
                }
                // Change animations are turned off only when the list's animator is a
                // SimpleItemAnimator; other or missing animators are left as they are.
                if (simpleItemAnimator != null) {
                    simpleItemAnimator.setSupportsChangeAnimations(false);
                }
                tagRecyclerView.setLayoutManager(new LinearLayoutManagerFixed(tagRecyclerView.getContext(), 0, false));
                // The tag list gets a new layout manager and the binder's own tagAdapter each time
                // this runs.
                tagRecyclerView.setAdapter(binder2.tagAdapter);
                return Unit.INSTANCE;
            default:
                String nickname = (String) p0;
                // Same null check: a null nickname throws before reaching the callback.
                nickname.getClass();
                binder2.callback.onMessage(nickname);
                return Unit.INSTANCE;
        }
    }
}
