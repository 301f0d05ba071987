/*
 * Runs a pager that slides forward by itself on a timer and pauses while the user touches it. The
 * handler is built with this view as its callback, so each delayed message comes back through
 * handleMessage to slideToNext, which moves one page and posts the next message. Touch handling
 * pauses the timer on press and restarts it on release. Touch handling also asks the parent not to
 * intercept horizontal drags. The window's visibility and detach events start or stop the timer.
 */
package li.etc.skywidget.loopviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Auto slide {@link androidx.viewpager.widget.ViewPager}.
 */
public class AutoScrollViewPager extends LoopViewPager implements
        Handler.Callback {

    public Handler handler;
    /**
     * Delay in milliseconds between slides; a change made through setInterval applies from the
     * next scheduleSlide call.
     */
    public long interval = 3000;
    public boolean autoScrolling = false;
    public int slideBorderMode = 1;// 是否允许触摸左右边进入父view滑动
    public boolean pausedByTouch = false;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public AutoScrollViewPager(Context context) {
        super(context);
        initHandler(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler(context);
    }

    private void initHandler(Context context) {
        // The no-argument-looper Handler constructor binds to the calling thread's looper, so
        // messages arrive on the thread that built the view.
        handler = new Handler(this);
    }

    /**
     * 触摸时暂停自动滚动,抬起后恢复,并决定是否允许父viewgroup拦截
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.dispatchTouchEvent(event);
        }
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            startX = x;
            startY = y;
            // 停止自动滑动
            if (autoScrolling) {
                // Records that the pause came from touch, so a release only resumes scrolling that
                // was running before the press.
                pausedByTouch = true;
                stopAutoScroll();
            }
        } else if (action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            // 重新自动滑动
            if (pausedByTouch) {
                pausedByTouch = false;
                startAutoScroll();
            }
        }
        // In mode 1, pulling right on the first page or left on the last page keeps the parent
        // from taking the gesture.
        if (slideBorderMode == 1) {
            int target = getCurrentItem();
            int count = adapter.getCount();
            if ((target == 0 && startX <= x) || (target == count - 1 && startX >= x)) {
                getParent().requestDisallowInterceptTouchEvent(true); // 禁止父view拦截
            }
        }
        // This call runs after the border check and its result wins. For example, startX 100 and x
        // 120 with a vertical move of 50 gives 20 < 50, so the parent may intercept again.
        if (Math.abs(startX-x)>Math.abs(startY-y)){
            getParent().requestDisallowInterceptTouchEvent(true); // 禁止父view拦截
        }else {
            getParent().requestDisallowInterceptTouchEvent(false); // 允许父view拦截
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Set the border gesture mode.
     *
     * @param changed the border mode
     */
    public void setSlideBorderMode(int changed) {
        slideBorderMode = changed;
    }

    public float startX, startY;

    public void slideToNext() {
        // run on ui thread
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int currentItem = getCurrentItem();
            // With one page or fewer the pager stays put, but the next slide is still scheduled
            // below.
            if (adapter.getCount() > 1) {
                setCurrentItem(currentItem+1, true);
            }
        }
        scheduleSlide(interval);
    }
    public final void scheduleSlide(long interval) {
        // Clearing every pending message first keeps at most one slide queued, so repeated start
        // calls do not stack timers.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    public void startAutoScroll() {
        autoScrolling = true;
        scheduleSlide(interval);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (autoScrolling) {
            slideToNext();
        }
        // Returning true marks the message as consumed.
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing pending messages here keeps slides from firing after the view leaves the
        // window.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Scrolling restarts only when both the window and this view are visible; any other state
        // stops it.
        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }
}
