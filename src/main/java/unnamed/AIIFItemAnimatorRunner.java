package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.ui.recyclerview.animator.AIIFItemAnimator;
import com.velvoto.crucio.ui.recyclerview.animator.NewItemChangeAnimatorListener;
import com.velvoto.crucio.ui.recyclerview.animator.OldItemChangeAnimatorListener;

import java.util.ArrayList;

/**
 * Runs one batch of pending moves (mode 0), changes (mode 1) or additions (any other mode) for the
 * item animator.
 */
public final class AIIFItemAnimatorRunner implements Runnable {
    public final byte mode;
    public final ArrayList object;
    public final AIIFItemAnimator object2;

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.mode;
        AIIFItemAnimator aIIFItemAnimator = this.object2;
        int i = 0;
        ArrayList arrayList = this.object;
        switch (b) {
            case 0:
                LinearInterpolator interpolator = AIIFItemAnimator.interpolator;
                int size = arrayList.size();
                while (i < size) {
                    AIIFItemAnimator.MoveInfo moveInfo = (AIIFItemAnimator.MoveInfo) arrayList.get(i);
                    RecyclerView.ViewHolder viewHolder = moveInfo.holder;
                    int fromX = moveInfo.fromX;
                    int fromY = moveInfo.fromY;
                    int toX = moveInfo.toX;
                    int toY = moveInfo.toY;
                    View view = viewHolder.itemView;
                    int deltaX = toX - fromX;
                    int deltaY = toY - fromY;
                    // Only an axis that actually moved is animated back to zero translation; an
                    // axis with zero delta is left alone.
                    if (deltaX != 0) {
                        view.animate().translationX(0.0f);
                    }
                    if (deltaY != 0) {
                        view.animate().translationY(0.0f);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder is recorded as moving before the animation starts, so the
                    // listener can remove it when the animation ends.
                    aIIFItemAnimator.movingHolders.add(viewHolder);
                    animate.setDuration(aIIFItemAnimator.getMoveDuration()).setListener(new ItemMoveAnimatorListener(aIIFItemAnimator, viewHolder, deltaX, view, deltaY, animate)).start();
                    i++;
                }
                // The batch is emptied and then dropped from the pending list, so the same batch
                // never runs twice.
                arrayList.clear();
                aIIFItemAnimator.pendingMoves.remove(arrayList);
                return;
            case 1:
                LinearInterpolator interpolator2 = AIIFItemAnimator.interpolator;
                int size2 = arrayList.size();
                while (i < size2) {
                    AIIFItemAnimator.ChangeInfo changeInfo = (AIIFItemAnimator.ChangeInfo) arrayList.get(i);
                    ArrayList arrayList2 = aIIFItemAnimator.changingHolders;
                    RecyclerView.ViewHolder viewHolder = changeInfo.oldHolder;
                    // Either side of a change may be missing; a null holder simply skips its half
                    // of the animation.
                    View view2 = viewHolder == null ? null : viewHolder.itemView;
                    RecyclerView.ViewHolder viewHolder2 = changeInfo.newHolder;
                    View view3 = viewHolder2 == null ? null : viewHolder2.itemView;
                    if (view2 != null) {
                        ViewPropertyAnimator duration = view2.animate().setDuration(aIIFItemAnimator.getChangeDuration());
                        arrayList2.add(changeInfo.oldHolder);
                        duration.translationX(0.0f);
                        duration.translationY(0.0f);
                        // Both old and new views fade to 0.5 alpha while sliding back to zero
                        // translation; their listeners finish the change.
                        duration.alpha(0.5f).setListener(new OldItemChangeAnimatorListener(aIIFItemAnimator, changeInfo, duration, view2)).start();
                    }
                    if (view3 != null) {
                        ViewPropertyAnimator animate3 = view3.animate();
                        arrayList2.add(changeInfo.newHolder);
                        // The new holder joins changingHolders just like the old one, so both must
                        // finish before the change counts as done.
                        animate3.translationX(0.0f).translationY(0.0f).setDuration(aIIFItemAnimator.getChangeDuration()).alpha(0.5f).setListener(new NewItemChangeAnimatorListener(aIIFItemAnimator, changeInfo, animate3, view3)).start();
                    }
                    i++;
                }
                arrayList.clear();
                aIIFItemAnimator.pendingChanges.remove(arrayList);
                return;
            default:
                LinearInterpolator interpolator3 = AIIFItemAnimator.interpolator;
                int size3 = arrayList.size();
                while (i < size3) {
                    RecyclerView.ViewHolder viewHolder3 = (RecyclerView.ViewHolder) arrayList.get(i);
                    View view4 = viewHolder3.itemView;
                    ViewPropertyAnimator animate4 = view4.animate();
                    aIIFItemAnimator.addingHolders.add(viewHolder3);
                    // Added items fade in to full alpha; their listener clears them from
                    // addingHolders when done.
                    animate4.alpha(1.0f).setDuration(aIIFItemAnimator.getAddDuration()).setListener(new ItemAddAnimatorListener(aIIFItemAnimator, viewHolder3, view4, animate4)).start();
                    i++;
                }
                arrayList.clear();
                aIIFItemAnimator.pendingAdditions.remove(arrayList);
                return;
        }
    }

    public AIIFItemAnimatorRunner(AIIFItemAnimator aIIFItemAnimator, ArrayList arrayList, byte b) {
        this.mode = b;
        this.object2 = aIIFItemAnimator;
        this.object = arrayList;
    }
}
