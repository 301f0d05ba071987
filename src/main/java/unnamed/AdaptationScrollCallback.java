package unnamed;

import com.velvoto.crucio.databinding.IncludeStory3DetailAboutAdaptationsBinding;
import com.velvoto.crucio.feature.story3.detail.about.binder.Story3DetailAboutAdaptationBinder;

/**
 * The adaptations list's position listener (AdaptationCallback 0 sets it on the looping list): a
 * settled page moves the indicator to the page's real index, as the AI banner row does. The first
 * report is skipped; the indicator starts at 0 when bound.
 */
public final class AdaptationScrollCallback implements ItemStateListener {
    public final Story3DetailAboutAdaptationBinder binder;
    public final IncludeStory3DetailAboutAdaptationsBinding binding;

    public AdaptationScrollCallback(Story3DetailAboutAdaptationBinder binder, IncludeStory3DetailAboutAdaptationsBinding binding) {
        this.binder = binder;
        this.binding = binding;
    }

    @Override
    public void onStateChanged(int position, boolean isInit) {
        if (!isInit) {
            binding.indicatorView.animatePageSelected(binder.adapter.toRealPosition(position));
        }
    }
}
