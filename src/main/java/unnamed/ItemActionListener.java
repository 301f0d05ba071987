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

    /** A story row's "view_ugc_story_progress" status action (ViewClickListener 4). */
    void onProgressClick(UgcStoryBean ugcStoryBean);

    /** A story row's "deeplink" status action (ViewClickListener 4). */
    void onDeeplinkClick(String deeplink);

    /** Shows a story row's status tips over the tapped state view (ClickDispatcher3 15). */
    void showTips(View anchorView, String message);
}
