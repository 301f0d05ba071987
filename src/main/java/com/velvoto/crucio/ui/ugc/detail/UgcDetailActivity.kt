/*
 * Hosts a detail screen whose logic lives in UgcDetailPresenter: onCreate builds a
 * UgcDetailRepository from the launch extras and shares it with the presenter and a header view
 * holder. The activity then acts as the UgcDetailView that the presenter drives (adapter, title,
 * menu, visibility, scroll flags), and it forwards clicks, activity results and destruction back
 * to the presenter. Every view field is lateinit, so the presenter may only be bound after all of
 * them have been looked up.
 */
package com.velvoto.crucio.ui.ugc.detail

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
import com.velvoto.crucio.ui.ugc.base.BaseUgcActivity
import com.velvoto.crucio.ui.ugc.detail.contract.UgcDetailView
import io.reactivex.rxjava3.disposables.Disposable
import androidx.core.view.WindowCompat
import li.etc.skycommons.view.ViewUtil
import screen.WindowUtils

class UgcDetailActivity : BaseUgcActivity(), UgcDetailView {
    private lateinit var presenter: UgcDetailPresenter

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbarTitleView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var createStoryLayout: View
    private lateinit var moreView: View
    private lateinit var offlineViewStub: ViewStub
    private lateinit var headerViewHolder: UgcDetailHeaderViewHolder

    private var disposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One repository instance is passed to both the presenter and the header holder, so both
        // read the same launch arguments.
        val arguments = UgcDetailRepository(intent.extras)
        presenter = UgcDetailPresenter(this, arguments)
        headerViewHolder = UgcDetailHeaderViewHolder(presenter, arguments)

        // Window colours are set before setContentView; the light-status-bar flag asks for dark
        // status icons over the primary dark colour.
        window.statusBarColor = ContextCompat.getColor(this, R.color.v3_color_primary_dark)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        WindowUtils.setNavigationBarColor(window, ContextCompat.getColor(this, R.color.v3_color_primary_dark), true)
        setContentView(R.layout.activity_ugc_detail)

        // initAppBar must run before anything calls setAppBarScrollFlags, because that method
        // reads appBarLayout, and reading an unassigned lateinit field throws.
        initAppBar()
        initRecyclerView()
        headerViewHolder.bind(findViewById(R.id.ugc_detail_header_layout))

        findViewById<View>(R.id.publish_create_chapter).setOnClickListener { presenter.publishNewStory() }
        createStoryLayout = findViewById(R.id.publish_create_chapter_layout)
        offlineViewStub = findViewById(R.id.view_stub_offline)

        // Called last, once every lateinit view is assigned, because the view methods the
        // presenter calls back into read those fields.
        presenter.bindView()
    }

    fun initAppBar() {
        appBarLayout = findViewById(R.id.appbar_layout);
        // The app bar starts fixed with no scrolling; setAppBarScrollFlags(true) can later turn
        // collapsing on.
        setAppBarScrollFlags(false)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbarTitleView = findViewById(R.id.toolbar_title)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        moreView = toolbar.findViewById(R.id.more)
        moreView.setOnClickListener { presenter.showAuthorMenu(it) }
    }

    private fun initRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(App.getContext())
        val itemAnimator = recyclerView.itemAnimator
        // With change animations off, a changed item rebinds in place instead of cross-fading
        // between the old and new views.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Gives code that only holds the view interface a FragmentActivity, as UgcDetailEventProcessor
     * needs when it opens a profile.
     */
    override fun getFragmentActivity(): FragmentActivity {
        return this
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>) {
        recyclerView.adapter = adapter
    }

    override fun clearHeader() {
        headerViewHolder.clear()
    }

    override fun setMoreVisible(visible: Boolean) {
        // INVISIBLE keeps the button's space in the toolbar, while the create-story layout below
        // uses GONE and gives up its space.
        moreView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun setHeaderVisible(visible: Boolean) {
        headerViewHolder.setVisible(visible)
    }

    override fun setToolbarTitle(title: String) {
        toolbarTitleView.text = title
    }

    override fun setCreateStoryLayoutVisible(visible: Boolean) {
        createStoryLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun showOfflineView(msg: String) {
        // The stub is inflated only once, so a later call leaves the first message in place and
        // ignores the new msg; the cancel button finishes the whole activity.
        if (!ViewUtil.isInflated(offlineViewStub)) {
            val view = offlineViewStub.inflate()
            view.setBackgroundColor(Color.WHITE)
            val textView = view.findViewById<TextView>(R.id.text_view)
            view.findViewById<View>(R.id.cancel).setOnClickListener { finish() }
            textView.text = msg
        }
    }

    override fun setAppBarScrollFlags(visible: Boolean) {
        // Example: visible = true gives every child SCROLL or EXIT_UNTIL_COLLAPSED, so it scrolls
        // away down to its minimum height; false gives NO_SCROLL and the bar stays fixed. The cast
        // assumes each child has AppBarLayout.LayoutParams.
        val count = appBarLayout.childCount
        for (i in 0 until count) {
            val child = appBarLayout.getChildAt(i)
            val layoutParams = child.layoutParams as AppBarLayout.LayoutParams
            layoutParams.scrollFlags = if (visible) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            }
            // The params are assigned back so that the view requests a new layout and the changed
            // flags take effect.
            child.layoutParams = layoutParams
        }
    }

    override fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()

        presenter.dispose()
    }
}
