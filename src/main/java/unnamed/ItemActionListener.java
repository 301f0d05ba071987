package unnamed;

import android.view.View;

/**
 * Callbacks for the creator's story and collection list; collections are identified by a string
 * id, stories by the bean.
 */
public interface ItemActionListener {
    void onStoryClick(UgcStoryBean ugcStoryBean);

    void onStoryMoreClick(View view, UgcStoryBean ugcStoryBean);

    void onStoryEdit(UgcStoryBean ugcStoryBean);

    void onStoryDelete(UgcStoryBean ugcStoryBean);

    void onStoryPublish(UgcStoryBean ugcStoryBean);

    void onCollectionClick(String str);

    void onCollectionMoreClick(View view, String str);

    void onStoryPreview(UgcStoryBean ugcStoryBean);

    void onStoryShare(UgcStoryBean ugcStoryBean);

    void onStoryStatistics(UgcStoryBean ugcStoryBean);
}
