/*
 * Hosts a scrolling list whose item layouts come from child nodes registered as templates and
 * whose rows come from a JSON data array. setAttribute and addChild only record settings and
 * templates. build then creates the adapter once, picks a linear, grid or staggered layout
 * manager, applies the scrolling, gap and scrollbar settings, fills the adapter and may start
 * auto-scroll. startAutoScroll, the posted task, the touch listener and stopAutoScroll share the
 * auto-scroll state, and release stops the task and detaches the listener.
 */
package com.lorradex.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.bridge2.ProfileTagsCollector;
import com.lorradex.helper.DensityUtils;
import com.lorradex.helper.JsonHelper;
import com.lorradex.lp.GridLayoutManager;
import com.lorradex.lp.LinearLayoutManager;
import com.lorradex.lp.RecyclerView;
import com.lorradex.lp.StaggeredGridLayoutManager;
import com.lorradex.model.PageItem;
import com.lorradex.node.GestureHost;
import com.lorradex.node.NodeGroup;
import com.lorradex.meta.Metadata2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 职责: 列表容器组件，通过嵌套子节点模板定义列表项样式
 */
@Metadata2(version = {0, 1, 746, 17})
public class ListComponent extends NodeGroup<RecyclerView> {

    public CardAdapter adapter;

    /** 0 为水平方向，1 为垂直方向 */
    public int orientation = 1;
    public boolean showScrollBar = false;
    public boolean bounces = true;
    public boolean scrollEnabled = true;
    public boolean autoScroll = false;
    public float autoScrollSpeed = 50f;
    public boolean stopOnInteraction = true;
    public int columns = 1;
    public int columnGap = 0;
    public int rowGap = 0;
    public String layoutMode = "grid";
    public JSONArray dataList;

    // Maps each template id to its item type. addChild fills it and build hands it to the adapter,
    // so every template must be added before build runs.
    public final Map<String, ProfileTagsCollector.ItemType> itemTypes = new HashMap<>();

    /** 自动滚动内部句柄 */
    public Runnable autoScrollTask;
    // True while a scroll task is meant to run; the task checks it on every tick, and
    // startAutoScroll refuses to schedule a second task while it is set.
    public boolean autoScrollScheduled = false;
    /** 触摸监听器（按下时停止自动滚动） */
    public RecyclerView.OnItemTouchListener scrollListener;

    public ListComponent(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return new RecyclerView(context);
    }

    @Override
    public void build() {
        super.build();
        // The null check makes build a one-time setup: attributes changed after the first build
        // are not applied to the view.
        if (adapter == null) {
            RecyclerView rv = (RecyclerView) view;
            adapter = new CardAdapter(context, pageCount);
            adapter.setListener(listener);
            adapter.setActionHandler(actionHandler);
            adapter.setTemplates(itemTypes);
            rv.setLayoutManager(createLayoutManager());
            rv.setAdapter(adapter);
            if (showScrollBar) initScrollbars(rv);
            // The scrollbar is enabled only on the axis that scrolls: orientation 1 shows the
            // vertical bar and orientation 0 the horizontal one.
            rv.setVerticalScrollBarEnabled(showScrollBar && orientation == 1);
            rv.setHorizontalScrollBarEnabled(showScrollBar && orientation == 0);
            rv.setLayoutFrozen(!scrollEnabled);
            rv.setOverScrollMode(bounces ? RecyclerView.OVER_SCROLL_ALWAYS : RecyclerView.OVER_SCROLL_NEVER);
            // The decoration is added only when a gap is set. columnGap is spread across the
            // columns, and rowGap goes before every row after the first.
            if (columnGap > 0 || rowGap > 0) {
                rv.addItemDecoration(new GridSpacingDecoration(columns, orientation, columnGap, rowGap));
            }
            // Fires a "loadMore" event with no arguments when a forward scroll stops on the last
            // item.
            rv.addOnScrollListener(new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    fireEvent("loadMore", new Object[0]);
                }
            });
            // Rows are built here, after the children have registered their templates, because
            // rows with an unknown id are dropped.
            adapter.addItems(buildDataItems());
            if (autoScroll) startAutoScroll(rv);
        }
    }

    @Override
    public void setAttribute(String attr, String value) {
        super.setAttribute(attr, value);
        switch (attr) {
            case "direction":
                orientation = TextUtils.equals("horizontal", value) ? 0 : 1;
                break;
            case "showScrollBar":
                showScrollBar = Boolean.parseBoolean(value);
                break;
            case "bounce":
            case "bounces":
                // An empty value keeps true; otherwise only a case-insensitive "true" enables it.
                // scrollEnabled and stopOnInteraction follow the same rule.
                bounces = TextUtils.isEmpty(value) || Boolean.parseBoolean(value);
                break;
            case "scrollEnabled":
                scrollEnabled = TextUtils.isEmpty(value) || Boolean.parseBoolean(value);
                break;
            case "autoScroll":
                autoScroll = Boolean.parseBoolean(value);
                break;
            case "autoScrollSpeed":
                // Speed is read in dp per second. A value that fails to parse, or is zero,
                // negative or NaN, falls back to 50, and the result is converted to pixels. If
                // this attribute is never set, the field's initial 50 is used as pixels unchanged.
                autoScrollSpeed = parseFloatOr(value, 50f);
                if (!(autoScrollSpeed > 0)) autoScrollSpeed = 50f;
                autoScrollSpeed = DensityUtils.dpToPx(context, autoScrollSpeed);
                break;
            case "stopOnInteraction":
                stopOnInteraction = TextUtils.isEmpty(value) || Boolean.parseBoolean(value);
                break;
            case "columns":
                // A count that is non-numeric, zero or negative becomes 1, which later selects a
                // linear layout.
                columns = parseIntOr(value, 1);
                break;
            case "columnGap":
                columnGap = (int) DensityUtils.dpToPx(context, parseFloatOr(value, 0));
                break;
            case "rowGap":
                rowGap = (int) DensityUtils.dpToPx(context, parseFloatOr(value, 0));
                break;
            case "layoutMode":
                layoutMode = TextUtils.isEmpty(value) ? "grid" : value;
                break;
            case "dataList":
                dataList = JsonHelper.parseArray(value, (JSONArray) null);
                break;
        }
    }

    @Override
    public void addChild(GestureHost host, ViewGroup.LayoutParams params) {
        addChild(host);
    }

    // Children with no item type or an empty id are ignored. For a repeated id, both children are
    // kept, but the later type replaces the earlier one in itemTypes.
    @Override
    public void addChild(GestureHost host) {
        if (host == null || host.getItemType() == null) return;
        String type = host.getItemType().getId();
        if (!TextUtils.isEmpty(type)) {
            children.add(host);
            itemTypes.put(type, host.getItemType());
        }
    }

    // Keeps only array entries that are objects whose "id" names a registered template. For
    // [{"id":"a"}, 5, {"id":"z"}] with only "a" registered, one item results. A null dataList
    // yields an empty list.
    private List<PageItem> buildDataItems() {
        List<PageItem> items = new ArrayList<>();
        if (dataList == null) return items;
        for (int i = 0; i < dataList.length(); i++) {
            JSONObject obj = dataList.optJSONObject(i);
            if (obj == null) continue;
            String type = obj.optString("id", null);
            if (TextUtils.isEmpty(type) || !itemTypes.containsKey(type)) continue;
            PageItem item = new PageItem(obj, type);
            items.add(item);
        }
        return items;
    }

    // A single column gives a linear list. More columns give a staggered grid when layoutMode is
    // "waterfall" and an even grid otherwise.
    private RecyclerView.LayoutManager createLayoutManager() {
        if (columns <= 1) {
            return new LinearLayoutManager(context, orientation, false);
        }
        if (TextUtils.equals("waterfall", layoutMode)) {
            return new StaggeredGridLayoutManager(columns, orientation);
        }
        return new GridLayoutManager(context, columns, orientation, false);
    }

    // Sets up scrollbar drawing by invoking View's hidden initializeScrollbars through reflection,
    // with the scrollbars style attribute. Any failure is swallowed so that build carries on, and
    // the TypedArray is recycled either way.
    private void initScrollbars(RecyclerView rv) {
        android.content.res.TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(new int[]{android.R.attr.scrollbars});
            Method m = View.class.getDeclaredMethod("initializeScrollbars",
                    new Class[]{android.content.res.TypedArray.class});
            m.setAccessible(true);
            m.invoke(rv, ta);
            rv.setScrollbarFadingEnabled(true);
        } catch (Throwable t) {
            t.getMessage();
        } finally {
            if (ta != null) ta.recycle();
        }
    }

    private void startAutoScroll(final RecyclerView rv) {
        if (autoScrollScheduled) return;
        if (autoScrollSpeed <= 0) return;
        autoScrollScheduled = true;
        // The task runs every 16 ms, so the pixel step is speed × 16 / 1000, with a minimum of 1:
        // 100 px/s gives round(1.6) = 2 px per tick.
        final int step = Math.max(1, Math.round(autoScrollSpeed * 16f / 1000f));
        if (stopOnInteraction) {
            if (scrollListener != null) rv.removeOnItemTouchListener(scrollListener);
            // Any earlier touch listener is removed first so that only one stays attached. This
            // listener stops auto-scroll on the first finger down and returns false, so the touch
            // still reaches the list.
            rv.addOnItemTouchListener(scrollListener = new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) stopAutoScroll(rv);
                    return false;
                }
            });
        }
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // This check ends the loop when a stop happens after this run was already queued.
                if (!autoScrollScheduled) return;
                boolean canScrollMore = orientation == 0
                        ? rv.canScrollHorizontally(1) : rv.canScrollVertically(1);
                // Reaching the end of the list stops the loop instead of wrapping back to the
                // start.
                if (!canScrollMore) {
                    stopAutoScroll(rv);
                    return;
                }
                if (orientation == 0) {
                    rv.scrollBy(step, 0);
                } else {
                    rv.scrollBy(0, step);
                }
                rv.postDelayed(this, 16);
            }
        };
        rv.postDelayed(autoScrollTask, 16);
    }

    private void stopAutoScroll(RecyclerView rv) {
        autoScrollScheduled = false;
        if (rv != null && autoScrollTask != null) rv.removeCallbacks(autoScrollTask);
    }

    @Override
    public void release() {
        super.release();
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            // Auto-scroll is stopped here because the task holds the view and keeps re-posting
            // itself.
            stopAutoScroll(rv);
            if (scrollListener != null) {
                rv.removeOnItemTouchListener(scrollListener);
                scrollListener = null;
            }
            rv.k();
        }
    }

    private int parseIntOr(String value, int fallback) {
        try {
            int v = Integer.parseInt(value);
            return v > 0 ? v : fallback;
        } catch (Throwable e) {
            return fallback;
        }
    }

    private float parseFloatOr(String value, float fallback) {
        try {
            return Float.parseFloat(value);
        } catch (Throwable e) {
            return fallback;
        }
    }
}
