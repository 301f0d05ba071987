package li.etc.tabhost

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import unnamed.FragmentTabHost

/**
 * 通过 [FragmentTabHost] 切换标签，并保存和恢复当前标签的容器
 */
class SkyFragmentTabHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), View.OnClickListener {

    /**
     * Built on first use. Every tab switch is routed to TabActivationLambda to update the tab
     * views' activated state.
     */
    private val delegateLazy = lazy(LazyThreadSafetyMode.NONE) {
        FragmentTabHost().apply {
            onTabSwitched = TabActivationLambda(this@SkyFragmentTabHost)
        }
    }

    private val delegate by delegateLazy

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        delegate.commitSelectedTab()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        delegate.attached = false
    }

    /**
     * 设置标签
     *
     * @param tabId 标签 id
     */
    fun setCurrentTab(tabId: Int) {
        delegate.setCurrentTabById(tabId)
    }

    /**
     * Gives the host its fragment manager and the container the tab fragments go into; call it
     * before the host is attached to a window.
     */
    fun setup(manager: FragmentManager, containerId: Int): SkyFragmentTabHost {
        delegate.fragmentManager = manager
        delegate.containerId = containerId
        return this
    }

    /**
     * Adds a tab: [tabId] is the id of a view inside this host, whose clicks switch to the tab.
     */
    fun addTab(tabId: Int, fragmentClass: Class<out Fragment>, args: Bundle?): SkyFragmentTabHost {
        findViewById<View>(tabId).setOnClickListener(this)
        delegate.tabs.add(FragmentTabHost.TabInfo(tabId, fragmentClass, args))
        return this
    }

    /**
     * [listener] gets the id of each tab switched to, after the tab views' activated state is set.
     */
    fun setOnTabChangedListener(listener: (tabId: Int) -> Unit): SkyFragmentTabHost {
        val activation = TabActivationLambda(this)
        delegate.onTabSwitched = { tabs, tabId ->
            activation.invoke(tabs, tabId)
            listener(tabId)
        }
        return this
    }

    /**
     * 标签栏点击事件
     *
     * @param v 标签 [View]
     */
    override fun onClick(v: View) {
        // A tab view's id doubles as its tab id, so each clickable tab view must carry the id of
        // its tab.
        setCurrentTab(v.id)
    }

    /**
     * 保存当前标签 tag 的状态
     */
    class SavedState(val parentState: Parcelable?, val tabState: Bundle) : View.BaseSavedState(parentState) {
        companion object {
            /**
             * [Parcelable.Creator]
             */
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = SavedStateCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The write order must match createFromParcel: parent state first, then the bundle.
            out.writeParcelable(parentState, flags)
            out.writeBundle(tabState)
        }

        /**
         * [Parcelable.Creator] 对象
         */
        class SavedStateCreator : Parcelable.Creator<SavedState> {
            override fun createFromParcel(source: Parcel): SavedState {
                return SavedState(
                    source.readParcelable(SavedState::class.java.classLoader),
                    source.readBundle(SavedState::class.java.classLoader) as Bundle
                )
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            // The key must match onSaveInstanceState. A missing or empty tag leaves the current
            // tab unchanged.
            state.tabState.getString("SkyFragmentTabDelegate.FRAGMENT_TAG")?.let {
                if (it.isNotEmpty()) {
                    delegate.setCurrentTabByTag(it)
                }
            }
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parent = super.onSaveInstanceState()
        val tab = Bundle().apply {
            // currentTag may be null. It is stored as is and skipped on restore.
            putString("SkyFragmentTabDelegate.FRAGMENT_TAG", delegate.currentTag)
        }
        return SavedState(parent, tab)
    }
}
