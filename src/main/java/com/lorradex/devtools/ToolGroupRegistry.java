/*
 * Keeps the registered tool pages and the debug group names and parameters they show, all in
 * static state. The static initializer starts the first load. DebugSettingsApi.fetchGroups
 * delivers the names, which then drive DebugSettingsApi.fetchGroupMappings, and setGroups writes
 * the result on the main thread. The loading, loaded and loadFailed flags track that round trip,
 * and onLoadFinished asks every page to reload its content when it ends.
 */
package com.lorradex.devtools;

import com.lorradex.adsdk.AdSdkContext;
import com.lorradex.debugtool.DebugSettingsApi;
import com.lorradex.thread.ThreadUtils;
import com.lorradex.vu.AdMockPage;
import com.lorradex.vu.BaseToolPage;
import com.lorradex.vu.MenuPage;
import com.lorradex.vu.UGenTestToolsPage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class ToolGroupRegistry {
    /**
     * Keyed by page title; LinkedHashMap keeps insertion order, so pages are refreshed in the
     * order they were registered.
     */
    public static final Map<String, BaseToolPage> pages = new LinkedHashMap<>();
    public static final Stack<String> history = new Stack<>();
    public static final List<String> groupNames = new ArrayList<>();
    public static final Map<String, String> groupParams = new LinkedHashMap<>();
    public static boolean loaded;
    public static boolean loading;
    public static boolean loadFailed;

    static {
        // Pages are registered before the first load starts so that onLoadFinished has them to
        // refresh.
        pages.put("菜单", new MenuPage(AdSdkContext.getContext()));
        pages.put("UGen调试", new UGenTestToolsPage(AdSdkContext.getContext()));
        pages.put("物料Mock", new AdMockPage(AdSdkContext.getContext()));
        loadInitialGroups();
    }

    /**
     * Returns the live list that setGroups clears and refills; the Copy variants give snapshots
     * that later loads leave unchanged.
     */
    public static List<String> getGroupNames() {
        return groupNames;
    }

    public static Map<String, String> getGroupParams() {
        return groupParams;
    }

    public static List<String> getGroupNamesCopy() {
        return new ArrayList<>(groupNames);
    }

    public static Map<String, String> getGroupParamsCopy() {
        return new LinkedHashMap<>(groupParams);
    }

    /**
     * Picks the text shown for an empty group list: loading until a load has finished, a retry
     * prompt after a failed one, otherwise a note that no group fits the page.
     */
    public static String getStatusMessage() {
        if (!loaded || loading) {
            return "正在加载分组…";
        }
        if (loadFailed) {
            return "分组加载失败，请返回后重试";
        }
        return "没有符合该页面的分组";
    }

    public static void reload() {
        loadInitialGroups();
    }

    private static void onLoadFinished(boolean failed) {
        loading = false;
        loadFailed = failed;
        loaded = true;
        for (BaseToolPage page : pages.values()) {
            page.reloadContent();
        }
    }


    // Loads the group names first, then their parameter mappings.
    private static void loadInitialGroups() {
        // Guards against overlapping requests; loading stays true until onLoadFinished clears it,
        // so reload does nothing meanwhile.
        if (loading) {
            return;
        }
        loading = true;
        loadFailed = false;
        DebugSettingsApi.fetchGroups(new ToolGroupListener(){
            @Override
            public void onNoParams() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no groups reported, old names and params are dropped and the load
                        // counts as failed.
                        ToolGroupRegistry.getGroupNames().clear();
                        ToolGroupRegistry.getGroupParams().clear();
                        ToolGroupRegistry.onLoadFinished(true);
                    }
                });
            }

            @Override
            public void onGroupsLoaded(ArrayList<String> groups){
                // Runs on whatever thread the API calls back on; only the later setGroups step
                // moves to the main thread.
                ToolGroupRegistry.loadGroups(groups);
            }
        });
    }

    private static void fetchGroups(final ArrayList<String> groups) {
        DebugSettingsApi.fetchGroupMappings(new ToolGroupListener(){
            @Override
            public void onGroupParamsLoaded(Map<String, String> map) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToolGroupRegistry.setGroups(groups, map);
                    }
                });
            }

            @Override
            public void onNoParams(){
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Missing mappings are not a failure: the names are kept and the params
                        // end up empty.
                        ToolGroupRegistry.setGroups(groups, null);
                    }
                });
            }
        });
    }

    private static void setGroups(final List<String> groups, Map<String, String> params) {
        groupNames.clear();
        groupNames.addAll(groups);
        groupParams.clear();
        if (params != null) {
            groupParams.putAll(params);
        }
        onLoadFinished(false);
    }

    public static void loadGroups(ArrayList<String> groups) {
        fetchGroups(groups);
    }
}
