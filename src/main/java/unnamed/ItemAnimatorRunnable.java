package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.ChangeNewHolderListener;
import com.velvoto.crucio.ui.recyclerview.animator.ChangeOldHolderListener;
import com.velvoto.crucio.ui.recyclerview.animator.StoryItem2Animator;

import java.util.ArrayList;

/**
 * Runs one batch of pending item animations; type 0 is moves, 1 changes, others additions.
 */
public final class ItemAnimatorRunnable implements Runnable {
    public final byte type;
    public final StoryItem2Animator animator;
    /**
     * The list holds move infos, change infos or view holders to match type, and is emptied after
     * its batch starts.
     */
    public final ArrayList list;

    public ItemAnimatorRunnable(StoryItem2Animator storyitem2animator, ArrayList arraylist, byte b) {
        this.type = b;
        this.animator = storyitem2animator;
        this.list = arraylist;
    }

    @Override
    public final void run() {
        byte b = this.type;
        StoryItem2Animator storyItem2Animator = this.animator;
        ArrayList arrayList = this.list;
        switch (b) {
            case 0:
                LinearInterpolator linearInterpolator = StoryItem2Animator.defaultInterpolator;
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    StoryItem2Animator.MoveInfo moveInfo = (StoryItem2Animator.MoveInfo) arrayList.get(i);
                    RecyclerView.ViewHolder viewHolder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    View view = viewHolder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Translation goes back to zero only on an axis that moved, so the view slides
                    // from its offset to its laid out place.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0F);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0F);
                    }
                    ViewPropertyAnimator viewPropertyAnimatorAnimate = view.animate();
                    // Holder is tracked as running before start, so the end listener can remove it
                    // and running checks see it.
                    storyItem2Animator.moveAnimations.add(viewHolder);
                    viewPropertyAnimatorAnimate.setDuration(storyItem2Animator.getMoveDuration())
                            .setListener(new MoveAnimatorListener(storyItem2Animator, viewHolder, deltaX, view, deltaY,
                            viewPropertyAnimatorAnimate)).start();
                }
                // Clearing then removing the list drops the batch from pending work so it never
                // runs twice.
                arrayList.clear();
                storyItem2Animator.movesList.remove(arrayList);
                break;
            case 1:
                LinearInterpolator linearInterpolator2 = StoryItem2Animator.defaultInterpolator;
                int size2 = arrayList.size();
                for (int i2 = 0; i2 < size2; i2++) {
                    StoryItem2Animator.ChangeInfo changeInfo = (StoryItem2Animator.ChangeInfo) arrayList.get(i2);
                    ArrayList changeAnimations = storyItem2Animator.changeAnimations;
                    RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                    // Either holder of a change can be null; that half is simply skipped.
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    if (oldView != null) {
                        ViewPropertyAnimator duration = oldView.animate().setDuration(storyItem2Animator.getChangeDuration());
                        changeAnimations.add(changeInfo.oldHolder);
                        // The old view slides by the change delta, e.g. from 10 to 40 moves by 30,
                        // while fading to half alpha.
                        duration.translationX(changeInfo.toX - changeInfo.fromX);
                        duration.translationY(changeInfo.toY - changeInfo.fromY);
                        duration.alpha(0.5F)
                                .setListener(new ChangeOldHolderListener(storyItem2Animator, changeInfo, duration, oldView))
                                .start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator animate = newView.animate();
                        changeAnimations.add(changeInfo.newHolder);
                        // The new view slides from its offset back to zero, also ending at alpha
                        // 0.5 as set here.
                        animate.translationX(0.0F).translationY(0.0F).setDuration(storyItem2Animator.getChangeDuration())
                                .alpha(0.5F)
                                .setListener(new ChangeNewHolderListener(storyItem2Animator, changeInfo, animate, newView))
                                .start();
                    }
                }
                arrayList.clear();
                storyItem2Animator.changesList.remove(arrayList);
                break;
            default:
                LinearInterpolator linearInterpolator3 = StoryItem2Animator.defaultInterpolator;
                int size3 = arrayList.size();
                for (int i3 = 0; i3 < size3; i3++) {
                    RecyclerView.ViewHolder addedHolder = (RecyclerView.ViewHolder) arrayList.get(i3);
                    View addedView = addedHolder.itemView;
                    ViewPropertyAnimator addAnimator = addedView.animate();
                    storyItem2Animator.addAnimations.add(addedHolder);
                    // Added items fade in to full alpha over the add duration.
                    addAnimator.alpha(1.0F).setDuration(storyItem2Animator.getAddDuration())
                            .setListener(new StoryItemAddAnimatorListener(storyItem2Animator, addedHolder, addedView, addAnimator))
                            .start();
                }
                // Removes the now empty batch from the pending additions.
                arrayList.clear();
                storyItem2Animator.additionsList.remove(arrayList);
                break;
        }
    }
}
