/*
 * Runs one pending batch of RecyclerView item animations for StoryItem2Animator: type 0 handles
 * moves, 1 handles changes, and any other value handles additions. Each branch starts
 * ViewPropertyAnimators for the batch's items, adds each animated holder to the animator's
 * matching running list, and attaches a listener that gets the views and animator. It then empties
 * the batch and removes it from the matching pending list, so the batch must come from that list
 * and is not reusable afterwards.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.ChangeNewHolderListener;
import com.velvoto.crucio.ui.recyclerview.animator.ChangeOldHolderListener;
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator;

import java.util.ArrayList;

public final class ItemAnimatorRunnable implements Runnable {
    public final byte type;
    public final StoryItem2Animator animator;
    /**
     * One pending batch whose elements are MoveInfo, ChangeInfo or ViewHolder objects, depending
     * on type.
     */
    public final ArrayList list;

    public ItemAnimatorRunnable(StoryItem2Animator animator, ArrayList batch, byte b) {
        this.type = b;
        this.animator = animator;
        this.list = batch;
    }

    @Override
    public final void run() {
        byte b = this.type;
        StoryItem2Animator storyItem2Animator = this.animator;
        ArrayList batch = this.list;
        switch (b) {
            case 0:
                LinearInterpolator linearInterpolator = StoryItem2Animator.defaultInterpolator;
                int size = batch.size();
                for (int i = 0; i < size; i++) {
                    StoryItem2Animator.MoveInfo moveInfo = (StoryItem2Animator.MoveInfo) batch.get(i);
                    RecyclerView.ViewHolder viewHolder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    View view = viewHolder.itemView;
                    // Deltas are target minus start; for example, fromX 40 and toX 100 give deltaX
                    // 60. The listener receives both deltas.
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Animating translation to 0 takes the view from its current offset to its
                    // laid-out place. An axis with zero delta gets no translation target.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0F);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0F);
                    }
                    ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
                    // The holder is registered in moveAnimations before start(), so it already
                    // counts as running when its listener is called.
                    storyItem2Animator.moveAnimations.add(viewHolder);
                    viewPropertyAnimatorAnimate.setDuration(storyItem2Animator.getMoveDuration())
                            .setListener(new MoveAnimatorListener(storyItem2Animator, viewHolder, deltaX, view, deltaY,
                            viewPropertyAnimatorAnimate)).start();
                }
                // The batch is emptied in place and then dropped from movesList, so any other
                // reference to it also sees it empty.
                batch.clear();
                storyItem2Animator.movesList.remove(batch);
                break;
            case 1:
                LinearInterpolator linearInterpolator2 = StoryItem2Animator.defaultInterpolator;
                int size2 = batch.size();
                for (int i = 0; i < size2; i++) {
                    StoryItem2Animator.ChangeInfo changeInfo = (StoryItem2Animator.ChangeInfo) batch.get(i);
                    ArrayList changeAnimations = storyItem2Animator.changeAnimations;
                    RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                    // Either holder may be null, so the old and new views are animated
                    // independently.
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    if (oldView != null) {
                        ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(storyItem2Animator.getChangeDuration());
                        changeAnimations.add(changeInfo.oldHolder);
                        // The old view slides by the change delta while fading to alpha 0.5; for
                        // example, fromY 0 and toY 120 translate it 120 px down.
                        oldAnimator.translationX(changeInfo.toX - changeInfo.fromX);
                        oldAnimator.translationY(changeInfo.toY - changeInfo.fromY);
                        oldAnimator.alpha(0.5F)
                                .setListener(new ChangeOldHolderListener(storyItem2Animator, changeInfo, oldAnimator, oldView))
                                .start();
                    }
                    if (newView != null) {
                        // The new view animates from its current translation back to 0 and to
                        // alpha 0.5, over the same change duration.
                        ViewPropertyAnimator newAnimator = newView.animate();
                        changeAnimations.add(changeInfo.newHolder);
                        newAnimator.translationX(0.0F).translationY(0.0F).setDuration(storyItem2Animator.getChangeDuration())
                                .alpha(0.5F)
                                .setListener(new ChangeNewHolderListener(storyItem2Animator, changeInfo, newAnimator, newView))
                                .start();
                    }
                }
                batch.clear();
                storyItem2Animator.changesList.remove(batch);
                break;
            default:
                LinearInterpolator linearInterpolator3 = StoryItem2Animator.defaultInterpolator;
                int size3 = batch.size();
                for (int i = 0; i < size3; i++) {
                    // Added views fade to full opacity over the add duration, starting from
                    // whatever alpha the view already has.
                    RecyclerView.ViewHolder addedHolder = (RecyclerView.ViewHolder) batch.get(i);
                    View addedView = addedHolder.itemView;
                    ViewPropertyAnimator addAnimator = addedView.animate();
                    storyItem2Animator.addAnimations.add(addedHolder);
                    addAnimator.alpha(1.0F).setDuration(storyItem2Animator.getAddDuration())
                            .setListener(new StoryItemAddAnimatorListener(storyItem2Animator, addedHolder, addedView, addAnimator))
                            .start();
                }
                // As with moves, the batch is emptied and removed from additionsList once all its
                // animations have started.
                batch.clear();
                storyItem2Animator.additionsList.remove(batch);
                break;
        }
    }
}
