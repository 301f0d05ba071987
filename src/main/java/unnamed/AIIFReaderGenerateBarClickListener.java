/*
 * Handles clicks on a generate bar in the reader, with a type byte chosen at construction. Type 0
 * starts the landing activity. Other values give the reader fragment's performAction an
 * AIIFReaderComponentFactory built with selector 11. Both branches reach the fragment by casting
 * the component's callback to AIIFReaderFragment.ReaderBinding.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderGenerateBarComponent;
import com.velvoto.crucio.feature.login.LandingActivity;

public final class AIIFReaderGenerateBarClickListener implements View.OnClickListener {
    // 0 opens the landing screen, any other value runs the fragment action
    public final byte type;
    public final AIIFReaderGenerateBarComponent component;

    public AIIFReaderGenerateBarClickListener(AIIFReaderGenerateBarComponent component, byte type) {
        this.type = type;
        this.component = component;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AIIFReaderGenerateBarComponent aIIFReaderGenerateBarComponent = this.component;
                // A callback of any other type makes this cast throw ClassCastException, and the
                // getClass() on the next line throws if the binding is null.
                AIIFReaderFragment.ReaderBinding readerBinding = (AIIFReaderFragment.ReaderBinding) aIIFReaderGenerateBarComponent.callback;
                readerBinding.getClass();
                LandingActivity.INSTANCE.start(readerBinding.fragment.requireContext());
                return;
            default:
                AIIFReaderGenerateBarComponent aIIFReaderGenerateBarComponent2 = this.component;
                AIIFReaderFragment aIIFReaderFragment = ((AIIFReaderFragment.ReaderBinding) aIIFReaderGenerateBarComponent2.callback).fragment;
                // The factory is given the same fragment it is run against, plus selector 11.
                aIIFReaderFragment.performAction(new AIIFReaderComponentFactory(aIIFReaderFragment, (byte) 11));
                return;
        }
    }
}
