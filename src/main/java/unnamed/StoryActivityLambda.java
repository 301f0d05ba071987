/*
 * Function1 bound to a story activity, with two behaviors chosen by opcode. Opcode 0 takes a
 * Boolean and refreshes, from the view model's current StoryComposite, the toolbar's collection
 * title, the story subtitle and the progress bar maximum. Any other opcode takes a ColorTheme. It
 * recolors the window, toolbar, text and icons, queues a DispatchRunnable on the root view and
 * clears the recycler view. Both paths return Unit.INSTANCE.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.velvoto.crucio.App;
import com.velvoto.crucio.R;


import com.velvoto.crucio.feature.story.basicmode.AppBasicModeStoryActivity;
import com.velvoto.crucio.feature.story.story.tools.ColorTheme;
import com.velvoto.crucio.feature.story.story.tools.StoryResource2;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.etc.skywidget.gesture.GestureRecyclerView;

public final class StoryActivityLambda implements Function1 {
    public final byte opcode;
    public final AppBasicModeStoryActivity activity;

    public StoryActivityLambda(AppBasicModeStoryActivity activity, byte opcode) {
        this.opcode = opcode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        AppBasicModeStoryActivity act = this.activity;
        switch (this.opcode) {
            case 0:
                Boolean isFavorite = (Boolean)param;
                int i = AppBasicModeStoryActivity.$stable;
                // The texts and progress maximum come from the repository's current composite, not
                // from param.
                StoryComposite dataContext = act.getViewModel().getRepository().getStoryComposite();
                TextView storyTitleView = act.getBinding().toolbarLayout.storyTitleView;
                Objects.requireNonNull(storyTitleView);
                TextView storyCollectionView = act.getBinding().toolbarLayout.storyCollectionView;
                CollectionBean collectionBean = dataContext.getCollection();
                StoryBean storyBean = dataContext.getStory();
                // The collection title is set in every case, before the subtitle branch.
                storyCollectionView.setText(collectionBean.getTitle());
                CollectionBean collectionBean2 = dataContext.getCollection();
                boolean isContinue = collectionBean2.getToBeContinued();
                int storyCount = collectionBean2.getStoryCount();
                // To-be-continued collections show the continued format with the 1-based index, so
                // index 0 shows as 1. This branch leaves visibility unchanged, so a view hidden by
                // an earlier single-story update stays hidden.
                if (isContinue) {
                    storyTitleView.setText(App.AppHolder.getContext().getString(R.string.story_subtitle_to_be_continued_format, storyBean.getIndex() + 1));
                } else if (storyCount > 1) {
                    storyTitleView.setText(App.AppHolder.getContext().getString(R.string.story_subtitle_completed_format, storyBean.getIndex() + 1, storyCount));
                    storyTitleView.setVisibility(View.VISIBLE);
                } else {
                    storyTitleView.setVisibility(View.GONE);
                }
                // The progress bar's maximum is the story's dialog count.
                int maxProgress = storyBean.getDialogCount();
                act.getBinding().progressBar.setMax(maxProgress);
                return Unit.INSTANCE;
            default:
                ColorTheme theme = (ColorTheme) param;
                int i2 = AppBasicModeStoryActivity.$stable;
                // A null theme throws NullPointerException here, before any view is changed.
                theme.getClass();
                StoryResource2.TextColorResolver.INSTANCE.getClass();
                // The window color becomes the root background and the bubble color becomes the
                // toolbar background.
                int bgColor = StoryResource2.TextColorResolver.getWindowColor(act, theme);
                StoryResource2.BubbleColor.INSTANCE.getClass();
                int bottomBarColor = StoryResource2.BubbleColor.getBubbleColor(act, theme);
                // The DispatchRunnable (opcode 6) is queued on the root view rather than run now,
                // so the color changes below are applied first.
                DispatchRunnable runnable = new DispatchRunnable(act, theme, (byte) 6);
                act.getBinding().root.post(runnable);
                act.getBinding().toolbarLayout.rootView.setBackgroundColor(bottomBarColor);
                TextView titleView = act.getBinding().toolbarLayout.storyCollectionView;
                // Title and subtitle colors come from fixed theme color resources, not from the
                // ColorTheme.
                int color = ContextCompat.getColor(titleView.getContext(), com.velvoto.theme.R.color.theme_text_90);
                titleView.setTextColor(color);
                TextView subtitleView = act.getBinding().toolbarLayout.storyTitleView;
                color = ContextCompat.getColor(subtitleView.getContext(), com.velvoto.theme.R.color.theme_text_40);
                subtitleView.setTextColor(color);
                // Both toolbar icons get the same tint list, resolved against the activity.
                ImageViewCompat.setImageTintList(act.getBinding().toolbarLayout.cancelView,
                        ContextCompat.getColorStateList(act, com.velvoto.theme.R.color.fade_black_100_daynight));
                ImageViewCompat.setImageTintList(act.getBinding().toolbarLayout.moreView,
                        ContextCompat.getColorStateList(act, com.velvoto.theme.R.color.fade_black_100_daynight));
                act.getBinding().root.setBackgroundColor(bgColor);
                act.getBinding().storyDetailCollection.setImageResource(R.drawable.ic_story_detail_collection);
                GestureRecyclerView recyclerView = act.getBinding().recyclerView;
                // The recycler view is checked for null before ViewUtils2.clearRecycler receives
                // it.
                Objects.requireNonNull(recyclerView);
                ViewUtils2.clearRecycler(recyclerView);
                return Unit.INSTANCE;
        }
    }
}
