/*
 * Builds one piece of an AIIF reader fragment on each invoke, picked by the type byte given at
 * construction. Cases 0 and 5 to 9 wrap a new inner callback of the fragment in a component or
 * processor. Cases 1 to 4 share the fragment's readerActionCallback: they either wire it into
 * every sub-adapter of a history or interactive wrapper, or pass it to a component constructor.
 * Type 10 and every other value build nothing; they reset reader state and return Unit.INSTANCE.
 */
package unnamed;

import com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFHistoryAdapterWrapper;
import com.velvoto.crucio.feature.ai_if.reader.adapter.AIIFInteractiveAdapterWrapper;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderActionbarComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderGenerateBarComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderInteractiveAiEndingComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderInteractiveNextRecommendComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderPaymentComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderProgressRecentBarComponent;
import com.velvoto.crucio.feature.ai_if.reader.component.AIIFReaderToolbarComponent;
import com.velvoto.crucio.feature.ai_if.reader.tools.AIIFAutoReadProcessor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * As a Function0, invoke() takes no arguments, so which object comes back is settled when the
 * factory is constructed.
 */
public final class AIIFReaderComponentFactory implements Function0 {

    // selects which component, adapter or action this factory produces
    public final byte type;

    /**
     * The fragment whose callbacks, view model and auto-read processor every case reads.
     */
    public final AIIFReaderFragment fragment;

    public AIIFReaderComponentFactory(AIIFReaderFragment fragment, byte type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                // The expression this.fragment.new PaymentCallback() creates an inner-class
                // instance bound to this fragment, so the component reports to the fragment that
                // built it.
                return new AIIFReaderPaymentComponent(this.fragment.new PaymentCallback());
            }
            case 1: {
                AIIFHistoryAdapterWrapper historyAdapter = new AIIFHistoryAdapterWrapper();
                // The callback is read once and set on the dialog adapter and on the three header
                // and footer adapters. Each of these is fetched through getValue(), so all of them
                // hold the callback before the wrapper is returned.
                AIIFReaderFragment.ReaderActionCallback readerActionCallback = this.fragment.readerActionCallback;
                historyAdapter.getDialogAdapter().setClickListener(readerActionCallback);
                historyAdapter.footerNextRecommendAdapter.getValue().callback = readerActionCallback;
                historyAdapter.footerAiEndingAdapter.getValue().callback = readerActionCallback;
                historyAdapter.headerIntroductionAdapter.getValue().callback = readerActionCallback;
                return historyAdapter;
            }
            case 2: {
                AIIFInteractiveAdapterWrapper interactiveAdapter = new AIIFInteractiveAdapterWrapper();
                AIIFReaderFragment.ReaderActionCallback readerActionCallback = this.fragment.readerActionCallback;
                // Unlike the history wrapper, the interactive wrapper also stores the callback
                // itself in readerFragmentRef, besides its event listener and header adapter.
                interactiveAdapter.readerFragmentRef = readerActionCallback;
                interactiveAdapter.getInteractiveAdapter().setEventListener(readerActionCallback);
                interactiveAdapter.getHeaderIntroductionAdapter().callback = readerActionCallback;
                return interactiveAdapter;
            }
            case 3:
                // Cases 3 and 4 pass the shared readerActionCallback itself, not a new inner
                // callback.
                return new AIIFReaderInteractiveNextRecommendComponent(this.fragment.readerActionCallback);
            case 4:
                return new AIIFReaderInteractiveAiEndingComponent(this.fragment.readerActionCallback);
            case 5: {
                // A new AutoReadCallback instance is created on every invoke of this type.
                return new AIIFAutoReadProcessor(this.fragment.new AutoReadCallback());
            }
            case 6: {
                return new AIIFReaderToolbarComponent(this.fragment.new ToolbarCallback());
            }
            case 7: {
                return new AIIFReaderActionbarComponent(this.fragment.new ActionbarCallback());
            }
            case 8: {
                return new AIIFReaderGenerateBarComponent(this.fragment.new GenerateBarCallback());
            }
            case 9: {
                return new AIIFReaderProgressRecentBarComponent(this.fragment.new ProgressRecentBarCallback());
            }
            case 10: {
                // clears the pending target and resets the auto reader
                // The pending target is cleared before the auto reader is reset, so the reader
                // state never keeps a target that the processor has dropped.
                this.fragment.getViewModel().getRepository().getUiState().setPassThrough(null);
                // Works on the processor the fragment returns from getAutoReadProcessor, not on
                // one built by this factory.
                AIIFAutoReadProcessor processor = this.fragment.getAutoReadProcessor();
                processor.setCurrentDialog(null);
                // Unit.INSTANCE is returned because Function0.invoke must return an Object;
                // callers of this type get no built piece back.
                return Unit.INSTANCE;
            }
            // Any type outside 0 to 10, negative bytes included, runs the same two resets as case
            // 10.
            default: {
                this.fragment.getViewModel().getRepository().getUiState().setPassThrough(null);
                AIIFAutoReadProcessor processor = this.fragment.getAutoReadProcessor();
                processor.setCurrentDialog(null);
                return Unit.INSTANCE;
            }
        }
    }
}
