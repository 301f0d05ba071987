/*
 * Starts one pending batch of RecyclerView item animations on a BaseItemAnimator, choosing the
 * batch kind from type: 0 for moves, 1 for changes, and any other value for additions. For each
 * element, it registers the holder in the animator's matching tracking list. It then builds a
 * ViewPropertyAnimatorCompat and attaches a listener that receives the animator and the holder.
 * Once every animation in the batch has started, the list is emptied and passed to remove on the
 * animator's pending list for that kind.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.AddAnimationListener;
import com.velvoto.crucio.ui.recyclerview.animator.BaseItemAnimator;
import com.velvoto.crucio.ui.recyclerview.animator.ChangeNewAnimationListener;
import com.velvoto.crucio.ui.recyclerview.animator.ChangeOldAnimationListener;
import com.velvoto.crucio.ui.recyclerview.animator.MoveAnimationListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class AnimationBatchRunner implements Runnable {
    /**
     * Selects the branch in run and must agree with what items holds. Each branch casts its
     * elements to MoveInfo, ChangeInfo or ViewHolder, so an element of another type throws
     * ClassCastException.
     */
    public final byte type;
    public final BaseItemAnimator animator;
    public final ArrayList items;

    public AnimationBatchRunner(BaseItemAnimator baseItemAnimator, ArrayList arrayList, byte type) {
        this.type = type;
        this.animator = baseItemAnimator;
        this.items = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                ArrayList<BaseItemAnimator.MoveInfo> moves = this.items;
                BaseItemAnimator itemAnimator = this.animator;
                for (BaseItemAnimator.MoveInfo moveInfo : moves) {
                    RecyclerView.ViewHolder viewHolder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    View view = viewHolder.itemView;
                    // Deltas are target minus start. For example, fromX 100 and toX 40 give deltaX
                    // -60, while fromY 20 and toY 20 give deltaY 0. Only a nonzero axis gets a
                    // translation animation back to 0, so here translationX animates and
                    // translationY is left alone; both deltas still go to the listener.
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // The holder is added to moveAnimations before its animation starts, so it is
                    // already listed while that animation runs.
                    itemAnimator.moveAnimations.add(viewHolder);
                    ViewPropertyAnimatorCompat animate = ViewCompat.animate(view);
                    if (deltaX != 0) {
                        animate.translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        animate.translationY(0.0f);
                    }
                    // Duration and interpolator both come from the animator, so every move in the
                    // batch shares them.
                    animate.setDuration(itemAnimator.getMoveDuration()).setListener(new MoveAnimationListener(itemAnimator, viewHolder, deltaX, deltaY, animate)).setInterpolator(itemAnimator.interpolator).start();
                }
                // The list is emptied only after the loop, since changing it while iterating would
                // throw ConcurrentModificationException. The emptied list is then what is passed
                // to remove on movesList.
                this.items.clear();
                this.animator.movesList.remove(this.items);
                return;
            }
            case 1: {
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    BaseItemAnimator.ChangeInfo changeInfo = (BaseItemAnimator.ChangeInfo) it.next();
                    BaseItemAnimator itemAnimator = this.animator;
                    ArrayList changeAnimations = itemAnimator.changeAnimations;
                    RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                    // Either holder of a change may be null, and the null side is skipped. A
                    // change with only one holder therefore runs a single animation.
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    View newView = newHolder != null ? newHolder.itemView : null;
                    if (oldView != null) {
                        // The old side's animator comes from animateChangeOld, which also receives
                        // the ChangeInfo, while animateChangeNew below gets only the holder.
                        ViewPropertyAnimatorCompat oldAnimation = itemAnimator.animateChangeOld(oldHolder, changeInfo);
                        changeAnimations.add(changeInfo.oldHolder);
                        oldAnimation.setListener(new ChangeOldAnimationListener(itemAnimator, changeInfo, oldAnimation, oldHolder)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimatorCompat newAnimation = itemAnimator.animateChangeNew(newHolder);
                        changeAnimations.add(changeInfo.newHolder);
                        newAnimation.setListener(new ChangeNewAnimationListener(itemAnimator, changeInfo, newAnimation, newHolder, newView)).start();
                    }
                }
                this.items.clear();
                this.animator.changesList.remove(this.items);
                return;
            }
            default: {
                Iterator it = this.items.iterator();
                while (it.hasNext()) {
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) it.next();
                    BaseItemAnimator itemAnimator = this.animator;
                    // Each added holder gets its animator from animateAdd and is listed in
                    // addAnimations before its listener is set and the animation starts.
                    ViewPropertyAnimatorCompat animation = itemAnimator.animateAdd(viewHolder);
                    itemAnimator.addAnimations.add(viewHolder);
                    animation.setListener(new AddAnimationListener(itemAnimator, viewHolder, animation)).start();
                }
                this.items.clear();
                this.animator.additionsList.remove(this.items);
                return;
            }
        }
    }
}
