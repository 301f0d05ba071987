/*
 * Routes show results for a host through a threshold check. If no threshold is enabled,
 * requestShow passes the result straight to the host. Otherwise it refreshes the ad's entry,
 * queues the request and handles requests one at a time. Each dequeued request resets the tracker
 * flags and turns on checking in an EmptyView added to the host container. The view's onShow
 * callback reports the request to the host and moves on to the next one. The tracker and view are
 * created lazily, and clearState drops all queued work.
 */
package com.lorradex.viewcheck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdData;
import com.lorradex.widget.EmptyView;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;

@Metadata2(value = {0, 1, 685, 20})
public final class ShowController {
    public final Host host;
    public final Queue<PendingRequest> pendingQueue = new ArrayDeque();
    // Created lazily by getTracker, which loads it with the host's ad and stores an initial unused
    // entry.
    public AdShowTracker tracker;
    public EmptyView emptyView;
    public PendingRequest current;

    public ShowController(Host host) {
        this.host = host;
    }

    public void requestShow(boolean showed, boolean retry) {
        if (this.host != null) {
            // Getting the tracker loads it on first use, so isEnabled already reflects the parsed
            // threshold.
            AdShowTracker tracker = getTracker();
            if (tracker.isEnabled()) {
                tracker.updateEntry(this.host.getAdRequest(), true);
                this.pendingQueue.offer(new PendingRequest(showed, retry));
                processQueue();
            } else {
                this.host.onShowResult(showed, retry);
            }
        }
    }

    public void showDirect(boolean showed, boolean retry) {
        if (this.host != null) {
            this.host.onShowResult(showed, retry);
        }
    }

    private void processQueue() {
        if (this.current == null && !this.pendingQueue.isEmpty()) {
            // When the host is already ready or has no container, every pending request is
            // discarded without being reported.
            if (this.host.isReady() || this.host.getContainer() == null) {
                clearState();
                return;
            }
            // Only one request is in flight at a time; later ones wait until completePending
            // clears current.
            this.current = (PendingRequest) this.pendingQueue.poll();
            getTracker().resetFlags();
            getEmptyView().setNeedCheckingShow(true);
        }
    }

    private AdShowTracker getTracker() {
        if (this.tracker == null) {
            AdShowTracker adShowTracker = new AdShowTracker(getTimeout());
            AdData adRequest = this.host.getAdRequest();
            this.tracker = adShowTracker;
            this.tracker.load(adRequest, getAdType());
            storeEntry(this.tracker.createEntry(false));
        }
        return this.tracker;
    }

    private EmptyView getEmptyView() {
        if (this.emptyView == null) {
            // Built once and added to the host container. Checking stays off until processQueue
            // enables it for a dequeued request.
            this.emptyView = new EmptyView(this.host.getContext(), this.host.getContainer(), getTimeout());
            this.emptyView.setOnlyShowThresholdCheck(true);
            this.emptyView.bindAd(this.host.getAdRequest(), this.host.getSlotId());
            this.emptyView.setAdType(getAdType());
            this.emptyView.setShowThresholdCheckController(getTracker());
            this.emptyView.setCallback(new EmptyView.Callback() {
                @Override
                public void onViewDetached() {
                }

                @Override
                public void onViewAttached() {
                }

                @Override
                public void onStatusChanged(boolean hasError) {
                }

                @Override
                public void onShow(View container, Map<String, Object> map) {
                    completePending();
                }
            });
            this.emptyView.setNeedCheckingShow(false);
            this.emptyView.setSkipAttachShowCheck(true);
            this.host.getContainer().addView(this.emptyView);
        }
        return this.emptyView;
    }

    private int getAdType() {
        // Type 7 for full-screen hosts and 8 otherwise; the same value goes to tracker load and to
        // the view.
        return this.host.isFullScreen() ? 7 : 8;
    }

    // Ignored when no request is in flight, so a repeated onShow reports only once.
    private void completePending() {
        if (this.current != null) {
            this.host.onShowResult(this.current.isForced(), this.current.getSkipCheck());
            this.current = null;
            processQueue();
        }
    }

    private int getTimeout() {
        AdData adRequest = this.host.getAdRequest();
        // Falls back to 1000 when the host has no ad. The value serves as both the tracker's
        // default poll time and the view's interval.
        return adRequest != null ? adRequest.getShowCheckInterval() : 1000;
    }

    public void reset() {
        clearState();
    }

    private void clearState() {
        this.pendingQueue.clear();
        this.current = null;
        if (this.emptyView != null) {
            this.emptyView.setNeedCheckingShow(false);
            this.emptyView = null;
        }
    }

    private void storeEntry(CacheEntry entry) {
        AdShowTracker.putCached(this.host.getAdRequest(), entry);
    }

    public interface Host {
        AdData getAdRequest();

        Context getContext();

        ViewGroup getContainer();

        void onShowResult(boolean showed, boolean retry);

        boolean isFullScreen();

        String getSlotId();

        boolean isReady();
    }
}
