/*
 * Binds a video-highlight moment into its included layout. The constructor wraps the like area in
 * a CommonLikePanel, creates a click handler from the config and sets the expandable text's
 * collapsed-line limit once. bind then updates the click handler and shows either the cover block
 * or the empty title. It fills the text, cover image and collection label, and finally binds the
 * like panel.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.api.base.ApiUrl;
import com.velvoto.crucio.databinding.IncludeMomentStoryHighlightBinding;

import java.util.Objects;

public final class MomentStoryHighlightHolder {
    public final IncludeMomentStoryHighlightBinding binding;
    public final MomentConfig expandConfig;
    public final CommonLikePanel renderer;
    public final MomentItemClickHandler clickHandler;

    public MomentStoryHighlightHolder(IncludeMomentStoryHighlightBinding binding, MomentConfig expandConfig) {
        this.binding = Objects.requireNonNull(binding);
        this.expandConfig = Objects.requireNonNull(expandConfig);
        this.renderer = new CommonLikePanel(
                Objects.requireNonNull(binding.likeLayout)
        );
        this.clickHandler = new MomentItemClickHandler(expandConfig);

        binding.expandableView.setMaxCollapsedLines(expandConfig.getMaxCollapsedLines());
    }

    public final void bind(MomentFeedItem.VideoHighlightItem item, DiscussTarget discussTarget, boolean isShowStickyBall) {
        // discussTarget must be non-null, since getClass throws before any view is changed.
        discussTarget.getClass();
        clickHandler.update(item, discussTarget, isShowStickyBall);

        VideoHighlightComposite highlight = item.getHighlightComposite();
        boolean isIllegal = !item.getMoment().getAvailable();
        // True only when the composite and its highlight are both present and the highlight
        // reports itself available.
        boolean isAvailable = highlight != null && highlight.getHighlight() != null && highlight.getHighlight().isAvailable();

        // hasEmptyText equals !(isAvailable && !isIllegal), the exact opposite of hasCover, so
        // exactly one of the empty title and the cover is visible.
        boolean hasEmptyText = !isAvailable || isIllegal;
        binding.emptyTitleView.setVisibility(hasEmptyText ? View.VISIBLE : View.GONE);

        boolean hasCover = isAvailable && !isIllegal;
        binding.coverLayout.setVisibility(hasCover ? View.VISIBLE : View.GONE);
        if (isAvailable && !isIllegal) {
            binding.expandableView.setText(highlight.getHighlight().getDesc());
            // The cover URL is requested at 120 dp converted to pixels.
            binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(DimenUtils.dpToPx(120), highlight.getVideo().getCoverImageUuid()));
            bindStory(highlight, discussTarget);
        } else {
            // Clears the text and hides the label so values from an earlier bind do not remain on
            // screen.
            binding.expandableView.setText("");
            bindStory(null, discussTarget);
        }

        renderer.bind(item, expandConfig, discussTarget, isShowStickyBall, false);
    }

    public final void bindStory(VideoHighlightComposite item, DiscussTarget discussTarget) {
        if (item == null) {
            binding.collectionLabelView.setVisibility(View.GONE);
        } else {
            binding.collectionLabelView.setVisibility(View.VISIBLE);
            // The label is the collection name followed by the story's zero-based index plus one
            // inside the Chinese episode-number pattern, so index 0 shows as 1.
            binding.collectionLabelView.setText(item.getCollection().getName() + " \u7b2c" + (item.getStory().getIndex() + 1) + "\u8bdd");
            // Each bind attaches a new listener, replacing the previous one.
            binding.collectionLabelView.setOnClickListener(new MomentVideoClickListener(discussTarget, item, (byte) 0));
        }
    }
}
