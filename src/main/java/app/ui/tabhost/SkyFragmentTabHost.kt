/*
 * A FrameLayout acting as a tab bar: each child view whose id is passed to addTab becomes a
 * clickable tab, and that view id also serves as the tab id in a lazily built FragmentTabDelegate
 * that swaps fragments. Clicks go through setCurrentTab to the delegate, and window attach and
 * detach control when switches are committed. The selected tag is saved and restored through
 * SavedState. After every switch the delegate's callback marks only the chosen tab's view as
 * activated.
 */
package app.ui.tabhost

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class SkyFragmentTabHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Created on first use without synchronization, so it must only be reached from one thread.
     */
    private val delegate: FragmentTabDelegate<FragmentTabDelegate.TabInfo> by lazy(LazyThreadSafetyMode.NONE) {
        FragmentTabDelegate<FragmentTabDelegate.TabInfo>().apply {
            tabsChangedListener = { tabs, tabId ->
                tabs.forEach {
                    // Each tab's view is looked up by id, so every tab id must name a view inside
                    // this layout, or the null result makes this line throw.
                    findViewById<View>(it.id).isActivated = it.id == tabId
                }
            }
        }
    }

    fun setup(fragmentManager: FragmentManager, containerId: Int): SkyFragmentTabHost {
        delegate.setup(fragmentManager, containerId)
        return this
    }

    private var tabAdded = false

    fun addTab(tabId: Int, fragmentClass: Class<out Fragment>, extras: Bundle?): SkyFragmentTabHost {
        // The id must name a child view. This host becomes its click listener, so onClick can use
        // v.id as the tab id.
        findViewById<View>(tabId).setOnClickListener(this)
        delegate.addTab(FragmentTabDelegate.TabInfo(tabId, fragmentClass, extras))
        tabAdded = true
        return this
    }

    fun getTabTag(tabPosition: Int): String? = delegate.getTagAt(tabPosition)

    /**
     * Returns whether no tab has been added through addTab.
     */
    fun isTabListEmpty() = !tabAdded

    fun setOnTabChangedListener(listener: (tabId: Int) -> Unit): SkyFragmentTabHost {
        delegate.tabSelectedListener = listener
        return this
    }

    fun setCurrentTab(tabId: Int) {
        delegate.setCurrentTabById(tabId)
    }

    //====================================================================
    // view lifecycle
    //====================================================================
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lets the delegate commit a selection requested before attachment, or fall back to the
        // first tab.
        delegate.attach()
    }

    override fun onClick(v: View) {
        // The clicked view's id is the tab id that was given to addTab.
        setCurrentTab(v.id)
        delegate.onTabClick(v)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.detach()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // A state not produced by onSaveInstanceState is handed to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        delegate.restoreState(state.fragmentState)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState(), delegate.saveState())
    }

    class SavedState(
        private val superState: Parcelable?,
        val fragmentState: Bundle,
    ) : BaseSavedState(superState) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Written in the same order that createFromParcel reads: the super state first, then
            // the delegate's bundle.
            out.writeParcelable(superState, flags)
            out.writeBundle(fragmentState)
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(
                    superState = parcel.readParcelable(SavedState::class.java.classLoader),
                    fragmentState = parcel.readBundle(SavedState::class.java.classLoader),
                )
            }

            override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
        }

        companion object {
            /**
             * Android reads this static CREATOR field to rebuild SavedState from a parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }
    }
}
