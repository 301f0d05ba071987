/*
 * Hosts a video story's comment overlay. It builds a presenter from its arguments bundle, adds a
 * DialogCommentPageFragment to the content frame and wires a bottom bar whose share and comment
 * buttons reach the presenter and an activity-scoped DialogCommentViewModel. The title shows the
 * count that the view model's update event delivers. The event timer and the event bus
 * subscription are active only between onResume and onPause. When the view is destroyed, a comment
 * event is reported with the timer and the presenter is stopped.
 */
package com.velvoto.crucio.ui.videostory.comment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentVideoStoryDialogCommentBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.base.BaseFragment
import com.velvoto.crucio.ui.story.dialogcomment.DialogCommentViewModel
import com.velvoto.crucio.feature.story.dialogcomment.page.DialogCommentPageFragment
import com.velvoto.crucio.ui.story.share.ShareVideoStoryLongImageActivity
import com.velvoto.crucio.ui.story.share.StoryDialogShareDialog
import dialogmodel.StoryItem
import unnamed.dp
import li.etc.skycommons.eventbus.EventBusHelper
import io.VideoStoryCommentPresenter
import io.VideoStoryCommentPresenterImpl
import io.VideoStoryCommentView
import kotlin.jvm.JvmStatic
import app.util2.FragmentNavigator
import screen.ScreenUtils as ResourceUtils
import li.etc.skycommons.os.ViewBindingUtils
import li.etc.skycommons.view.DimenUtils
import li.etc.skycommons.view.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import screenrecord.ViewStubHelper
import shareevent.ShareScreenshotEvent
import unnamed.StoryEventReporter
import unnamed.ReadDuration as EventTimer
import app.util2.DialogUtils
import unnamed.StoryComposite

class VideoStoryCommentFragment : BaseFragment(R.layout.fragment_video_story_dialog_comment), VideoStoryCommentView {
    private val viewModel by activityViewModels<DialogCommentViewModel>()
    private val viewBindingDelegate = ViewBindingUtils.viewBinding(this, FragmentVideoStoryDialogCommentBinding::bind)
    private val viewBinding by viewBindingDelegate
    /**
     * Starts from a dimension resource and is replaced by the real system-bar inset once the first
     * insets callback runs.
     */
    private var topInset = DimenUtils.getDimensionPixelSize(App.context, R.dimen.dialog_story_status_bar_height)
    private lateinit var eventTimer: EventTimer
    private lateinit var presenter: VideoStoryCommentPresenter
    private var listener: Listener? = null
    private val viewStubHelper = ViewStubHelper()
    override fun setCommentCount(count: Int) {
        // Counts of zero or below leave the title empty; a count of 5 shows "5".
        viewBinding.titleView.text = if (count > 0) count.toString() else ""
    }

    private fun updateContentTopMargin() {
        val params = viewBinding.contentLayout.layoutParams as FrameLayout.LayoutParams
        // topInset already holds the status bar height or the real system bar inset plus 16dp,
        // so only the content margin is added; for a 24px inset at density 2 topInset becomes 56
        // before that margin is added.
        params.topMargin = topInset + ResourceUtils.getDimensionPixelSize(App.context, R.dimen.dialog_comment_content_layout_margin_top)
        viewBinding.contentLayout.layoutParams = params
    }

    private fun setupViews() {
        // A tap on the root or on the card both go back through the activity's back handling.
        viewBinding.root.setOnClickListener { onRootClick() }
        viewBinding.cardLayout.setOnClickListener { onCloseClick() }
        viewBinding.contentLayout.setBackgroundColor(
            ContextCompat.getColor(requireContext(), StoryResource.DialogComment.backgroundColor())
        )

        viewBinding.bottomBar.apply {
            // Record and like are hidden in this overlay, so only share and comment stay usable.
            recordButton.visibility = View.GONE
            likeLayout.visibility = View.GONE
            shareButton.setOnClickListener {
                val dialog = StoryDialogShareDialog.newInstance(presenter.dialogUuid, false)
                DialogUtils.showDialog(dialog, StoryDialogShareDialog::class.java, childFragmentManager, false)
            }
            // The button only fires the shared view model event, so whatever observes
            // showCommentDialogEvent in the activity's scope opens the comment dialog.
            commentButton.setOnClickListener { viewModel.showCommentDialogEvent.call() }
        }

        // This is the only place viewStubHelper is attached, here to the screen-record stub.
        viewStubHelper.attach(viewBinding.viewStubScreenRecord)
    }

    private fun setupWindowInsets() {
        // Applies the resource-based margin at once, so the layout is placed correctly before any
        // insets arrive.
        updateContentTopMargin()
        ViewUtils.doOnApplyWindowInsets(viewBinding.root) { _, insets ->
            topInset = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars()).top + 16.dp
            updateContentTopMargin()
        }
    }

    private fun observeDialogCount() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and restart with
        // a new view.
        viewModel.updateDialogCountEvent.observe(viewLifecycleOwner) {
            setCommentCount(it.count)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing is set up without arguments; create supplies them.
        val bundle = arguments ?: return

        eventTimer = EventTimer()
        // The presenter must exist before the child page is added and before setupViews, because
        // both read presenter.dialogUuid.
        presenter = VideoStoryCommentPresenterImpl(this, bundle)

        // Add the comment page only while the container holds no fragment yet
        if (ViewBindingUtils.fragmentHelper(childFragmentManager).isEmpty(viewBinding.contentFrame.id)) {
            ViewBindingUtils.fragmentHelper(childFragmentManager).add(
                FragmentNavigator.forFragment(viewBinding.contentFrame.id, DialogCommentPageFragment.newInstance(presenter.dialogUuid, "comment"))
            )
        }

        setupWindowInsets()
        setupViews()
        observeDialogCount()

        // Started last, after the views and observers it reports to are ready.
        presenter.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the host implements Listener; otherwise the enter and exit callbacks are
        // skipped.
        if (context is Listener) {
            listener = context
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (enter) {
            listener?.onFragmentEnter()
        } else {
            listener?.onFragmentExit()
        }

        // Callbacks run on every enter or exit transition, and the default animation is returned
        // unchanged.
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Reported before presenter.stop, using the reading time the timer has built up across
        // resumes.
        StoryEventReporter.reportDialogComment(presenter.dialogUuid, presenter.storyComposite, eventTimer)

        presenter.stop()
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
        eventTimer.pause()
        // Screenshot events are handled only while the fragment is resumed.
        EventBusHelper.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventTimer.resume()
        EventBusHelper.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun shareStoryDialogScreenshotEvent(event: ShareScreenshotEvent) {
        // The event is ignored if the content frame holds anything other than a
        // DialogCommentPageFragment.
        val fragment = childFragmentManager.findFragmentById(R.id.content_frame) as? DialogCommentPageFragment ?: return
        // The page's two share lists are passed along with its tab type and both composites to
        // build the long share image.
        val (firstItems, secondItems) = fragment.dataForShare
        ShareVideoStoryLongImageActivity.start(
            requireActivity(),
            fragment.dialogTabType,
            presenter.dialogComposite,
            presenter.storyComposite,
            firstItems,
            secondItems
        )
    }

    private fun onRootClick() {
        requireActivity().onBackPressed()
    }

    private fun onCloseClick() {
        requireActivity().onBackPressed()
    }

    /**
     * Implemented by the host context to learn when this fragment's enter or exit transition
     * begins.
     */
    interface Listener {
        fun onFragmentEnter()

        fun onFragmentExit()
    }

    companion object {
        @JvmStatic
        fun create(dialogComposite: StoryItem, storyComposite: StoryComposite): VideoStoryCommentFragment {
            return VideoStoryCommentFragment().apply {
                val bundle = Bundle().apply {
                    // Both objects travel as JSON strings under these keys; the presenter receives
                    // the whole bundle in onViewCreated.
                    putString("bundle_dialog", JSON.toJSONString(dialogComposite))
                    putString("bundle_story_composite", JSON.toJSONString(storyComposite))
                }
                arguments = bundle
            }
        }
    }
}
