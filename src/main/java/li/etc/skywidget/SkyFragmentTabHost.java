/*
 * Turns a frame of clickable tab views into a switcher that shows one fragment per tab in a
 * separate container view. setup supplies the FragmentManager and container id, and addTab links
 * each child view id to a fragment class and routes that view's clicks to setCurrentTab. A
 * selection passes through setCurrentTab(int) for the listener checks, then through
 * setCurrentTab(String) and commitTab. buildTabSwitch then detaches the previous fragment,
 * attaches or adds the target, and marks the matching view activated. requestedTag holds a
 * selection made before attachment so initCurrentTab can apply it on attach, and currentTag is
 * what gets saved and restored with the view state.
 */
package li.etc.skywidget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

import li.etc.skycommons.lang.StringUtil;

public class SkyFragmentTabHost extends FrameLayout implements View.OnClickListener {
    /**
     * Registration order sets tab positions, so position 0 is the default tab when nothing was
     * requested.
     */
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabSelectListener tabSelectListener;
    private OnTabChangeListener tabChangeListener;
    private boolean attachedToWindow;
    private boolean forceCommit;
    /**
     * Last tag asked for, kept even while detached so initCurrentTab can apply it on the next
     * attach.
     */
    private String requestedTag;
    /**
     * Tag that buildTabSwitch last switched to; null until the first switch, and the only value
     * saved in onSaveInstanceState.
     */
    private String currentTag;
    private boolean initialized;

    public SkyFragmentTabHost(Context context) {
        super(context);
    }

    public SkyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkyFragmentTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SkyFragmentTabHost(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Must run before the host is attached or a tab is selected, since both paths use
     * fragmentManager and add fragments to containerId.
     */
    public SkyFragmentTabHost setup(FragmentManager manager, int containerViewId) {
        fragmentManager = manager;
        containerId = containerViewId;
        return this;
    }

    /**
     * Only the fragment's class and arguments are kept; the given instance is never added, and a
     * new one is created from the class when the tab is first shown.
     */
    public SkyFragmentTabHost addTab(int tabId, Fragment fragment) {
        return addTab(tabId, fragment.getClass(), fragment.getArguments());
    }

    /**
     * tabId must name a view inside this host, because its click listener is set here. Two tabs
     * with the same class and id would share one tag, and findTab would only ever return the
     * first.
     */
    public SkyFragmentTabHost addTab(int tabId, Class<? extends Fragment> tabClass, Bundle fragmentArgs) {
        View childView = findViewById(tabId);
        childView.setOnClickListener(this);
        TabInfo tabInfo = new TabInfo(tabId, tabClass, fragmentArgs);
        tabs.add(tabInfo);
        return this;
    }

    public SkyFragmentTabHost setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
        return this;
    }

    public SkyFragmentTabHost setOnTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // onTabClick runs after setCurrentTab whether the switch was vetoed, treated as a reselect
        // or carried out.
        setCurrentTab(v.getId());
        if (tabSelectListener != null) {
            tabSelectListener.onTabClick(v);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        if (!initialized) {
            initCurrentTab();
        }
    }

    /**
     * Shows the requested tab, or the first one when none was requested, in a single transaction.
     * Any fragment already in the manager under another tab's tag and still attached is detached
     * first, and that same transaction is then handed to buildTabSwitch. With no tabs the fallback
     * tag is null, findTab finds nothing, and nothing is committed.
     */
    private void initCurrentTab() {
        String tagToShow;
        if (!TextUtils.isEmpty(requestedTag)) {
            tagToShow = requestedTag;
        } else {
            tagToShow = getTabTag(0);
        }

        FragmentTransaction transaction = null;
        for (int i = 0, size = tabs.size(); i < size; i++) {
            TabInfo tabInfo = tabs.get(i);
            Fragment fragment = fragmentManager.findFragmentByTag(tabInfo.tag);
            if (fragment != null && !fragment.isDetached() && !tabInfo.tag.equals(tagToShow)) {
                if (transaction == null) {
                    transaction = fragmentManager.beginTransaction();
                    transaction.setReorderingAllowed(true);
                }
                transaction.detach(fragment);
            }
        }

        transaction = buildTabSwitch(tagToShow, transaction);
        if (transaction != null) {
            // This commit is queued rather than run at once, so onTabChanged has already fired by
            // the time the fragment is attached.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }

    /**
     * An unknown id is logged and ignored. With a select listener, allowTabChange can veto the
     * switch, and choosing the current tab calls onTabReselected instead. Without a listener a
     * reselect falls through to buildTabSwitch, which then only refreshes the activated states.
     */
    public void setCurrentTab(int tabId) {
        TabInfo tabInfo = null;
        for (int i = 0, size = tabs.size(); i < size; i++) {
            tabInfo = tabs.get(i);
            if (tabInfo.tabId == tabId) {
                break;
            }
            // Reset after each miss so tabInfo is null when the loop ends without a match.
            tabInfo = null;
        }
        if (tabInfo == null) {
            Log.e("SkyFragmentTabHost", "setCurrentTab 找不到对应 TabInfo，tabId = " + tabId);
            return;
        }

        if (tabSelectListener != null) {
            if (!tabSelectListener.allowTabChange(tabInfo.tabId)) {
                Log.i("SkyFragmentTabHost", "setCurrentTab 不允许切换 !allowTabChanged , tabId= " + tabId);
                return;
            }
            TabInfo current = findTab(currentTag);
            if (current != null && current.tabId == tabId) {
                tabSelectListener.onTabReselected(tabId);
                Log.i("SkyFragmentTabHost", "setCurrentTab 点击相同 tabId , tabId= " + tabId);
                return;
            }
        }

        setCurrentTab(tabInfo.tag);
    }

    private void setCurrentTab(String tag) {
        requestedTag = tag;
        commitTab(tag);
    }

    private void commitTab(String tag) {
        // While detached only requestedTag has changed; initCurrentTab picks it up on the next
        // attach.
        if (!attachedToWindow) {
            return;
        }
        if (!initialized || forceCommit) {
            FragmentTransaction transaction = buildTabSwitch(tag, null);
            if (transaction != null) {
                // Committed synchronously, so the fragment switch has run by the time
                // setCurrentTab returns.
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * Returns null only when the tag matches no tab; otherwise it returns a transaction, possibly
     * empty, that the caller must commit. The activated flags, currentTag and onTabChanged all
     * change at once, before that commit happens.
     */
    private FragmentTransaction buildTabSwitch(String targetFragmentTag, FragmentTransaction fragmentTransaction) {
        TabInfo targetInfo = findTab(targetFragmentTag);
        if (targetInfo == null) {
            return null;
        }
        //activated
        for (int i = 0, size = tabs.size(); i < size; i++) {
            TabInfo tabInfo = tabs.get(i);
            View childView = findViewById(tabInfo.tabId);
            childView.setActivated(tabInfo.tabId == targetInfo.tabId);
        }
        //fragment
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setReorderingAllowed(true);
        }

        // Selecting the current tab skips the fragment work, so there is no detach or attach and
        // no onTabChanged.
        if (!StringUtil.isEqual(currentTag, targetInfo.tag)) {
            if (!TextUtils.isEmpty(currentTag)) {
                Fragment fragment = fragmentManager.findFragmentByTag(currentTag);
                if (fragment != null) {
                    fragmentTransaction.detach(fragment);
                }
            }
            Fragment fragment = fragmentManager.findFragmentByTag(targetInfo.tag);
            if (fragment == null) {
                // The fragment is built from its class with the registered arguments, or an empty
                // Bundle when none were given. Its tag lets later switches find it again instead
                // of adding a second copy.
                Bundle args = targetInfo.args != null ? targetInfo.args : new Bundle();
                fragmentTransaction.add(containerId, targetInfo.tabClass, args, targetInfo.tag);
            } else {
                fragmentTransaction.attach(fragment);
            }

            currentTag = targetInfo.tag;
            if (tabChangeListener != null) {
                tabChangeListener.onTabChanged(targetInfo.tabId);
            }
        }
        return fragmentTransaction;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        SavedState ss = new SavedState(parcelable);
        // The tab list itself is not stored; if tabs are not registered again before restore, the
        // restored tag matches nothing and no switch happens.
        ss.selectedTag = currentTag;
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        if (!TextUtils.isEmpty(ss.selectedTag)) {
            Log.i("SkyFragmentTabHost", "onRestoreInstanceState 恢复  " + ss.selectedTag);
            // Goes through the String overload, so the select listener cannot veto it; when not
            // yet attached, the tag only lands in requestedTag for initCurrentTab.
            setCurrentTab(ss.selectedTag);
        }
    }

    /**
     * Positions follow addTab order; any position out of range gives null.
     */
    public String getTabTag(int tabPosition) {
        if (tabPosition < 0 || tabPosition >= tabs.size()) {
            return null;
        }
        return tabs.get(tabPosition).tag;
    }

    /**
     * A null or unknown tag returns null, since equals(null) is false.
     */
    private TabInfo findTab(String tag) {
        for (TabInfo tabInfo : tabs) {
            if (tabInfo.tag.equals(tag)) {
                return tabInfo;
            }
        }
        return null;
    }

    public boolean isTabEmpty() {
        return tabs.isEmpty();
    }

    public static final class TabInfo {
        private final int tabId;   // tab 的 view id
        private final Class<? extends Fragment> tabClass;
        private final String tag;
        private final Bundle args;

        TabInfo(int tabId, Class<? extends Fragment> fragmentClass, Bundle fragmentArgs) {
            this.tabId = tabId;
            this.tabClass = fragmentClass;
            // Example: HomeFragment in package com.app with tabId 7 gives "tab_host:class
            // com.app.HomeFragment:7", because Class.toString prefixes "class ".
            this.tag = "tab_host:" + fragmentClass.toString() + ":" + tabId;
            this.args = fragmentArgs;
        }
    }

    static class SavedState extends BaseSavedState {

        /**
         * Null or empty when nothing was selected, in which case restore leaves the selection
         * alone.
         */
        String selectedTag;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            selectedTag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(selectedTag);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * allowTabChange runs before any switch from setCurrentTab(int) and returns false to veto it;
     * onTabReselected replaces the switch when the tab is already current.
     */
    public interface OnTabSelectListener {

        boolean allowTabChange(int tabId);

        void onTabClick(View view);

        void onTabReselected(int tabId);
    }

    /**
     * Fired from buildTabSwitch whenever the current tag changes, including the first selection on
     * attach and a restored selection.
     */
    public interface OnTabChangeListener {
        void onTabChanged(int tabId);
    }
}
