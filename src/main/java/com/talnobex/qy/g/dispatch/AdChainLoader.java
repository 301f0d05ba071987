/*
 * Loads one ad request through a platform controller from AdFactory and filters what comes back
 * before delivering it. load checks the BidAdapter request gate, then creates the controller with
 * this loader as its callback. handleResult handles 100, 101 and 102. On 101 the items are
 * floor-filtered, optionally marked, passed through prepare, normalize and validate, wrapped,
 * sorted by ECPM and filtered by targeting before deliver. The BidAdapter held in filter is told
 * about each stage and can intercept a result, which sets filtered and stops later errors from
 * being reported.
 */
package com.talnobex.qy.g.dispatch;

import android.content.Context;

import com.talnobex.qy.core.ad.AdController;
import com.talnobex.qy.core.ad.AdItem;
import com.talnobex.qy.core.ad.AdLoader;
import com.talnobex.qy.core.base.BaseAdLoader;
import com.talnobex.qy.core.model.AdError;
import com.talnobex.qy.core.model.AdEventListener;
import com.talnobex.qy.core.model.AdRequest;
import com.talnobex.qy.core.model.AdResponse;
import com.velvoto.crucio.feature.ugc.invationcowriting.AppInstallChecker;
import com.talnobex.qy.bid.BidAdapter;
import com.talnobex.qy.factory.AdFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdChainLoader extends BaseAdLoader implements AdEventListener {

    public AdController activeAd;
    /**
     * Set when interceptResult accepts a response's ids; while true, 102 failures and load-time
     * errors are not passed to notifyError.
     */
    public boolean filtered;
    public AdLoader filter;

    public AdChainLoader(Context context, AdRequest adData, AdEventListener cb) {
        super(context, adData, cb);
        filter = new BidAdapter(context, adData);
    }

    @Override
    public void handleResult(AdResponse event) {
        List<AdItem> items;
        switch (event.getType()) {
            case 100:
                if (filter != null) {
                    filter.onRequestStart();
                }
                return;
            case 101:
                if (event.getItems() != null && event.getItems().size() > 0) {
                    String ids = "";
                    if (filter != null) {
                        // interceptResult later checks the ids string returned here, so onResponse
                        // has to run first; it stays empty when filter is null.
                        ids = filter.onResponse(event.getItems().size(), joinIds(event.getItems()));
                    }
                    // filterByEcpm returns null when no item meets the floor or an exception
                    // occurs, and that leads to the 20011 error below.
                    items = filterByEcpm(event.getItems());
                    if (items != null && !items.isEmpty()) {
                        if (request.reportFlag == 1) {
                            markItems(request, items);
                        }
                        if (filter != null && filter.interceptResult(ids)) {
                            filtered = true;
                            return;
                        }
                        filtered = false;
                        try {
                            List<AdItem> ps = new ArrayList<>();
                            for (AdItem item : items) {
                                // Any stage can return null to drop the item, and the remaining
                                // stages are skipped for it; surviving items are wrapped in
                                // AdWrapper with the request.
                                AdItem f = prepare(item);
                                if (f != null) {
                                    f = normalize(f);
                                }
                                if (f != null) {
                                    f = validate(f);
                                }
                                if (f != null) {
                                    ps.add(new AdWrapper(request, f));
                                }
                            }
                            List<AdItem> sorted = sortByEcpm(ps);
                            items = filterTargeted(sorted);
                            if (items.size() > 0) {
                                deliver(items);
                                return;
                            }
                            notifyError(new AdError(40015, "广告被定向过滤"));
                            return;
                        } catch (Throwable e) {
                            notifyError(new AdError(50004, "无广告返回！"));
                            return;
                        }
                    }
                    notifyError(new AdError(20011, "没有广告填充"));
                    return;
                }
                notifyError(new AdError(50004, "无广告返回！"));
                return;
            case 102:
                if (filter != null) {
                    filter.onLoadFailed(event.getError(), 0);
                }
                if (filtered) {
                    return;
                }
                notifyError(event.getError());
                return;
            default:
                return;
        }
    }

    private List<AdItem> filterByEcpm(List<AdItem> items) {
        try {
            // With the floor disabled or biddingType 1, the list is returned unchanged, even when
            // it is null or empty.
            if (!AppInstallChecker.isFloorEnabled(request) || request.biddingType == 1) {
                return items;
            }
            if (items == null || items.isEmpty()) {
                return null;
            }
            // All ids are captured before any removal, so the empty-result report names every item
            // originally offered.
            String allIds = joinIds(items);
            Iterator<AdItem> it = items.iterator();
            // Items below the floor report a bid loss and are removed in place through the
            // iterator, which changes the caller's list. Example: for two items where only the
            // second meets the floor, the first reports a loss and the list keeps only the second.
            while (it.hasNext()) {
                AdItem item = it.next();
                if (!AppInstallChecker.meetsFloor(request, item.getECPM())) {
                    item.reportBidLoss(AppInstallChecker.getFloorPrice(request), 1, "2");
                    it.remove();
                }
            }

            if (!items.isEmpty()) {
                if (filter != null) {
                    filter.onFiltered(items.size(), joinIds(items));
                }
                for (int i = 0; i < items.size(); i++) {
                    AdItem item = items.get(i);
                    // Surviving items report a win against the floor only when the request does
                    // not use the adjusted price.
                    if (!AppInstallChecker.usesAdjustedPrice(request)) {
                        item.reportBidWin(item.getECPM(), AppInstallChecker.getFloorPrice(request));
                    }
                }
                return items;
            } else {
                if (filter != null) {
                    filter.onFilterEmpty(new AdError(20011, "没有广告填充"), allIds);
                }
                return null;
            }
        } catch (Throwable e) {
        }
        return null;
    }

    @Override
    public void setCallback(AdEventListener callback) {
    }

    @Override
    public void load() {
        // status 1 makes repeated load calls do nothing; otherwise super.load runs before the gate
        // check.
        if (status == 1) {
            return;
        }
        super.load();
        AdError error = null;
        // When the gate refuses, the 50006 error is reported only if no earlier interception has
        // set filtered.
        if (!filter.canRequest()) {
            if (filtered) {
                return;
            }
            error = new AdError(50006, "单设备请求过于频繁，建议稍后重试");
        } else {
            // The controller gets this loader as its callback, so its results come back through
            // handleResult; a null controller means no platform matched, which gives 20087 unless
            // filtered is set.
            activeAd = AdFactory.create(context, request, this);
            if (activeAd != null) {
                activeAd.load();
                return;
            } else {
                if (filtered) {
                    return;
                }
                error = new AdError(20087, "未匹配到当前所请求的平台广告,请检查aar是否已导入");
            }
        }
        notifyError(error);
    }

    @Override
    public void destroy() {
        if (activeAd != null) {
            activeAd.destroy();
        }
    }
}
