/*
 * Feeds a list of page items into a RecyclerView, building each row's view tree from a template
 * chosen by the item's template id and binding the item's JSON data into it. setTemplates must run
 * before rows are created, because it fills the index tables that getItemViewType and
 * onCreateViewHolder use to turn a template id into a view type and back. Each created row keeps
 * its node tree and the ViewBuilder that made it. A full bind first releases the tree, then binds
 * data and hangs a relayout listener on every node. addItems appends filtered pages and reports
 * the new range.
 */
package com.lorradex.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorradex.bridge2.ActionHandler;
import com.lorradex.bridge2.CardListener;
import com.lorradex.bridge2.ComponentState;
import com.lorradex.bridge2.DownloadListener;
import com.lorradex.bridge2.ProfileTagsCollector;
import com.lorradex.bridge2.ViewBuilder;
import com.lorradex.lp.RecyclerView;
import com.lorradex.meta.Metadata2;
import com.lorradex.node.GestureHost;
import com.lorradex.node.NodeGroup;
import com.lorradex.page.PageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * CardAdapter - 只负责数据绑定与复用
 */
@Metadata2(ids = {0,1,746, 21})
public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final ComponentState state;

    // Rows in display order; the positions passed to the bind and view-type methods index this
    // list, and addItems appends to it.
    public final List<PageItem> items = new ArrayList<>();
    // Maps a template id to its view type and is the inverse of typeKeys, so
    // typeKeys.get(typeIndexes.get(id)) gives the id back; setTemplates rebuilds both together.
    public final Map<String, Integer> typeIndexes = new HashMap<>();
    public final List<String> typeKeys = new ArrayList();

    // Maps a template id to its template and is read in onCreateViewHolder; when it is null, every
    // row gets an EmptyHolder.
    public Map<String, ProfileTagsCollector.Template> templates;

    // Handler and listener are handed to each ViewBuilder when its row is created, so a later
    // setter call reaches only rows created afterwards.
    public ActionHandler actionHandler;
    public CardListener listener;
    // Counts the addItems calls that added at least one item; an empty or all-null page leaves it
    // unchanged.
    public int pageCount = 0;

    public CardAdapter(Context context, ComponentState state) {
        this.context = context;
        this.state = state;
    }

    /**
     * UI 层动作处理器
     */
    public void setActionHandler(ActionHandler handler) {
        this.actionHandler = handler;
    }

    public void setListener(CardListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        PageItem item = items.get(position);
        String templateId = item.getTemplateId();

        // Unknown template ids give -1, which onCreateViewHolder treats as out of range; with
        // templates keyed A and B, an item with id B gets type 1 and one with id Z gets -1.
        Integer idx = typeIndexes.get(templateId);
        return idx == null ? -1 : idx;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 设置模板仓库
     * ViewType 必须与模板顺序保持确定性映射
     */
    public void setTemplates(Map<String, ProfileTagsCollector.Template> templates) {
        this.templates = templates;

        // Both tables are cleared first, so a null or smaller map leaves no stale types behind.
        typeIndexes.clear();
        typeKeys.clear();

        if (templates == null) {
            return;
        }

        // Indexes follow the map's own key iteration order, so keys A, B, C get 0, 1, 2; the
        // numbering is stable only while the supplied map iterates in a fixed order.
        for (String key : templates.keySet()) {
            typeIndexes.put(key, typeKeys.size());
            typeKeys.add(key);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        String templateId = null;

        // Guards against the -1 from getItemViewType and against any type beyond the current
        // table.
        if (viewType >= 0 && viewType < typeKeys.size()) {
            templateId = typeKeys.get(viewType);
        }

        ProfileTagsCollector.Template template = null;

        if (templateId != null && templates != null) {
            template = templates.get(templateId);
        }

        // A missing template still yields a holder with a plain empty View, so a holder is still
        // returned; both bind methods skip such holders.
        if (template == null) {
            return new EmptyHolder(new View(context));
        }

        // Each row gets its own ViewBuilder, kept in the holder as renderer and reused for every
        // later bind of that row.
        ViewBuilder factory = new ViewBuilder(context);
// 绑定状态
        factory.setup(null, state);
        GestureHost<View> container = factory.build(template);
        // 注入交互能力
        factory.setActionHandler(actionHandler);
        factory.setListener(listener);
// 构建视图树
        factory.setRoot(container);

        // A failed build is detected only after setRoot, and it falls back to an EmptyHolder.
        if (container == null) {
            return new EmptyHolder(new View(context));
        }

// 初始 LayoutParams
        container.setLayoutParams(
                new ViewGroup.LayoutParams(
                        container.getLayoutWidth(),
                        container.getLayoutHeight()
                )
        );

        // The bind code reads viewNode and renderer from the holder, so both are filled in right
        // after construction.
        ItemHolder holder = new ItemHolder(container.getView());
        holder.viewNode = container;
        holder.renderer = factory;

        return holder;
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holderRaw,
            int position,
            List<Object > payloads
    ) {

        // With no payloads this falls through to the full bind below.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holderRaw, position);

            return;
        }

// payload 模式：最小局部更新
        if (!(holderRaw instanceof ItemHolder) || position >= items.size()) {

            // A stale position past the end of items, or a blank EmptyHolder, is ignored here
            // instead of throwing.
            return;
        }

        ItemHolder holder = (ItemHolder) holderRaw;

        PageItem item = items.get(position);

        // The payload path only re-binds data: it does not release the tree, reset layout params
        // or re-attach relayout listeners, and it never inspects the payload contents.
        JSONObject data = item.getData();
        holder.renderer.bindData(data);
    }

    @Override
    public void onBindViewHolder(
            RecyclerView.ViewHolder holder,
            int position
    ) {

        // Blank EmptyHolder rows have nothing to bind.
        if (!(holder instanceof ItemHolder)) {
            return;
        }

        ItemHolder itemHolder = (ItemHolder) holder;

        // Unlike the payload path there is no bounds check here, so position must lie within
        // items.
        PageItem item = items.get(position);

        if (item == null || itemHolder.viewNode == null) {
            return;
        }

// 解绑旧树
        detachItem(itemHolder);

// 重设 LayoutParams
        itemHolder.viewNode.setLayoutParams(
                new ViewGroup.LayoutParams(
                        itemHolder.viewNode.getLayoutWidth(),
                        itemHolder.viewNode.getLayoutHeight()
                )
        );

// 填充数据
        JSONObject data = item.getData();

        // bindData runs only after unbindTree has released every node and cleared its handler and
        // listener.
        itemHolder.renderer.bindData(data);

// 绑定 relayout 监听
        attachHostView(itemHolder);
    }

    /**
     * 添加新页 item
     */
    public void addItems(List<PageItem> newItems) {
        // A null, empty or all-null input returns early, before pageCount or the list changes.
        List<PageItem> cleaned = filterItems(newItems);

        if (cleaned.isEmpty()) {
            return;
        }

        pageCount = pageCount + 1;

        int oldSize = items.size();
        items.addAll(cleaned);

        // Passes the first new position and the number added: with 5 existing rows and the input
        // [a, null, b], that is 5 and 2.
        ao(oldSize, cleaned.size());
    }

    @Override
    public void hl(RecyclerView.ViewHolder holder) {
        super.hl(holder);

        if (!(holder instanceof ItemHolder)) {
            return;
        }

        ItemHolder itemHolder = (ItemHolder) holder;

        // For item rows this releases the whole tree and also removes every node's download
        // listener, which unbindTree alone leaves in place.
        if (itemHolder.viewNode != null) {
            unbindTree(itemHolder.viewNode);
            detachListeners(itemHolder.viewNode);
        }
    }

    /**
     * 过滤非法数据
     */
    private static List<PageItem> filterItems(List<PageItem> input) {
        // Both paths return a fresh list, never null, so the caller can test isEmpty directly.
        List<PageItem> result = new ArrayList<>();

        if (input == null) {
            return result;
        }

        for (PageItem item : input) {
            if (item == null) {
                continue;
            }

            result.add(item);
        }

        return result;
    }

    // Walks the tree depth first and clears only the download listener; a NodeGroup's children are
    // visited recursively, and a null child list ends the walk at that node.
    private void detachListeners(GestureHost raw) {
        if (raw == null) {
            return;
        }

        raw.setDownloadListener((DownloadListener) null);

        if (raw instanceof NodeGroup) {
            NodeGroup group = (NodeGroup) raw;
            List<GestureHost> children = group.getChildren();

            if (children != null) {
                for (GestureHost child : children) {
                    detachListeners(child);
                }
            }
        }
    }

    // Each node has its handler and listener cleared and is released before its children; a
    // NodeGroup with a null child list stops the recursion at that node.
    private void unbindTree(GestureHost raw) {
        if (raw == null) {
            return;
        }

        raw.setActionHandler((ActionHandler) null);
        raw.setListener((CardListener) null);

        raw.release();

        if (raw instanceof NodeGroup) {
            NodeGroup group = (NodeGroup) raw;
            List<GestureHost> children = group.getChildren();

            if (children == null) {
                return;
            }

            for (GestureHost child : children) {
                unbindTree(child);
            }
        }
    }

    private void detachItem(ItemHolder holder) {
        // This leaves download listeners in place; attachRelayout replaces them later in the same
        // full bind.
        GestureHost raw = holder.viewNode;

        unbindTree(raw);
    }

    private void attachHostView(ItemHolder holder) {
        if (holder == null || holder.viewNode == null) {
            return;
        }

        // Every node's listener shares the root view, so a download finishing anywhere in the tree
        // relayouts the whole row.
        View view = holder.viewNode.getView();
        attachRelayout(holder.viewNode, view);
    }

    private void attachRelayout(GestureHost raw, View view) {
        if (raw == null) {
            return;
        }

        // Start and failure are ignored; only success triggers a relayout.
        raw.setDownloadListener(new DownloadListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailed(GestureHost sender, String message) {
            }

            @Override
            public void onSuccess(GestureHost sender, String path) {

                if (view == null) {
                    return;
                }

                // requestLayout is posted to the view's message queue, so it runs on the UI thread
                // rather than inside the listener callback.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.requestLayout();
                    }
                });
            }
        });

        if (raw instanceof NodeGroup) {
            NodeGroup group = (NodeGroup) raw;
            List<GestureHost> children = group.getChildren();

            if (children == null) {
                return;
            }

            for (GestureHost child : children) {
                attachRelayout(child, view);
            }
        }
    }

    // Holder for rows with no usable template; it carries a blank View, and both bind methods skip
    // it.
    @Metadata2(ids = {0,1,746, 214})
    static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View view) {
            super(view);
        }
    }

    // Keeps one row's node tree and ViewBuilder, so later binds can release, refill and rewire the
    // row without rebuilding it.
    @Metadata2(ids = {0,1,746, 737})
    static class ItemHolder extends RecyclerView.ViewHolder {
        public GestureHost viewNode;
        public ViewBuilder renderer;

        public ItemHolder(View view) {
            super(view);
        }
    }
}
