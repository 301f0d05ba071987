/*
 * Fills in one moment's discussion section. The constructor builds the image, like-row and click
 * helpers and sets the collapse limit once; bind then runs once per item. bind decides whether the
 * item has discussion data, and either shows the text, images and the collection and role labels
 * or clears them. It always binds the like row last. The helpers outlive each bind, so both paths
 * reset whatever an earlier bind set.
 */
package unnamed;

import android.view.View;

import com.velvoto.crucio.databinding.IncludeMomentDiscussBinding;

import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class DiscussBinder {
    public final IncludeMomentDiscussBinding binding;
    public final MomentConfig config;
    public final MomentImageHolder tagAdapter;
    public final CommonLikePanel actionBinder;
    public final MomentItemClickHandler clickHandler;

    public DiscussBinder(IncludeMomentDiscussBinding binding, MomentConfig config) {
        super();
        Objects.requireNonNull(binding);
        Objects.requireNonNull(config);
        this.binding = binding;
        this.config = config;
        this.tagAdapter = new MomentImageHolder(Objects.requireNonNull(binding.momentImageLayout));
        this.actionBinder = new CommonLikePanel(Objects.requireNonNull(binding.likeLayout));
        this.clickHandler = new MomentItemClickHandler(config);
        // Read once from config here and not re-applied on bind.
        binding.discussExpandable.setMaxCollapsedLines(config.getMaxCollapsedLines());
    }

    /**
     * isSticky is whether the moment is stuck to the top of the list; isPayload marks a partial
     * rebind after a change (both go to the like row, as NewMomentBinder passes them).
     */
    public final void bind(MomentFeedItem.DiscussItem item, DiscussTarget listener, boolean isSticky, boolean isPayload) {
        Objects.requireNonNull(listener);
        // Updated first on every bind, so the click targets follow the current item even when it
        // has no data.
        clickHandler.update(item, listener, isSticky);
        DiscussComposite discussComposite = item.getDiscussComposite();
        MomentBean moment = item.getMoment();
        DiscussBean discuss = discussComposite == null ? null : discussComposite.getDiscuss();
        String discussUuid = moment.getDiscussUuid();
        // Data counts only when the moment has a non-empty discuss uuid and the composite holds an
        // available discuss. A present uuid with available false still shows the empty title.
        boolean hasData = discussUuid != null && !discussUuid.isEmpty() && discuss != null && discuss.getAvailable();
        // 8 and 0 are View.GONE and View.VISIBLE, so the empty title shows exactly when there is
        // no data.
        binding.emptyTitle.setVisibility(hasData ? 8 : 0);
        if (hasData) {
            // hasData has already proved that discussComposite and its discuss are non-null.
            binding.discussExpandable.setText(discussComposite.getDiscuss().getText());
            tagAdapter.bind(discussComposite.getDiscuss().getImages(), listener);
            bindLinks(discussComposite, listener);
        } else {
            binding.discussExpandable.setText("");
            // An empty list and a null composite clear the images and hide both labels left by an
            // earlier bind.
            tagAdapter.bind(CollectionsKt.emptyList(), listener);
            bindLinks(null, listener);
        }

        actionBinder.bind(item, config, listener, isSticky, isPayload);
    }

    /**
     * Each label is hidden when its source is missing, and a null composite hides both.
     */
    public final void bindLinks(DiscussComposite discussComposite, DiscussTarget listener) {
        StoryComposite story;
        if (discussComposite != null) {
            story = discussComposite.getStoryComposite();
        } else {
            story = null;
        }
        if (story == null) {
            binding.collectionLabel.setVisibility(View.GONE);
        } else {
            binding.collectionLabel.setVisibility(View.VISIBLE);
            binding.collectionLabel.setText(story.getCollection().getName());
            binding.collectionLabel.setOnClickListener(new DiscussClickListener(listener, discussComposite, (byte) 0));
        }

        RoleBean role = discussComposite == null ? null : discussComposite.getRole();
        if (role == null) {
            binding.roleLabel.setVisibility(View.GONE);
        } else {
            binding.roleLabel.setText(role.getName());
            binding.roleLabel.setVisibility(View.VISIBLE);
            // Opens the role's detail page, as the notify comment row's role label does.
            String roleUuid = role.getUuid();
            // roleUuid is captured before the lambda, so the click uses the uuid from this bind.
            binding.roleLabel.setOnClickListener(v -> ReaderNavigator.openRoleDetail(v.getContext(), roleUuid, null));
        }
    }
}
