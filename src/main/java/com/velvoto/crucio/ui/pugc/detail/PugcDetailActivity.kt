/*
 * Shows a detail screen whose content PugcDetailPresenter controls. onCreate builds the presenter
 * and a header holder from the intent extras, inflates the layout, wires the toolbar, list and
 * create-story button, binds the header and only then calls attach. The presenter drives the
 * screen back through the PugcDetailView methods: adapter, title, visibility of the more button,
 * header and create-story bar, app bar scrolling, scroll listeners and the offline screen.
 * Activity results are forwarded to the presenter, and it is detached in onDestroy.
 */
package com.velvoto.crucio.ui.pugc.detail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.AppBarLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.listener.RecyclerScrollListener
import com.velvoto.crucio.ui.ugc.base.BaseUgcActivity
import com.velvoto.crucio.ui.ugc.detail.UgcDetailArguments
import li.etc.skycommons.os.NavigationBarHelper
import li.etc.skycommons.os.StatusBarHelper
import li.etc.skycommons.view.ScreenUtils

class PugcDetailActivity : BaseUgcActivity(), PugcDetailContract.PugcDetailView {
    private lateinit var toolbarTitleView: TextView
    private lateinit var moreView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var createStoryLayout: View
    private lateinit var offlineViewStub: ViewStub

    private lateinit var headerViewHolder: PugcHeaderViewHolder
    private lateinit var presenter: PugcDetailPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = UgcDetailArguments(intent.extras)
        // Built before the view fields exist; any view method called before the init steps below
        // would throw UninitializedPropertyAccessException.
        presenter = PugcDetailPresenter(this, arguments)
        headerViewHolder = PugcHeaderViewHolder(presenter, arguments)

        NavigationBarHelper.setNavigationBarColor(window, ContextCompat.getColor(this, R.color.v3_color_primary_dark))
        NavigationBarHelper.setLightNavigationBar(window, true)
        StatusBarHelper.setLightStatusBar(this, true, R.color.v3_color_primary_dark)

        setContentView(R.layout.activity_pugc_detail)

        initToolbar()
        initRecyclerView()
        initCreateStory()

        // Runs after setContentView, since the header layout only exists once the content is
        // inflated.
        headerViewHolder.bind(findViewById(R.id.ugc_detail_header_layout))

        // Comes last so every lateinit field is assigned before the presenter can drive the view.
        presenter.attach()
    }

    private fun initToolbar() {
        appBarLayout = findViewById(R.id.appbar_layout)
        // The app bar starts pinned; setAppBarScrollable(true) can later let it scroll away.
        setAppBarScrollable(false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbarTitleView = findViewById(R.id.toolbar_title)
        toolbar.setNavigationOnClickListener { onBackPressed() }

        moreView = toolbar.findViewById(R.id.more)
        moreView.setOnClickListener {
            presenter.showCollectionMenu(it)
        }
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view)
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        recyclerView.layoutManager = LinearLayoutManager(App.context)
    }

    private fun initCreateStory() {
        // The create-chapter button only asks the presenter to show an offline-feature toast.
        findViewById<View>(R.id.publish_create_chapter).setOnClickListener { presenter.showOfflineFeatureToast() }
        createStoryLayout = findViewById(R.id.publish_create_chapter_layout)
        offlineViewStub = findViewById(R.id.view_stub_offline)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the presenter unfiltered; no request code is checked here.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    /**
     * Gives the presenter this activity as a FragmentActivity.
     */
    override fun getActivity(): FragmentActivity {
        return this
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    override fun resetHeader() {
        headerViewHolder.reset()
    }

    override fun setMoreVisible(visible: Boolean) {
        // INVISIBLE keeps the button's toolbar space, while the create-story bar uses GONE and
        // frees its space.
        moreView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setHeaderVisible(visible: Boolean) {
        headerViewHolder.setVisible(visible)
    }

    override fun setToolbarTitle(title: String) {
        toolbarTitleView.text = title
    }

    override fun setCreateStoryVisible(visible: Boolean) {
        createStoryLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showOfflineView(msg: String) {
        // A ViewStub can only be inflated once, so later calls do nothing and the first message
        // stays on screen.
        if (!ScreenUtils.isInflated(offlineViewStub)) {
            val offlineView = offlineViewStub.inflate()
            offlineView.setBackgroundColor(Color.WHITE)
            val textView = offlineView.findViewById<TextView>(R.id.text_view)
            // Cancel on the offline screen closes the whole activity.
            offlineView.findViewById<View>(R.id.cancel).setOnClickListener { finish() }
            textView.text = msg
        }
    }

    override fun setAppBarScrollable(scrollable: Boolean) {
        val appBarLayout = appBarLayout
        // The flags go on every direct child of the app bar.
        for (i in 0 until appBarLayout.childCount) {
            val child = appBarLayout.getChildAt(i)
            val childParams = child.layoutParams as AppBarLayout.LayoutParams
            // Scroll with exit-until-collapsed lets each child scroll off down to its minimum
            // height; 0 keeps it fixed.
            childParams.scrollFlags = if (scrollable) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                0
            }
            // Setting the params again requests a new layout so the changed flags take effect.
            child.layoutParams = childParams
        }
    }

    override fun addScrollListener(listener: RecyclerScrollListener) {
        // Listeners are only added and never removed here, so each call adds one more listener.
        recyclerView.addOnScrollListener(listener)
    }
}
