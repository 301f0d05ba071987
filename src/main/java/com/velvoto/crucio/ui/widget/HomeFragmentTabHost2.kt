/*
 * Hosts the home bottom tabs, mapping each tab button's view id to a fragment and swapping
 * fragments in a container through detach and attach. addTab registers each tab and wires its
 * button to onClick, and clicks pass through setCurrentTab(Int) for the login gate, reselect
 * refresh and listener veto. Only after those checks does setCurrentTab(String) record the tag.
 * showTab runs only while the view is attached and the FragmentManager can still commit. Otherwise
 * the tag waits in currentTag or pendingTag, and onAttachedToWindow or addTab replays it later.
 * The committed tag is saved in SavedState and comes back as pendingTag.
 */
package com.velvoto.crucio.ui.widget

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.feature.login.LandingActivity
import unnamed.HomeFragmentHolder

class HomeFragmentTabHost2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), View.OnClickListener {
    /**
     * Keyed by tab button view id. Scans walk the values in ascending id order.
     */
    private val tabs = SparseArray<TabInfo>()
    /**
     * Gates showing a tab from setCurrentTab, onRestoreInstanceState and addTab. When false,
     * requests are only recorded.
     */
    private var attached = false
    /**
     * Must be set before the first showTab that has to add a fragment.
     */
    var containerId = 0

    /**
     * Last requested tag, even if it has not been shown yet. getCurrentTabId reads this, not
     * selectedTag.
     */
    private var currentTag: String? = null
    var fragmentHost: HomeFragmentHolder? = null
    var fragmentManager: FragmentManager? = null
    /**
     * Tag restored from saved state. It is cleared after every showTab that commits.
     */
    private var pendingTag: String? = null

    /**
     * Tag whose fragment was last committed. It drives reselect detection and is what gets saved.
     */
    private var selectedTag: String? = null
    /**
     * 0 means no default tab.
     */
    private var defaultTabId = 0

    /**
     * For a host that is not the feature HomeFragment (ui HomeFragment): may veto a tab change, sees
     * every tab click and gets reselects instead of a switch.
     */
    var onTabChangeListener: com.velvoto.crucio.view.widget.HomeFragmentTabHost.OnTabChangeListener? = null

    override fun onClick(view: View) {
        val tabId = view.id
        // The listener sees every click on a registered button before any login check or veto.
        onTabChangeListener?.onTabClick(view)
        setCurrentTab(tabId)
    }

    fun setCurrentTab(tabId: Int) {
        // Ids that were never added through addTab are ignored.
        val tab = tabs.get(tabId) ?: return
        val fragmentHostLocal = fragmentHost
        if (fragmentHostLocal != null) {
            // The notify tab requires login. A logged-out user is sent to the landing screen and
            // the selection stays unchanged.
            if (tab.id == R.id.navigation_notify_button && !AuthStore.getInstance().isLoggedIn) {
                LandingActivity.landingLauncher.startActivity(fragmentHostLocal.fragment.requireActivity())
                return
            }

            val currentTab = findTab(selectedTag)
            // Reselecting the committed tab refreshes data for these four ids only. With
            // fragmentHost set, every reselect returns here, so the listener below only handles
            // changes to a new tab.
            if (currentTab != null && currentTab.id == tabId) {
                when (tabId) {
                    R.id.navigation_index_button,
                    R.id.navigation_live_button,
                    R.id.navigation_discovery_button,
                    R.id.navigation_notify_button -> AppEvents.Global.refreshData(tabId)
                }
                return
            }
        }
        val listener = onTabChangeListener
        if (listener != null) {
            if (!listener.canChangeTab(tabId)) return
            // Reselect is judged against the committed tab, not the last requested one.
            if (findTab(selectedTag)?.id == tabId) {
                listener.onTabReselected(tabId)
                return
            }
        }

        setCurrentTab(tab.tag)
    }

    fun setCurrentTab(tag: String) {
        currentTag = tag

        // An empty tag or a detached view only records currentTag, which onAttachedToWindow shows
        // later.
        if (attached && tag.isNotEmpty()) {
            showTab(tag)
        }
    }

    fun showTab(tag: String) {
        val manager = fragmentManager
        // No commit is attempted after state is saved or once the manager is destroyed. The
        // request is dropped, but currentTag and pendingTag keep it for the next attach.
        if (manager == null || manager.isStateSaved || manager.isDestroyed) {
            return
        }

        val tab = findTab(tag) ?: return

        val localTag = tab.tag
        // Showing the selected tab again is a no-op unless its fragment is missing or detached.
        if (selectedTag == localTag) {
            val fragment = manager.findFragmentByTag(localTag)
            if (fragment != null && !fragment.isDetached) {
                return
            }
        }

        val length = tabs.size()
        for (i in 0 until length) {
            val currentTab = tabs.valueAt(i)
            // Exactly one button ends up activated: the one whose id matches the shown tab.
            findViewById<View>(currentTab.id)?.isActivated = currentTab.id == tab.id
        }

        val transaction = manager.beginTransaction()
        transaction.setReorderingAllowed(true)

        for (i in 0 until length) {
            val currentTab = tabs.valueAt(i)

            if (currentTab.tag != localTag) {
                val fragment = manager.findFragmentByTag(currentTab.tag)
                if (fragment != null && !fragment.isDetached) {
                    // Detaching keeps each other tab's fragment and its state in the manager, so
                    // switching back reattaches it instead of recreating it.
                    transaction.detach(fragment)
                }
            }
        }

        val fragment = manager.findFragmentByTag(localTag)
        if (fragment == null) {
            // The first show creates the fragment from its class with the tab's args, or an empty
            // Bundle. It is created under the tab tag so later findFragmentByTag calls find it.
            val localParentArgs = tab.args ?: Bundle()

            transaction.add(containerId, tab.fragmentClass, localParentArgs, localTag)
        } else {
            transaction.attach(fragment)
        }

        // Committed synchronously so selectedTag matches the manager as soon as this returns.
        transaction.commitNowAllowingStateLoss()

        this.selectedTag = localTag

        // Stops addTab and onAttachedToWindow from replaying a restored tag once it has been
        // shown.
        pendingTag = null
    }

    fun findTab(tag: String?): TabInfo? {
        // Null or empty tags match nothing. Otherwise this does a linear scan over the registered
        // tabs.
        if (tag == null || tag.isEmpty()) {
            return null
        }

        val length = tabs.size()
        for (i in 0 until length) {
            val tabInfo = tabs.valueAt(i)
            if (tabInfo.tag == tag) {
                return tabInfo
            }
        }

        return null
    }

    fun setDefaultSelectTabId(tabId: Int) {
        defaultTabId = tabId
    }

    fun getCurrentTabId(): Int {
        val currentTab = findTab(currentTag)
        // Returns 0 when nothing has been requested or the requested tag is not registered.
        return currentTab?.id ?: 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        attached = true

        // Prefer the restored tab, then the last requested tab, then the default tab
        var localTag = pendingTag
        if (localTag.isNullOrEmpty()) {
            localTag = currentTag
            if (localTag.isNullOrEmpty()) {
                // With no requested tag and no default id, nothing is shown on attach.
                if (defaultTabId != 0) {
                    localTag = tabs.get(defaultTabId)?.tag
                } else {
                    return
                }
            }
        }

        // A default id that was never added yields no tag, so nothing is shown.
        if (localTag == null) {
            return
        }

        showTab(localTag)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // While detached, setCurrentTab only records the tag.
        attached = false
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        val restoredTag = state.selectedTag
        if (!restoredTag.isNullOrEmpty()) {
            // Kept as pending so addTab or onAttachedToWindow can show it if its tab is not
            // registered yet or the view is not attached.
            pendingTag = restoredTag
            if (findTab(restoredTag) != null && attached) {
                setCurrentTab(restoredTag)
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val parcelable = super.onSaveInstanceState()
        val savedState = SavedState(parcelable)
        // Saves the committed tab rather than the last request, so an unshown request is not
        // restored.
        savedState.selectedTag = selectedTag
        return savedState
    }

    /**
     * Parcels one nullable string after the superclass state. The parcel constructor must read it
     * in the same order writeToParcel writes it.
     */
    class SavedState : BaseSavedState {
        var selectedTag: String? = null

        constructor(parcel: Parcel) : super(parcel) {
            selectedTag = parcel.readString()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(selectedTag)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    fun addTab(tab: TabInfo) {
        val tabId = tab.id
        findViewById<View>(tabId)?.setOnClickListener(this)
        tabs.put(tabId, tab)

        val pendingTag = pendingTag

        // Restored state can arrive before the tabs are added. Each addTab retries the pending
        // tag, so the matching tab is shown as soon as it is registered, if the view is attached.
        if (pendingTag != null) {
            if (findTab(pendingTag) != null) {
                if (attached) {
                    setCurrentTab(pendingTag)
                }
            }
        }
    }

    class TabInfo(
        val id: Int,
        val fragmentClass: Class<out Fragment>,
        val args: Bundle?
    ) {
        /**
         * Built from class name and id so two tabs with the same fragment class still get distinct
         * tags. For example, class a.B with id 5 gives "tab_host:a.B:5".
         */
        val tag: String = "tab_host:" + fragmentClass.name + ":" + id
    }
}
