package unnamed;

import com.velvoto.crucio.databinding.IncludeAiifDetailAdaptationsBinding;
import com.velvoto.crucio.feature.ai_if.detail.component.AIIFDetailAdaptationComponent;

/**
 * Moves the page indicator once an item's state changes with the flag false.
 */
public final class AdaptationSelectionListener implements ItemStateListener {
    public final /* synthetic */ IncludeAiifDetailAdaptationsBinding binding;
    public final /* synthetic */ AIIFDetailAdaptationComponent component;

    public /* synthetic */ AdaptationSelectionListener(AIIFDetailAdaptationComponent aIIFDetailAdaptationComponent, IncludeAiifDetailAdaptationsBinding includeAiifDetailAdaptationsBinding) {
        this.component = aIIFDetailAdaptationComponent;
        this.binding = includeAiifDetailAdaptationsBinding;
    }

    @Override // unnamed.ItemStateListener
    public final void onStateChanged(int i, boolean z) {
        if (!z) {
            // The raw position is mapped through toRealPosition before the indicator is selected,
            // so the indicator's index matches the adapter's real item.
            this.binding.indicatorView.animatePageSelected(this.component.adapter.toRealPosition(i));
        }
    }
}
