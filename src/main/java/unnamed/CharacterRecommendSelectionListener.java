package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.moment.publish.ai.MomentEditorAiCharacterRecommendFragment;

import kotlin.collections.CollectionsKt;

public final class CharacterRecommendSelectionListener implements AdapterUpdateListener {
    public final MomentEditorAiCharacterRecommendFragment fragment;

    public CharacterRecommendSelectionListener(MomentEditorAiCharacterRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAdapterUpdate(int newSelectedIndex, RecyclerView.Adapter adapter) {
        Object itemInList;

        adapter.getClass();
        MomentEditorAiCharacterRecommendFragment fragment = this.fragment;
        fragment.setSelectedIndex(newSelectedIndex);

        View viewShowMore = fragment.getBinding().getSectionBinding().moreView;
        viewShowMore.getClass();

        itemInList = CollectionsKt.getOrNull(fragment.getAdapter().getItems(), newSelectedIndex);

        boolean isImageItem;
        if (itemInList instanceof FeedItem2.Session) {
            isImageItem = true;
        } else {
            isImageItem = false;
        }

        FeedItem2.Session imageItemInstance = null;

        if (isImageItem) {
            imageItemInstance = (FeedItem2.Session) itemInList;
        }

        boolean shouldHide;
        if (imageItemInstance != null) {
            shouldHide = !imageItemInstance.getShowMore();
        } else {
            shouldHide = true;
        }

        int visibilityValue;
        if (shouldHide) {
            visibilityValue = 8;
        } else {
            visibilityValue = 0;
        }

        viewShowMore.setVisibility(visibilityValue);
    }

}
