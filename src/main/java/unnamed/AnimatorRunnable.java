/*
 * Starts the queued item animations of Story3SegmentItemAnimator for one batch, either moves or
 * additions as picked by mode. Each item's view gets a ViewPropertyAnimator, which is registered
 * in the animator's running set, timed with the animator's duration, given a listener holding the
 * holder and view, and then started. Afterwards the batch list is emptied and passed to removeList
 * together with the animator's matching pending list.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.velvoto.crucio.feature.story3.reader.adapter.animator.SegmentMoveAnimatorListener;
import com.velvoto.crucio.feature.story3.reader.adapter.animator.Story3SegmentItemAnimator;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatorRunnable implements Runnable {

    /**
     * 0 treats items as move records; any other value treats them as view holders to fade in.
     */
    public final byte mode;
    public final List items;
    public final Story3SegmentItemAnimator animator;

    public AnimatorRunnable(List items, Story3SegmentItemAnimator animator, byte mode) {
        this.mode = mode;
        this.items = items;
        this.animator = animator;
    }

    @Override
    public void run() {
        switch (mode) {
            // 处理移动动画
            case 0 -> {
                List moves = this.items;
                LinearInterpolator interpolator = Story3SegmentItemAnimator.interpolator;
                Iterator iterator = moves.iterator();
                while (iterator.hasNext()) {
                    Story3SegmentItemAnimator.ChangeInfo changeInfo =
                            (Story3SegmentItemAnimator.ChangeInfo) iterator.next();
                    RecyclerView.ViewHolder holder = changeInfo.holder;
                    View view = holder.itemView;
                    Intrinsics.checkNotNull(view);
                    // Each delta is target minus start: fromX 100 and toX 40 give -60, which goes
                    // to the listener. A zero delta leaves that axis without a translation
                    // animation.
                    int translationX = changeInfo.toX - changeInfo.fromX;
                    int translationY = changeInfo.toY - changeInfo.fromY;
                    if (translationX != 0) {
                        view.animate().translationX(0.0F);
                    }
                    if (translationY != 0) {
                        view.animate().translationY(0.0F);
                    }
                    ViewPropertyAnimator animate = view.animate();
                    // The holder joins the running move set before start(), so it is already in
                    // the set by the time its listener can fire.
                    animator.moveAnimations.add(holder);
                    animate.setDuration(animator.getMoveDuration())
                            .setListener(new SegmentMoveAnimatorListener(
                                    animator, holder, translationX, view, translationY, animate))
                            .start();
                }
                // The batch is cleared only after the loop, because clearing it while iterating
                // could break the iterator.
                moves.clear();
                Story3SegmentItemAnimator.removeList(animator.movesList, moves);
            }
            // 处理添加动画
            default -> {
                List additions = this.items;
                LinearInterpolator interpolator = Story3SegmentItemAnimator.interpolator;
                Iterator iterator = additions.iterator();
                while (iterator.hasNext()) {
                    RecyclerView.ViewHolder holder =
                            (RecyclerView.ViewHolder) iterator.next();
                    View view = holder.itemView;
                    Intrinsics.checkNotNull(view);
                    ViewPropertyAnimator animate = view.animate();
                    animator.addAnimations.add(holder);
                    // Fades the view to full opacity; the starting alpha is whatever the view had
                    // before this runs.
                    animate.alpha(1.0F)
                            .setDuration(animator.getAddDuration())
                            .setListener(new AddAnimatorListener(
                                    animator, holder, view, animate))
                            .start();
                }
                additions.clear();
                Story3SegmentItemAnimator.removeList(animator.additionsList, additions);
            }
        }
    }
}
