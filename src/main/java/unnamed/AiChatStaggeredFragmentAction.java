/*
 * Runs one of several fragment actions chosen by a mode byte. Modes 0 and 1 refresh the view
 * model's keyword pager when one exists, and mode 2 asks the adapter to retry. Any other mode
 * builds a new AiChatStaggeredAdapter wired to the fragment's EmptyListener. Every branch returns
 * Unit except that last one, which returns the adapter.
 */
package unnamed;

import app.lanravel.skypaging.SkyPager;

import com.velvoto.crucio.feature.ai_chat.chat_thread.AiChatStaggeredPageFragment;
import com.velvoto.crucio.feature.ai_chat.chat_thread.adapter.AiChatStaggeredAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final
class AiChatStaggeredFragmentAction implements Function0 {
    /**
     * Fixed at construction; every value other than 0, 1 and 2 falls to the adapter-building
     * branch.
     */
    public final byte mode;
    public final AiChatStaggeredPageFragment fragment;

    public AiChatStaggeredFragmentAction(AiChatStaggeredPageFragment fragment, byte mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        AiChatStaggeredPageFragment fragment = this.fragment;
        SkyPager pager;
        switch (mode) {
            case 0: {
                AiChatStaggeredPageFragment.Companion companion = AiChatStaggeredPageFragment.Companion;
                pager = fragment.getViewModel().keywordPager;
                // A null pager means nothing is refreshed, and invoke still returns Unit.
                if (pager != null) {
                    pager.refresh();
                    break;
                }
                break;
            }
            case 1: {
                AiChatStaggeredPageFragment.Companion companion = AiChatStaggeredPageFragment.Companion;
                pager = fragment.getViewModel().keywordPager;
                if (pager != null) {
                    pager.refresh();
                    break;
                }
                break;
            }
            case 2: {
                AiChatStaggeredPageFragment.Companion companion = AiChatStaggeredPageFragment.Companion;
                // Delegates to the adapter's own retry; nothing else on the fragment is touched.
                fragment.getAdapter().retry();
                break;
            }
            default: {
                AiChatStaggeredPageFragment.Companion companion = AiChatStaggeredPageFragment.Companion;
                // EmptyListener is an inner class, so it is bound to this fragment instance; the
                // adapter is returned in place of Unit, so a caller that wants an adapter must use
                // a mode outside 0–2.
                AiChatStaggeredAdapter adapter = new AiChatStaggeredAdapter(fragment.new EmptyListener());
                return adapter;
            }
        }
        return Unit.INSTANCE;
    }
}
