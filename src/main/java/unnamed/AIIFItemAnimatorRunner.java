/*
 * Runs one queued batch of item animations for AIIFItemAnimator, with mode choosing the kind: 0
 * reads the batch as MoveInfo records, 1 as ChangeInfo records, and any other value as view
 * holders being added. For each entry it first registers the holder in the animator's matching
 * in-flight list (movingHolders, changingHolders or addingHolders). It then starts a
 * ViewPropertyAnimator whose listener receives the animator, holder, view and animation. After
 * every entry has started, the batch list is emptied and removed from the matching pending list
 * (pendingMoves, pendingChanges or pendingAdditions), which holds it as one element.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.AIIFItemAnimator;
import com.velvoto.crucio.ui.recyclerview.animator.NewItemChangeAnimatorListener;
import com.velvoto.crucio.ui.recyclerview.animator.OldItemChangeAnimatorListener;

import java.util.ArrayList;

public final class AIIFItemAnimatorRunner implements Runnable {
    public final byte mode;
    /**
     * The batch list. Its element type must match mode, or the casts in run throw
     * ClassCastException.
     */
    public final ArrayList object;
    public final AIIFItemAnimator object2;

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        AIIFItemAnimator aIIFItemAnimator = this.object2;
        int i = 0;
        ArrayList batch = this.object;
        switch (b) {
            case 0:
                LinearInterpolator interpolator = AIIFItemAnimator.interpolator;
                int size = batch.size();
                while (i < size) {
                    AIIFItemAnimator.MoveInfo moveInfo = (AIIFItemAnimator.MoveInfo) batch.get(i);
                    RecyclerView.ViewHolder viewHolder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    View view = viewHolder.itemView;
                    // The deltas only decide which axes animate and are passed on to the listener.
                    // For example, fromX 100 and toX 40 give deltaX -60, so translationX animates
                    // to 0, while fromY equal to toY gives deltaY 0 and translationY is left
                    // alone.
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    // view.animate() returns the same per-view animator, so the translations
                    // queued above and the duration and listener set here start as one animation.
                    ViewPropertyAnimator animate = view.animate();
                    aIIFItemAnimator.movingHolders.add(viewHolder);
                    animate.setDuration(aIIFItemAnimator.getMoveDuration()).setListener(new ItemMoveAnimatorListener(aIIFItemAnimator, viewHolder, deltaX, view, deltaY, animate)).start();
                    i++;
                }
                // Clearing and removing only after the loop keeps the size taken at its start
                // valid for every index it reads.
                batch.clear();
                aIIFItemAnimator.pendingMoves.remove(batch);
                return;
            case 1:
                LinearInterpolator interpolator2 = AIIFItemAnimator.interpolator;
                int size2 = batch.size();
                while (i < size2) {
                    AIIFItemAnimator.ChangeInfo changeInfo = (AIIFItemAnimator.ChangeInfo) batch.get(i);
                    ArrayList changingHolders = aIIFItemAnimator.changingHolders;
                    RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
                    // Either side of a change may be null. A null side is neither animated nor
                    // added to changingHolders.
                    View oldView = oldHolder == null ? null : oldHolder.itemView;
                    RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
                    View newView = newHolder == null ? null : newHolder.itemView;
                    if (oldView != null) {
                        // Both sides settle at translation 0 and alpha 0.5 over
                        // getChangeDuration(). Each side gets its own listener class, one for the
                        // old holder and one for the new.
                        ViewPropertyAnimator oldAnimator = oldView.animate().setDuration(aIIFItemAnimator.getChangeDuration());
                        changingHolders.add(changeInfo.oldHolder);
                        oldAnimator.translationX(0.0f);
                        oldAnimator.translationY(0.0f);
                        oldAnimator.alpha(0.5f).setListener(new OldItemChangeAnimatorListener(aIIFItemAnimator, changeInfo, oldAnimator, oldView)).start();
                    }
                    if (newView != null) {
                        ViewPropertyAnimator newAnimator = newView.animate();
                        changingHolders.add(changeInfo.newHolder);
                        newAnimator.translationX(0.0f).translationY(0.0f).setDuration(aIIFItemAnimator.getChangeDuration()).alpha(0.5f).setListener(new NewItemChangeAnimatorListener(aIIFItemAnimator, changeInfo, newAnimator, newView)).start();
                    }
                    i++;
                }
                batch.clear();
                aIIFItemAnimator.pendingChanges.remove(batch);
                return;
            default:
                LinearInterpolator interpolator3 = AIIFItemAnimator.interpolator;
                int size3 = batch.size();
                while (i < size3) {
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) batch.get(i);
                    View itemView = holder.itemView;
                    ViewPropertyAnimator animator = itemView.animate();
                    // Added views fade to alpha 1.0 over getAddDuration().
                    aIIFItemAnimator.addingHolders.add(holder);
                    animator.alpha(1.0f).setDuration(aIIFItemAnimator.getAddDuration()).setListener(new ItemAddAnimatorListener(aIIFItemAnimator, holder, itemView, animator)).start();
                    i++;
                }
                batch.clear();
                aIIFItemAnimator.pendingAdditions.remove(batch);
                return;
        }
    }

    public AIIFItemAnimatorRunner(AIIFItemAnimator aIIFItemAnimator, ArrayList batch, byte b) {
        this.mode = b;
        this.object2 = aIIFItemAnimator;
        this.object = batch;
    }
}
