/*
 * Holds one StoryDelegatePresenter reference, set once at construction.
 */
package unnamed;

import com.velvoto.crucio.feature.story.story.StoryDelegatePresenter;

public final class StoryPresenterHolder {
   public final StoryDelegatePresenter presenter;

   public StoryPresenterHolder(StoryDelegatePresenter presenter) {
      this.presenter = presenter;
   }
}
