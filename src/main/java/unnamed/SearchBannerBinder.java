package unnamed;

import com.velvoto.crucio.databinding.IncludeSearchBannerBinding;
import com.velvoto.crucio.feature.search.recommend.component.SearchBannerComponent;

public final class SearchBannerBinder implements ItemStateListener {
    public final IncludeSearchBannerBinding binding;
    public final SearchBannerComponent component;

    public SearchBannerBinder(SearchBannerComponent searchBannerComponent, IncludeSearchBannerBinding includeSearchBannerBinding) {
        this.component = searchBannerComponent;
        this.binding = includeSearchBannerBinding;
    }

    @Override // unnamed.ItemStateListener
    public final void onStateChanged(int i, boolean z) {
        if (z) {
            return;
        }
        SearchBannerComponent searchBannerComponent = this.component;
        // Only while the component is still bound; the loop position is folded back to the banner
        // index before the indicator marks it.
        if (searchBannerComponent.isBound()) {
            this.binding.indicator.animatePageSelected(searchBannerComponent.getAdapter().toRealPosition(i));
        }
    }
}
