/*
 * Shows a bottom dialog that lists a lottery's winners and, for a viewer, a header saying whether
 * the logged-in user won and what prize. newInstance puts the lottery uuid and a streamer flag
 * into the arguments, and onViewCreated reads them back before binding the views and starting
 * fetchData. fetchData loads the winning list and turns it into composites with
 * buildWinningComposites on the IO dispatcher. On the main thread it then passes the user's own
 * entry to bindWinningComposite and the whole list to the adapter. Load errors go to the empty
 * view, whose retry action runs fetchData again.
 */
package com.velvoto.crucio.ui.initializelive.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.UserInstances
import com.velvoto.crucio.network.api.InitializeLiveApi
import com.velvoto.crucio.recycler.layoutmanager.LinearLayoutManagerFixed
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import com.velvoto.crucio.ui.initializelive.dialogs.adapter.InitializeLiveLotteryWinningListAdapter
import com.velvoto.crucio.ui.profile.detail.profile.ProfileFragment
import com.velvoto.crucio.ui.emptyview.EmptyView
import flowext.catchMessage
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import lottery.LiveLottery
import lottery.LotteryWinningComposite
import lottery.WinningRecord
import lottery.WinningRecordResponse
import unnamed.UserBean as User

class InitializeLiveLotteryWinningListDialog : BaseDialogFragment() {
    private lateinit var emptyView: EmptyView
    private lateinit var imageView: ImageView
    private lateinit var topView: View
    private lateinit var descView: TextView
    private lateinit var bottomView: TextView
    private lateinit var contentLayout: View
    private lateinit var titleView: View
    private lateinit var recyclerView: RecyclerView
    /**
     * Read from the arguments in onViewCreated. When that argument is absent, onViewCreated
     * returns at once, so no listeners are set and no data is loaded.
     */
    private lateinit var lotteryUuid: String
    /**
     * Chooses in bindWinningComposite between the title-only header and the viewer's result
     * header.
     */
    private var isStreamer: Boolean = false
    /**
     * Created with the fragment rather than the view. A click on a user opens that user's profile
     * with the clicked value.
     */
    private val adapter = InitializeLiveLotteryWinningListAdapter().apply {
        userClickListener = { ProfileFragment.start(requireActivity(), it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(2131558560, container, false)
    }

    /**
     * Full width and anchored to the bottom of the screen.
     */
    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().fullWidth().gravityBottom().build()
    }

    override fun getTheme(): Int {
        return 2131952906
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lotteryUuid = requireArguments().getString("bundle_uuid") ?: return
        isStreamer = requireArguments().getBoolean("bundle_extra_data", false)

        view.findViewById<View>(R.id.close_icon_view).setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<View>(R.id.share_icon_view).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // The view setup must come before fetchData, because the collector writes into these
        // lateinit views.
        initViews(view)
        initRecyclerView(view)
        initEmptyView(view)
        fetchData()
    }

    private fun fetchData() {
        // Collection is tied to the view lifecycle and stops when the view is destroyed. Each
        // retry launches a new collection.
        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn moves only the upstream steps, the API call and the mapping, onto IO.
            // catchMessage comes after them, so it receives failures from both and tells the empty
            // view whether the adapter already holds rows.
            val flow = InitializeLiveApi.lotteryWinningList(lotteryUuid)
                .map { buildWinningComposites(it) }
                .flowOn(Dispatchers.IO)
                .catchMessage { message ->
                    showEmptyMessage(adapter.isEmpty(), message)
                }

            // The first value is the user's own composite, or null when the user is not logged in
            // or did not win. The second value replaces the adapter's whole list.
            flow.collect {
                bindWinningComposite(it.first)
                adapter.setItems(it.second)
                setEmpty(adapter.isEmpty())
            }
        }
    }

    private fun initViews(view: View) {
        titleView = view.findViewById(R.id.title_view)
        contentLayout = view.findViewById(R.id.content_layout)
        imageView = view.findViewById(R.id.image_view)
        topView = view.findViewById(R.id.dialog_top_view)
        descView = view.findViewById(R.id.desc_view)
        bottomView = view.findViewById(R.id.dialog_bottom_view)
    }

    private fun initRecyclerView(view: View) {
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManagerFixed(requireContext())
        recyclerView.adapter = adapter
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.let {
            it.supportsChangeAnimations = false
        }
    }

    private fun initEmptyView(view: View) {
        emptyView = view.findViewById(R.id.empty_view)
        // Retrying simply runs the full load again.
        emptyView.Builder().setRetryListener {
            fetchData()
        }.build()
    }

    /**
     * For example, "abc" becomes "「abc」".
     */
    internal fun wrapInBrackets(text: String): String {
        return "「$text」"
    }

    /**
     * Builds uuid-keyed maps of users, lotteries and records. associateBy keeps the last entry for
     * a duplicate uuid. page.list holds record uuids in display order. For example, with [r1, r2,
     * r3] where r2 has no record, or its user is missing, the result holds two composites.
     */
    internal fun buildWinningComposites(response: WinningRecordResponse): Pair<LotteryWinningComposite?, List<LotteryWinningComposite>> {
        val users: MutableMap<String, User> = Collections.synchronizedMap(HashMap())
        val lives: MutableMap<String, LiveLottery> = Collections.synchronizedMap(HashMap())
        val records: MutableMap<String, WinningRecord> = Collections.synchronizedMap(HashMap())

        users.putAll(response.users.associateBy { it.uuid })
        lives.putAll(response.lotteries.associateBy { it.uuid })
        records.putAll(response.winningRecords.associateBy { it.uuid })

        // The logged-in user's own winning entry, if present in the list
        var selfComposite: LotteryWinningComposite? = null
        val list = response.page.list.mapNotNull {
            val record = records[it]
            val user = record?.let { users[record.userUuid] }
            val composite = if (record == null || user == null) {
                null
            } else {
                LotteryWinningComposite.create(record, users, lives, response.extras).apply {
                    // If the current user matches more than one entry, the last one becomes the
                    // self composite.
                    if (UserInstances.getInstance().isLoggedIn() && user.uuid == UserInstances.getInstance().getCurrentUuid()) {
                        selfComposite = this
                    }
                }
            }

            composite
        }

        return selfComposite to list
    }

    internal fun bindWinningComposite(selfLotteryComposite: LotteryWinningComposite?) {
        // A streamer gets only the title. The result header is never shown.
        if (isStreamer) {
            titleView.isVisible = true
        } else {
            contentLayout.isVisible = true

            if (selfLotteryComposite != null) {
                imageView.setImageResource(2131231410)

                val lottery = selfLotteryComposite.lotteryComposite.lottery
                val winningRecord = selfLotteryComposite.winningRecord

                // The lottery type picks the prize text, and for "dmb" and "xyg" the winning days
                // are formatted into it. For any other type, the description and bottom text keep
                // whatever they held before, yet both views are still made visible below.
                when (lottery.type) {
                    "customized" -> {
                        val description = lottery.description
                        // An empty custom description hides the line. Otherwise the description is
                        // shown inside brackets.
                        if (description.isNullOrEmpty()) {
                            descView.isGone = true
                        } else {
                            descView.text = wrapInBrackets(description)
                        }

                        bottomView.text = App.getContext().getString(2131887205)
                    }

                    "dmb" -> {
                        val days = winningRecord.days
                        descView.text = wrapInBrackets(App.getContext().getString(2131887222, days))
                        descView.isVisible = true

                        bottomView.text = App.getContext().getString(2131887204)
                    }

                    "xyg" -> {
                        val days = winningRecord.days
                        descView.text = wrapInBrackets(App.getContext().getString(2131887223, days))
                        descView.isVisible = true

                        bottomView.text = App.getContext().getString(2131887204)
                    }

                    "svip_7days" -> {
                        descView.text = wrapInBrackets(App.getContext().getString(2131887221))
                        descView.isVisible = true

                        bottomView.text = App.getContext().getString(2131887204)
                    }
                }

                // This color, and the top and bottom views, are applied after every type branch.
                descView.setTextColor(ContextCompat.getColor(App.getContext(), 2131100835))
                topView.isVisible = true
                bottomView.isVisible = true
            } else {
                imageView.setImageResource(2131231411)

                descView.text = App.getContext().getString(2131887192)
                descView.setTextColor(ContextCompat.getColor(descView.context, 2131100804))
                topView.isVisible = false
                bottomView.isVisible = false
            }
        }
    }

    /**
     * Forwards the error and the current emptiness to the empty view.
     */
    internal fun showEmptyMessage(dataIsEmpty: Boolean, message: String) {
        emptyView.showErrorMessage(dataIsEmpty, message)
    }

    internal fun setEmpty(empty: Boolean) {
        emptyView.updateEmptyState(empty)
    }

    companion object {
        /**
         * These keys must match the ones that onViewCreated reads.
         */
        fun newInstance(lotteryUuid: String, isStreamer: Boolean): InitializeLiveLotteryWinningListDialog {
            return InitializeLiveLotteryWinningListDialog().apply {
                arguments = Bundle().apply {
                    putString("bundle_uuid", lotteryUuid)
                    putBoolean("bundle_extra_data", isStreamer)
                }
            }
        }
    }
}
