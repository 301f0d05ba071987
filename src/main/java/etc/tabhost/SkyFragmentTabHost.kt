/*
 * A FrameLayout that acts as a tab bar: each tab is a child view whose id is also the tab id, and
 * clicking it asks a FragmentTabDelegate to show that tab's fragment. Callers chain setup and
 * addTab. Attaching to the window then lets the delegate apply the current selection, and after
 * detaching, later selections are only recorded. The selected tag travels through SavedState, so
 * the same tab is chosen again after recreation.
 */
package etc.tabhost

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import etc.tabhost.FragmentTabDelegate.TabInfo

class SkyFragmentTabHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Created on first use without locking, so the host expects to be used from one thread.
     */
    private val delegate: Lazy<FragmentTabDelegate<TabInfo>> = lazy(LazyThreadSafetyMode.NONE) {
        FragmentTabDelegate<TabInfo>().also {
            it.setOnTabChangedListener { _, _ ->

            }
        }
    }

    fun addTab(tabId: Int, fragmentClass: Class<out Fragment>, fragmentArgs: Bundle?): SkyFragmentTabHost {
        // A view with this id must already be inside this host; its clicks reach onClick.
        findViewById<View>(tabId).setOnClickListener(this)
        delegate.value.run { addTab(TabInfo(tabId = tabId, fragmentClass = fragmentClass, args = fragmentArgs)) }
        return this
    }

    fun getTagAt(tabPosition: Int): String? {
        return delegate.value.getTagAt(tabPosition)
    }

    fun isTabsEmpty(): Boolean {
        return delegate.value.empty
    }

    fun setOnTabSelectedListener(listener: (tabId: Int) -> Unit) = also {
        delegate.value.setOnTabSelectedListener(listener)
    }

    fun setup(manager: FragmentManager, containerId: Int): SkyFragmentTabHost = also {
        delegate.value.setFragmentManager(manager, containerId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If any tab exists, setup must have run by now, since syncing reads the delegate's
        // lateinit fragmentManager.
        delegate.value.attach()
    }

    override fun onClick(v: View) {
        setCurrentTab(v.id)
        delegate.value.onTabClick(v)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.value.detach()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // If the host is not attached yet, the tag is only stored, and it is shown when attach
        // runs.
        delegate.value.restoreState(state.bundle)
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(
            superState = super.onSaveInstanceState(),
            bundle = delegate.value.saveState()
        )
    }

    /**
     * Set the currently visible tab.
     *
     * @param tabId The desired tab to display.
     */
    fun setCurrentTab(tabId: Int) {
        delegate.value.selectTabById(tabId)
    }

    class SavedState(private val superState: Parcelable?, val bundle: Bundle) : BaseSavedState(superState) {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order of fields written here must match the reads in createFromParcel.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(superState, flags)
            out.writeBundle(bundle)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }

        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                // The bundle is asserted non-null because writeToParcel always writes one.
                return SavedState(parcel.readParcelable(SavedState::class.java.classLoader), parcel.readBundle(SavedState::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
