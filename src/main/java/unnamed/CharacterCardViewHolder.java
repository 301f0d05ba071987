/*
 * Binds one reaction item of a moment feed to a character-card layout. The constructor builds
 * three helpers from the binding: a card binder, a like panel and a click handler. bind()
 * refreshes the click handler first, then decides whether the card shows, fills or hides the card
 * and the tag button, and finally binds the like panel. The card shows only when the moment is
 * available, a character bean exists and it is not in private mode for visitors.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.databinding.IncludeMomentFeedAiCharacterCardBinding;

import java.util.Objects;

import li.etc.skywidget.button.SkyStateButton;

public final class CharacterCardViewHolder {
    public final IncludeMomentFeedAiCharacterCardBinding binding;
    public final MomentConfig config;
    public final AiCharacterCardHolder avatarBinder;
    public final CommonLikePanel tagBinder;
    public final MomentItemClickHandler clickHandler;

    public CharacterCardViewHolder(IncludeMomentFeedAiCharacterCardBinding momentFeedAiCharacterCardBinding, MomentConfig eventListener) {
        // These getClass() calls act as null checks: a null argument throws NullPointerException
        // before any field is set.
        momentFeedAiCharacterCardBinding.getClass();
        eventListener.getClass();
        binding = momentFeedAiCharacterCardBinding;
        config = eventListener;
        this.avatarBinder = new AiCharacterCardHolder(Objects.requireNonNull(binding.aiCharacterCardLayout));
        this.tagBinder = new CommonLikePanel(Objects.requireNonNull(binding.likeLayout));
        this.clickHandler = new MomentItemClickHandler(eventListener);
    }

    public final void bindButton(String tagName, DiscussTarget discussTarget) {
        SkyStateButton skyStateButton = binding.fromTag;
        // An empty name hides the button and leaves its earlier text and listener as they were.
        if (tagName.length() == 0) {
            skyStateButton.getClass();
            skyStateButton.setVisibility(View.GONE);
            return;
        }
        skyStateButton.getClass();
        skyStateButton.setVisibility(View.VISIBLE);
        skyStateButton.setText(tagName);
        // The listener captures the current target and tag name, so each rebind installs one with
        // the new values.
        skyStateButton.setOnClickListener(new TagClickListener(discussTarget, tagName, (byte) 0));
    }

    public final void bind(MomentFeedItem.ReactionItem reactionItem, DiscussTarget discussTarget, boolean animate) {
        discussTarget.getClass();
        // The click handler is refreshed before any visibility change, always with false as its
        // third argument.
        clickHandler.update(reactionItem, discussTarget, false);
        AiCharacterBean storyComposite = reactionItem.getStoryComposite();
        MomentBean moment = reactionItem.getMoment();
        boolean showCard = true;
        if (!moment.getAvailable() || storyComposite == null || storyComposite.getInPrivateModeForVisitor()) {
            showCard = false;
        }
        View view = binding.emptyTitle;
        view.getClass();
        // 8 is View.GONE and 0 is View.VISIBLE, so the empty title shows exactly when the card is
        // hidden.
        view.setVisibility(showCard ? 8 : 0);
        if (showCard) {
            this.avatarBinder.bindForTarget(storyComposite, discussTarget);
            bindButton(moment.getFromTagName(), discussTarget);
        } else {
            this.avatarBinder.hide();
            // An empty name routes through bindButton's first branch, which hides the tag button.
            bindButton("", discussTarget);
        }
        CommonLikePanel.Companion companion = CommonLikePanel.Companion;
        this.tagBinder.bind(reactionItem, config, discussTarget, animate, false);
    }
}
