/*
 * Turns scroll activity into page events for a PageChangeListener. Both scroll overrides record
 * the latest delta, and while disabled they return 0 instead of delegating. The scroll-state
 * override uses that delta's sign as the direction. A state of 2 sets settling. On the next state
 * 0, currentPosition is updated from the view snapHelper returns, and onPageChanged fires only if
 * settling was set and the position moved. The override taking a RecyclerView passes
 * scrollListener to view.hl, and that listener reports onPageSettled and onScrollStarted.
 */
package com.lorradex.pager;

import android.content.Context;
import android.view.View;

import com.lorradex.meta.Metadata2;
import com.lorradex.lp.RecyclerView;
import com.lorradex.lp.i;
import com.lorradex.lp.rj;
import com.lorradex.util.LogUtil;

@Metadata2(data = {0, 1, 602, 21})
public class PagerLayoutManager extends rj {
    // Changes only on state 0 when snapHelper.hl returns a non-null view; the old value is
    // compared with the new one to detect a page change.
    public int currentPosition;
    public final i snapHelper;
    // Set by state 2 and cleared on the next state 0, so each settle yields at most one
    // onPageChanged.
    public boolean settling = false;
    public boolean enabled = true;
    public PageChangeListener listener;
    // The last dx given to either scroll override, recorded even while disabled; zero counts as
    // forward because the checks use >= 0.
    public int scrollDelta;

    public int scrollState;
    public final RecyclerView.wm scrollListener = new RecyclerView.wm() {
        @Override
        public void ao(View view) {
            if (listener != null) {
                listener.onPageSettled(scrollDelta >= 0, PagerLayoutManager.this.k(view));
            }
        }

        @Override
        public void hl(View view) {
            // Fires only when m() returns 1.
            if (listener != null && PagerLayoutManager.this.m() == 1) {
                listener.onScrollStarted();
            }
        }
    };

    public PagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.snapHelper = new i();
    }

    @Override
    public int ao(int dx, RecyclerView.d state, RecyclerView.m recycler) {
        this.scrollDelta = dx;
        // Returning 0 here means no scrolling happens, but the delta above is already stored.
        if (!this.enabled) {
            return 0;
        }
        return super.ao(dx, state, recycler);
    }

    @Override
    public void hl(RecyclerView view, RecyclerView.d state) {
        super.hl(view, state);

        try {
            // A failed cast or lookup lands in the catch below and is only logged.
            PageViewHolder pageHolder = (PageViewHolder) view.qh(this.currentPosition);
            if (pageHolder != null) {
                pageHolder.onDetached();
            }
        } catch (Exception e) {
            LogUtil.debug("cubic detached exception:" + e.getMessage());
        }
    }

    @Override
    public void j(int state) {
        this.scrollState = state;
        // Starts true, so a state 0 with no selected view never reports a change.
        boolean sameSelectedView = true;
        if (state == 0) {
            View selectedView = this.snapHelper.hl(this);
            if (selectedView != null) {
                int position = k(selectedView);
                if (this.currentPosition == position) {
                    sameSelectedView = true;
                } else {
                    sameSelectedView = false;
                }
                this.currentPosition = position;
            }
            if (this.settling) {
                this.settling = false;
                if (!sameSelectedView && this.listener != null) {
                    boolean forward = this.scrollDelta >= 0;
                    int current = this.currentPosition;
                    // isLast holds when current equals q() - 1, e.g. q() of 5 and current 4.
                    this.listener.onPageChanged(forward, current, current == q() + -1);
                }
            }
        }
        if (state == 2) {
            this.settling = true;
        }
    }

    @Override
    public void k(RecyclerView view) {
        super.k(view);
        this.snapHelper.hl(view);
        view.hl(this.scrollListener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public int hl(int dx, RecyclerView.d state, RecyclerView.m recycler) {
        this.scrollDelta = dx;
        if (!this.enabled) {
            return 0;
        }
        return super.hl(dx, state, recycler);
    }

    public void setListener(PageChangeListener pageChangeListener) {
        this.listener = pageChangeListener;
    }



    public interface PageChangeListener {
        void onScrollStarted();

        void onPageSettled(boolean forward, int position);

        void onPageChanged(boolean forward, int position, boolean isLast);
    }
}
