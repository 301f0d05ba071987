/*
 * Switches fragments inside one container as the user taps tab views that are children of this
 * layout. Each TabInfo ties a tab view id to a fragment class and a generated tag. A click goes
 * through setCurrentTab(int), which consults the listener, records requestedTag and commits a
 * transaction. That transaction detaches the previous fragment and either adds or reattaches the
 * chosen one. setup must run before the host is attached or clicked, because every transaction
 * uses fragmentManager. Once attached to a window, syncFragments detaches stale tab fragments and
 * shows the requested or default tab, and the attached tag survives state save and restore.
 */
package com.velvoto.crucio.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.HashUtils;

public class HomeFragmentTabHost extends FrameLayout implements View.OnClickListener {

    /**
     * Tag of the fragment that attachTabFragment last put in place; used to find the fragment to
     * detach on the next switch.
     */
    @Nullable
    public String currentTag;
    /**
     * Tag most recently asked for, kept even while detached from the window so that syncFragments
     * can apply it later.
     */
    @Nullable
    public String requestedTag;
    /**
     * Set only between window attach and detach; commitTabTransaction does nothing while it is
     * false.
     */
    public boolean attached;

    /**
     * Keyed by tab view id, which is also the id delivered to onClick.
     */
    public final SparseArray<TabInfo> tabs = new SparseArray<>();
    @Nullable
    public OnTabChangeListener tabChangeListener;
    public FragmentManager fragmentManager;
    public int containerId;
    /**
     * Zero means no default tab, because getTagById maps 0 to null.
     */
    public int defaultTabId = 0;

    /**
     * init压栈时是否需要延迟 Fragment 的实例化
     */
    public boolean deferInitialization;
    /**
     * true 不用用户点击自动重建Fragment
     */
    public boolean forceReattach;

    public HomeFragmentTabHost(@NonNull Context context) {
        super(context);
    }

    public HomeFragmentTabHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFragmentTabHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public HomeFragmentTabHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The tab view must already be a descendant of this layout; otherwise findViewById returns
     * null and setting the listener throws.
     */
    public HomeFragmentTabHost addTab(@NonNull TabInfo tabInfo) {
        // 设置监听事件
        findViewById(TabInfo.getId(tabInfo)).setOnClickListener(this);
        // SparseArray.append falls back to put for a key that is not larger than the last one, so
        // a repeated id replaces the earlier TabInfo.
        tabs.append(TabInfo.getId(tabInfo), tabInfo);
        return this;
    }

    /**
     * When not attached, nothing is committed, but requestedTag set by the caller still lets
     * syncFragments show the tab after attach.
     */
    public final void commitTabTransaction(@Nullable String currentTag) {
        if (!attached) {
            return;
        }

        if (!deferInitialization || forceReattach) {
            FragmentTransaction ft = attachTabFragment(currentTag, null);
            if (ft != null) {
                // A synchronous commit makes the fragment change take effect at once, so it
                // matches currentTag, which attachTabFragment has already updated.
                ft.commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * Linear scan over all tabs; returns null when no tab has this tag.
     */
    @Nullable
    public final TabInfo findTabByTag(String tag) {
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.valueAt(i);
            if (HashUtils.equals(TabInfo.getTag(tab), tag)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * 根据 TabId 获取当前 TabTag
     */
    public String getTagById(int tabId) {
        if (tabId == 0) {
            return null;
        }
        TabInfo tabInfo = tabs.get(tabId);
        return tabInfo != null ? TabInfo.getTag(tabInfo) : null;
    }

    /**
     * Runs on window attach, for example after the fragment manager has recreated several tab
     * fragments, and leaves only the target tab's fragment attached.
     */
    public final void syncFragments() {
        String currentTabTag;
        // requestedTag wins over the default, so a tab chosen before attach or restored from state
        // is honored.
        if (!TextUtils.isEmpty(requestedTag)) {
            currentTabTag = requestedTag;
        } else {
            currentTabTag = getTagById(defaultTabId);
        }
        FragmentTransaction mDoneTransaction = null;
        for (int i = 0, numTabs = tabs.size(); i < numTabs; i++) {
            TabInfo tabInfo = tabs.valueAt(i);
            Fragment mFragment = fragmentManager.findFragmentByTag(TabInfo.getTag(tabInfo));
            // Fragments that are already detached, and the target tab's own fragment, are left
            // alone; TabInfo tags are never null, so equals is safe when currentTabTag is null.
            if (mFragment != null && !mFragment.isDetached() && !TabInfo.getTag(tabInfo).equals(currentTabTag)) {
                if (mDoneTransaction == null) {
                    mDoneTransaction = fragmentManager.beginTransaction();
                    mDoneTransaction.setReorderingAllowed(true);
                }
                mDoneTransaction.detach(mFragment);
            }
        }
        // The detach steps and the attach step share one transaction, so the switch is committed
        // as a single change.
        FragmentTransaction ft = attachTabFragment(currentTabTag, mDoneTransaction);
        if (ft != null) {
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Returns null only when no tab has the given tag. Otherwise it returns a transaction, which
     * is empty when the tag is already the attached one.
     */
    @Nullable
    public final FragmentTransaction attachTabFragment(@Nullable String currentTag, @Nullable FragmentTransaction ft) {
        TabInfo tabToAttach = findTabByTag(currentTag);
        if (tabToAttach == null) {
            return null;
        } else {
            for (int i = 0, numTabs = tabs.size(); i < numTabs; i++) {
                TabInfo tabInfo = tabs.valueAt(i);
                View mTabContent = findViewById(TabInfo.getId(tabInfo));
                // Only the target tab's view is marked activated, so state selectors on the tab
                // views can highlight it.
                mTabContent.setActivated(TabInfo.getId(tabInfo) == TabInfo.getId(tabToAttach));
            }

            if (ft == null) {
                ft = fragmentManager.beginTransaction();
                ft.setReorderingAllowed(true);
            }

            // A switch happens only when the target differs from the tab attached now; reselecting
            // leaves the fragments as they are.
            if (!HashUtils.equals(this.currentTag, TabInfo.getTag(tabToAttach))) {
                if (!TextUtils.isEmpty(this.currentTag)) {
                    Fragment currentFragment = fragmentManager.findFragmentByTag(this.currentTag);
                    if (currentFragment != null) {
                        ft.detach(currentFragment);
                    }
                }
                Fragment mFragment = fragmentManager.findFragmentByTag(TabInfo.getTag(tabToAttach));
                if (mFragment == null) {
                    // A tab with null args gets an empty Bundle, so the new fragment always
                    // receives arguments.
                    Bundle args = TabInfo.getArgs(tabToAttach) != null ? TabInfo.getArgs(tabToAttach) : new Bundle();
                    ft.add(containerId, TabInfo.getFragmentClass(tabToAttach), args, TabInfo.getTag(tabToAttach));
                } else {
                    // An existing fragment is reattached rather than recreated, which keeps its
                    // instance and state.
                    ft.attach(mFragment);
                }
                this.currentTag = TabInfo.getTag(tabToAttach);
            }
        }
        return ft;
    }

    public HomeFragmentTabHost setOnTabChangeListener(@NonNull OnTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
        return this;
    }

    /**
     * requestedTag is written before the commit, so the request is remembered even if the commit
     * is skipped because the host is not attached.
     */
    private void setCurrentTab(@NonNull String tag) {
        requestedTag = tag;
        commitTabTransaction(tag);
    }

    /**
     * Reports the requested tab, not the attached one, and returns 0 when none is set or the tag
     * is unknown.
     */
    public int getCurrentTabId() {
        if (TextUtils.isEmpty(requestedTag)) {
            return 0;
        }
        TabInfo tabInfo = findTabByTag(requestedTag);
        return tabInfo == null ? 0 : TabInfo.getId(tabInfo);
    }

    public HomeFragmentTabHost setup(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        return this;
    }

    public static final class TabInfo {

        public final int id;
        @NonNull
        public final String tag;
        public final Class<? extends Fragment> fragmentClass;
        public final Bundle args;

        public TabInfo(int id, Class<? extends Fragment> fragmentClass, Bundle args) {
            this.id = id;
            this.fragmentClass = fragmentClass;
            // The tag combines class name and id, so two tabs using the same fragment class still
            // get different tags; for id 7 and class a.b.FeedFragment it is
            // "tab_host:a.b.FeedFragment:7".
            this.tag = "tab_host:" + fragmentClass.getName() + ":" + id;
            this.args = args;
        }

        public static Bundle getArgs(TabInfo tabInfo) {
            return tabInfo.args;
        }

        public static Class getFragmentClass(TabInfo tabInfo) {
            return tabInfo.fragmentClass;
        }

        public static int getId(TabInfo tabInfo) {
            return tabInfo.id;
        }

        @NonNull
        public static String getTag(TabInfo tabInfo) {
            return tabInfo.tag;
        }
    }

    public final void setTabActivated(ViewGroup viewGroup, TabInfo tabInfo, boolean activated) {
        viewGroup.setActivated(activated);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // With deferred initialization, nothing is shown on attach; a later setCurrentTab call
        // with forceReattach set is then needed to commit a tab.
        if (!deferInitialization) {
            syncFragments();
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is the tab id, because addTab registered this host as the listener
        // on that view.
        setCurrentTab(v.getId());
        // onTabClick fires after every click, including ones that canChangeTab refused or that
        // reselected the current tab.
        if (tabChangeListener != null) {
            tabChangeListener.onTabClick(v);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restoring goes through the private string overload, so canChangeTab and the reselect
        // check are bypassed.
        if (!TextUtils.isEmpty(ss.currentTag)) {
            StringBuilder sb = new StringBuilder();
            sb.append("onRestoreInstanceState 恢复  ").append(ss.currentTag);
            setCurrentTab(ss.currentTag);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The framework calls this only when the view has an id; without one, the selected tab is
        // not saved.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // The attached tag is saved, not requestedTag, so a request that was never committed is
        // lost.
        savedState.currentTag = currentTag;
        return savedState;
    }

    public static class SavedState extends BaseSavedState {
        public String currentTag;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The tag is written after the superclass state; the Parcel constructor must read in
            // this same order.
            out.writeString(currentTag);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
            currentTag = in.readString();
        }
    }

    /**
     * Order of checks: an unknown id is ignored; with a listener, a refusal stops the switch, and
     * tapping the tab already attached calls onTabReselected instead. Without a listener, the same
     * tab is committed again as an empty transaction.
     */
    public void setCurrentTab(int tabId) {
        TabInfo tabInfo = null;
        for (int i = 0, numTabs = tabs.size(); i < numTabs; i++) {
            TabInfo tab = tabs.valueAt(i);
            if (TabInfo.getId(tab) == tabId) {
                tabInfo = tab;
                break;
            }
        }

        if (tabInfo == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("setCurrentTab 找不到对应 TabInfo，tabId = ").append(tabId);
            return;
        }
        if (tabChangeListener != null) {
            boolean allowTabChanged = tabChangeListener.canChangeTab(TabInfo.getId(tabInfo));
            if (!allowTabChanged) {
                StringBuilder sb = new StringBuilder();
                sb.append("setCurrentTab 不允许切换 !allowTabChanged , tabId= ").append(tabId);
                return;
            }
            if (findTabByTag(currentTag) != null && TabInfo.getId(findTabByTag(currentTag)) == tabId) {
                tabChangeListener.onTabReselected(tabId);
                StringBuilder sb = new StringBuilder();
                sb.append("setCurrentTab 点击相同 tabId , tabId= ").append(tabId);
                return;
            }
        }
        setCurrentTab(TabInfo.getTag(tabInfo));
    }

    /**
     * Must be set before the host is attached to take effect, since syncFragments reads it only on
     * attach.
     */
    public void setDefaultSelectTabId(int defaultTabId) {
        this.defaultTabId = defaultTabId;
    }

    public interface OnTabChangeListener {
        /**
         * @return true 允许切换
         */
        boolean canChangeTab(int tabId);

        /**
         * 切换 TAB 回调
         */
        void onTabClick(View tabView);

        /**
         * 不切换，在当前 Tag 上再次点击时
         */
        void onTabReselected(int tabId);
    }
}
