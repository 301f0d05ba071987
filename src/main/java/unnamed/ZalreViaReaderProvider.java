/*
 * Supplies parts of a ZalreViaReaderFragment through a no-argument function whose type byte
 * selects the part. Types 0 to 3 give the toolbar component, the actionbar component, the adapter
 * wrapper and the auto-read processor. Each is built with a new inner callback object of the
 * fragment. Any other type builds nothing and copies the processor's auto-read flag into the
 * actionbar component.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_quest.reader.ZalreViaReaderFragment;
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaAdapterWrapper;
import com.velvoto.crucio.feature.ai_quest.reader.adapter.ZalreViaReaderIntroductionAdapter;
import com.velvoto.crucio.feature.ai_quest.reader.component.ZalreViaReaderActionbarComponent;
import com.velvoto.crucio.feature.ai_quest.reader.component.ZalreViaReaderToolbarComponent;
import com.velvoto.crucio.feature.ai_quest.tools.ZalreViaAutoReadProcessor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZalreViaReaderProvider implements Function0 {
    public final byte type;
    public final ZalreViaReaderFragment fragment;

    public ZalreViaReaderProvider(ZalreViaReaderFragment fragment, byte b) {
        this.type = b;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        byte b = this.type;
        ZalreViaReaderFragment fragment = this.fragment;
        switch (b) {
            case 0:
                return new ZalreViaReaderToolbarComponent(fragment.new ToolbarCallbackImpl());
            case 1:
                return new ZalreViaReaderActionbarComponent(fragment.new NoOpCallback());
            case 2:
                ZalreViaAdapterWrapper questAdapterWrapper = new ZalreViaAdapterWrapper();
                // One Listener instance is shared by the wrapper and its introduction, reader and
                // footer adapters, so all their events reach the same fragment-side object.
                ZalreViaReaderFragment.Listener listener = fragment.new Listener();
                questAdapterWrapper.setFragmentListener(listener);
                questAdapterWrapper.getIntroductionAdapter().setListener(listener);
                questAdapterWrapper.getReaderAdapter().setClickListener(listener);
                questAdapterWrapper.getFooterAdapter().setListener(listener);
                return questAdapterWrapper;
            case 3:
                return new ZalreViaAutoReadProcessor(fragment.new AutoReadCallback());
            default:
                // Needs the fragment to already return its actionbar component and auto-read
                // processor; the flag is read at call time.
                fragment.getActionbarComponent().setAutoReadState(fragment.getAutoReadProcessor().getAutoReadEnabled());
                return Unit.INSTANCE;
        }
    }
}
