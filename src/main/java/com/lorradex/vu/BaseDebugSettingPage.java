/*
 * Two-level spinner picker for debug settings. reloadContent lists groups from ToolGroupRegistry,
 * filtered by DebugGroupFilter, and restores the earlier group. loadGroupDetails fetches that
 * group's details asynchronously. filterDetails, running on the main thread, fills the detail
 * spinner, and applyGroupList reselects the pending detail or the first one. A generation counter,
 * bumped on every reset and on detach, lets late callbacks and old listeners drop themselves.
 * selectionSeq is bumped on each selection change so async callers can check they still refer to
 * the current item.
 */
package com.lorradex.vu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorradex.debugtool.DebugGroupFilter;
import com.lorradex.debugtool.DebugSetting;
import com.lorradex.debugtool.DebugSettingsApi;
import com.lorradex.meta.Metadata2;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.devtools.ToolGroupListener;
import com.lorradex.devtools.ToolGroupRegistry;
import com.lorradex.devtools.ToolViewStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * 调试设置页的公共基类。
 * 负责按其需求过滤参数组，加载组内的详情，管理选中项。
 */
@Metadata2(version = {0, 1, 750, 2610})
public abstract class BaseDebugSettingPage extends BaseToolPage {
    public Spinner groupSpinner;
    public Spinner detailSpinner;
    public TextView statusText;

    public List<String> groupKeys = new ArrayList<>();
    // Group whose details were last requested. Matching it makes loadGroupDetails skip a duplicate
    // fetch.
    public String requestedGroup;
    // Group and detail names saved on detach; reloadContent consumes them once attached.
    public String restoreKey;
    public String restoreDetailKey;
    public int selectedIndex = -1;
    // Detail name to reselect once the next detail list arrives; applyGroupList reads it once and
    // then clears it.
    public String pendingKey;
    // Async fetches and detail listeners capture this value and act only if it is unchanged.
    public int generation;
    public boolean attached;
    public boolean suppressSelection;
    public DebugSetting selectedItem;
    // Bumped on every selection change, including clears, for isCurrentDetail checks.
    public int selectionSeq;
    public List<DebugSetting> detailItems = new ArrayList<>();
    // Last group spinner width applied as the drop-down width, so layout passes with an unchanged
    // width do nothing.
    public int lastSpinnerWidth;

    public BaseDebugSettingPage(Context context) {
        super(context);
    }

    public abstract boolean usesFilter();
    public abstract void updateButtons();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        ToolGroupRegistry.reload();
    }

    @Override
    public void onDetachedFromWindow() {
        // The detail falls back to pendingKey when details are still loading and nothing is
        // selected yet.
        attached = false;
        restoreKey = requestedGroup;
        restoreDetailKey = selectedItem != null ? selectedItem.getName() : pendingKey;
        // Bumping both counters here invalidates in-flight fetches, bound listeners and captured
        // selection sequences.
        generation++;
        selectionSeq++;
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (groupSpinner != null) {
            int width = groupSpinner.getWidth();
            // A width of 0 means not measured yet; both drop-downs follow the group spinner's
            // width.
            if (width > 0 && width != lastSpinnerWidth) {
                lastSpinnerWidth = width;
                groupSpinner.setDropDownWidth(width);
                detailSpinner.setDropDownWidth(width);
            }
        }
    }

    @Override
    public void reloadContent() {
        // Views are not built yet, so restore keys stay untouched for a later call.
        if (groupSpinner == null) return;

        // A restore key saved on detach wins over the live group; both are consumed here once
        // attached, and kept for the next reload while detached.
        String preservedKey = restoreKey != null ? restoreKey : requestedGroup;
        String preservedDetailKey = this.restoreDetailKey != null ? this.restoreDetailKey
                : (selectedItem != null ? selectedItem.getName() : pendingKey);
        restoreKey = attached ? null : preservedKey;
        this.restoreDetailKey = attached ? null : preservedDetailKey;

        groupKeys = DebugGroupFilter.filterGroups(
                ToolGroupRegistry.getGroupNamesCopy(),
                ToolGroupRegistry.getGroupParamsCopy(),
                usesFilter());
        // Cleared so the group chosen below is never skipped as already requested.
        requestedGroup = null;
        resetDetails();

        // Example: a saved group "B" with groupKeys [A, B] gives index 1 and keeps the detail key.
        // If "B" is gone, the index falls back to 0 and pendingKey becomes null, so the first
        // group opens on its first detail.
        int index = preservedKey != null ? groupKeys.indexOf(preservedKey) : -1;
        pendingKey = index >= 0 ? preservedDetailKey : null;
        if (index < 0 && !groupKeys.isEmpty()) index = 0;

        // Raised while the adapter is replaced and the position is set programmatically.
        suppressSelection = true;
        groupSpinner.setAdapter(createAdapter(groupKeys));
        if (index >= 0) groupSpinner.setSelection(index, false);
        suppressSelection = false;

        groupSpinner.setEnabled(!groupKeys.isEmpty());
        groupSpinner.setAlpha(groupKeys.isEmpty() ? 0.5f : 1f);

        // With no groups there is nothing to load; the registry supplies the status text instead.
        if (groupKeys.isEmpty()) {
            showStatus(ToolGroupRegistry.getStatusMessage());
            return;
        }
        // While detached the picker is only rebuilt; details load after a later reload while
        // attached.
        if (attached) {
            loadGroupDetails(groupKeys.get(index));
        }
    }

    private void loadGroupDetails(final String group) {
        // The same group is not requested twice in a row, and nothing is fetched while detached.
        if (!attached || group.equals(requestedGroup)) return;
        requestedGroup = group;
        resetDetails();
        showStatus("正在加载详情…");

        // Captured after resetDetails has bumped generation, so only this request's callbacks
        // match.
        final int gen = generation;
        DebugSettingsApi.fetchDetails(group, new ToolGroupListener() {
            @Override
            public void onResult(final ArrayList<DebugSetting> details) {
                // Results are handed to the main thread before any view is touched.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() { filterDetails(group, details, gen); }
                });
            }
            @Override
            public void onNoParams() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!attached || gen != generation) return;
                        showStatus("详情加载失败，请返回后重试");
                    }
                });
            }
        });
    }

    private void filterDetails(String group, List<DebugSetting> details, int gen) {
        // Results from a superseded request or a detached page are dropped.
        if (!attached || gen != generation) return;
        ArrayList<DebugSetting> filtered = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Example: with the filter on, a detail is kept only if its group matches, its name is
        // non-empty and it has creatives; a nameless detail is always skipped.
        for (DebugSetting detail : details) {
            if (matchesDetail(group, detail)) {
                filtered.add(detail);
                names.add(detail.getName());
            }
        }
        detailItems = filtered;
        detailSpinner.setAdapter(createAdapter(names));
        detailSpinner.setEnabled(!names.isEmpty());
        detailSpinner.setAlpha(names.isEmpty() ? 0.5f : 1f);
        // The listener is bound after the new adapter and carries gen, so events from an earlier
        // list are ignored.
        bindDetailListener(gen);
        applyGroupList(names);
    }

    private void resetDetails() {
        // Incrementing first invalidates any outstanding fetch and the listener removed below.
        generation++;
        clearSelection();
        selectedIndex = -1;
        detailItems = new ArrayList<>();
        detailSpinner.setOnItemSelectedListener(null);
        detailSpinner.setAdapter(createAdapter(new ArrayList<String>()));
        detailSpinner.setEnabled(false);
        detailSpinner.setAlpha(0.5f);
    }

    public void clearSelection() {
        // Bumped even when nothing was selected, which invalidates any captured sequence.
        selectionSeq++;
        selectedItem = null;
        updateButtons();
    }

    private void bindDetailListener(final int gen) {
        detailSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stale listeners, detached pages and positions that no longer match the spinner
                // are all ignored.
                if (gen != generation || !attached || position != detailSpinner.getSelectedItemPosition()) return;
                selectDetail(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only the current listener may clear the selection.
                if (gen == generation) clearSelection();
            }
        });
    }

    private void applyGroupList(List<String> names) {
        String restore = pendingKey;
        pendingKey = null;
        if (names.isEmpty()) {
            showStatus("该组没有可用详情");
            return;
        }
        // Example: names [x, y, z] with restore "y" gives 1; restore "q" gives indexOf -1, which
        // clamps to 0; no restore gives 0.
        int index = restore == null ? 0 : Math.max(0, names.indexOf(restore));
        detailSpinner.setSelection(index, false);
        // Called directly rather than through the listener. If the listener also fires for this
        // position, selectDetail sees the same target and changes nothing.
        selectDetail(index);
        showStatus("请选择详情后操作");
    }

    // Collapsed rows get the normal text style and drop-down rows the large one.
    private ArrayAdapter<String> createAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_item, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ToolViewStyles.applyTextStyle(view);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getDropDownView(position, convertView, parent);
                ToolViewStyles.applyLargeTextStyle(view);
                return view;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private boolean matchesDetail(String group, DebugSetting d) {
        // Comparing from group keeps a null detail group from throwing; it simply does not match.
        if (!group.equals(d.getGroup())) return false;
        if (d.getName() == null || d.getName().isEmpty()) return false;
        return !usesFilter() || DebugGroupFilter.hasCreatives(d);
    }

    public void selectDetail(int index) {
        // An out-of-range index, including -1 or an empty list, clears the selection instead of
        // throwing.
        if (index < 0 || index >= detailItems.size()) {
            clearSelection();
            return;
        }
        DebugSetting target = detailItems.get(index);
        // Reselecting the same object is a no-op, so selectionSeq and the buttons stay unchanged.
        if (target != selectedItem) {
            selectionSeq++;
            selectedItem = target;
            selectedIndex = index;
            updateButtons();
        }
    }

    public boolean isCurrentDetail(int seq, DebugSetting target) {
        // True only if the page is attached, no selection change happened since seq was read, and
        // target is still the selected object.
        return attached && seq == selectionSeq && target != null && target == selectedItem;
    }

    public boolean isSameDetail(DebugSetting a, DebugSetting b) {
        // A null a gives false; b and its group and name must be non-null, and the comparison is
        // by group and name, not identity.
        return a != null && b.getGroup().equals(a.getGroup()) && b.getName().equals(a.getName());
    }

    public void showStatus(String message) {
        statusText.setText(message);
        // A null or empty message hides the status line instead of leaving a blank row.
        statusText.setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
    }
}
