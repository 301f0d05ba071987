/*
 * Shows the comment panel for one story dialog, with a top spacer sized from the status bar inset,
 * a triangle pointer placed by the dialog's role, and a record button for audio comments.
 * newInstance stores the arguments in a Bundle, and createRepository wraps that Bundle. initialize
 * builds the presenter. onViewCreated starts it, and its start calls back into bindDialogExtend.
 * onDestroyView stops both presenters. A recording is refused by a chain of account and dialog
 * checks. While a recording runs, the root background fades in and a popup shows. Both are
 * reversed when the recording finishes, fails or is too short.
 */
package com.velvoto.crucio.ui.story.dialogcomment.text

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.FragmentStoryDialogTextCommentBinding
import com.velvoto.crucio.databinding.IncludeStoryDialogCommentMainBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.login.BindMobileActivity
import com.velvoto.crucio.feature.login.LandingActivity
import com.velvoto.crucio.ui.story.dialog.VipAlertDialog
import com.velvoto.crucio.ui.story.dialogcomment.base.BaseDialogCommentFragment
import com.velvoto.crucio.ui.story.popup.DialogPopupWindow
import com.velvoto.crucio.ui.media.audio.AudioRecordPopupHost as AudioRecord2PopupWindow
import com.velvoto.crucio.view.media.audio.AudioRecordListener
import unnamed.DialogComposite
import unnamed.ToastUtils
import unnamed.DimenUtils
import app.util2.DialogUtils as DialogHelper
import app.util2.viewBinding
import li.etc.media.widget.audiorecord.AudioRecordButton2
import kotlin.LazyThreadSafetyMode
import unnamed.StoryComposite
import unnamed.setWindowInsetsListener

class DialogTextCommentFragment : BaseDialogCommentFragment<TextCommentArguments>(R.layout.fragment_story_dialog_text_comment), TextCommentView {
    companion object {
        /**
         * The dialog, story and possibly null comment type are packed into the fragment's argument
         * Bundle, which createRepository later reads back.
         */
        fun newInstance(dialogComposite: DialogComposite, storyComposite: StoryComposite, commentType: String?): DialogTextCommentFragment {
            val fragment = DialogTextCommentFragment()
            fragment.arguments = TextCommentArguments.create(dialogComposite, storyComposite, commentType)
            return fragment
        }
    }

    private val binding: FragmentStoryDialogTextCommentBinding by viewBinding(FragmentStoryDialogTextCommentBinding::bind)
    /**
     * Computed once, when the fragment is constructed, from the application context. It is the
     * base height of the top spacer, and the status bar inset is added to it.
     */
    private var statusBarOffset = DimenUtils.getDimen(App.getContext(), 2131166382);

    /**
     * Built on first use with no locking, which is enough when only the main thread touches it.
     * requireContext means it must not be first read before the fragment is attached.
     */
    private val popupLazy: DialogPopupWindow by lazy(LazyThreadSafetyMode.NONE) {
        DialogPopupWindow(requireContext())
    }
    /**
     * This must be assigned in initialize before onViewCreated reaches presenter.start(), or the
     * lateinit read throws.
     */
    private lateinit var presenter: TextCommentPresenter

    override val mainBinding: IncludeStoryDialogCommentMainBinding
        get() = binding.mainLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()

        // The top spacer works as a dismiss area: a tap there goes through the activity's back
        // dispatcher.
        binding.viewGroup.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        // Starting the presenter calls bindDialogExtend, so the triangle constraints are set only
        // after the binding exists.
        presenter.start()
        commentPresenter.start()
    }

    override fun initialize(repository: TextCommentArguments) {
        super.initialize(repository)
        presenter = TextCommentPresenterImpl(this, repository)
    }

    override fun createRepository(): TextCommentArguments {
        return TextCommentArguments(requireArguments())
    }

    override fun applyTheme() {
        super.applyTheme()
        with(binding.triangleView) {
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, StoryResource.CommentTriangle.getColorRes())))
        }
    }

    override fun initAudioRecord() {
        mainBinding.bottomBarLayout.recordButton.setRecordListener(RecordListener(mainBinding.bottomBarLayout.recordButton, audioRecordPopup))
    }

    override fun bindDialogExtend(dialogExtend: DialogComposite) {
        // Anchors the triangle indicator to the parent's sides according to the dialog's alignment
        val params = binding.triangleView.layoutParams as ConstraintLayout.LayoutParams
        // With roleType 0 both sides are constrained, which centers the triangle horizontally.
        // With 1 it hugs the right edge. Any other value, such as 2, puts it against the left
        // edge.
        when (dialogExtend.roleType) {
            0 -> {
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }

            1 -> {
                params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            }

            else -> {
                params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }
        // Assigning the params back triggers a new layout pass, so the changed constraints take
        // effect.
        binding.triangleView.layoutParams = params
    }

    private fun setupInsets() {
        // This sets the height before the first insets arrive, so the spacer is never collapsed to
        // its XML height.
        setTopSpace(statusBarOffset)
        binding.root.setWindowInsetsListener(::applyWindowInsets)
    }

    private fun setTopSpace(topSpaceOffset: Int) {
        with(binding.viewGroup) {
            val lp = layoutParams
            lp.height = topSpaceOffset
            layoutParams = lp
        }
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat) {
        // Using the ignoring-visibility variant keeps the spacer height even while the status bar
        // is hidden. For example, an offset of 20px plus a 63px status bar makes an 83px spacer.
        setTopSpace(statusBarOffset + insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars()).top)
    }

    private val popup: DialogPopupWindow
        get() = popupLazy

    private fun animateBackground(isShow: Boolean) {
        // The IMAGE style uses a fixed color resource. Every other style takes the comment
        // background color from the current theme.
        val backgroundColor = if (StoryResource.getStyle() == StoryResource.Style.IMAGE) {
            ContextCompat.getColor(binding.root.context, 2131099846)
        } else {
            ContextCompat.getColor(binding.root.context, StoryResource.CommentBackground.getColorRes())
        }
        // The target color with alpha 0, so animating between the two produces a pure fade with no
        // hue change.
        val colorFrom = ColorUtils.setAlphaComponent(backgroundColor, 0)

        val animator: ObjectAnimator = if (isShow) {
            popup.show(binding.root, repository.dialogComposite)
            // The property name makes the animator call View.setBackgroundColor on each frame,
            // while ArgbEvaluator interpolates each channel.
            ObjectAnimator.ofObject(binding.root, "backgroundColor", ArgbEvaluator(), colorFrom, backgroundColor)
        } else {
            popup.dismiss()
            ObjectAnimator.ofObject(binding.root, "backgroundColor", ArgbEvaluator(), backgroundColor, colorFrom)
        }

        animator.duration = 300
        animator.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.stop()
        commentPresenter.stop()
    }

    /**
     * An inner class, so that it can reach repository, commentPresenter and the fragment's
     * context.
     */
    inner class RecordListener constructor(button: AudioRecordButton2, window: AudioRecord2PopupWindow) : AudioRecordListener(button, window) {
        /**
         * Returning true blocks the recording. The checks run in order, and the first one that
         * fails shows its prompt and stops the rest.
         */
        override fun isRecordBlocked(): Boolean {
            if (!AuthStore.getOrCreate().isLoggedIn) {
                LandingActivity.startActivity(requireContext())
                return true
            }

            val profileInfo = AuthStore.getOrCreate().profileInfo
            // A null profileInfo passes this check, and only a profile present with isSuccess
            // false is redirected.
            if (profileInfo != null && !profileInfo.isSuccess) {
                ToastUtils.showRes(2131886528);
                BindMobileActivity.startActivityForResult(this@DialogTextCommentFragment)
                return true
            }

            // Comparing with != true treats a missing dialog or a null flag as audio not allowed.
            if (repository.dialogComposite.dialog?.allowAudioComment != true) {
                ToastUtils.showRes(2131886522);
                return true
            }

            // Comparing with == true means a null flag does not demand SVIP.
            if (repository.dialogComposite.dialog?.audioCommentSVipRequired == true) {
                val user = AuthStore.getOrCreate().user
                if (user == null || !user.isSvip) {
                    DialogHelper.showDialog(
                        VipAlertDialog.newInstance(getString(2131886530)),
                        VipAlertDialog::class.java, parentFragmentManager, false
                    )
                    return true
                }
            }

            return false
        }

        override fun onRecordStarted() {
            super.onRecordStarted()
            // Audio is released before the background animation starts.
            commentPresenter.releaseAudio()
            animateBackground(true)
        }

        override fun onRecordFinished(filePath: String, duration: Long) {
            super.onRecordFinished(filePath, duration)
            // The recorded file and its duration are handed to the comment presenter as a new
            // audio comment before the background fades back.
            commentPresenter.addAudioComment(filePath, duration)
            animateBackground(false)
        }

        override fun onRecordFailed() {
            super.onRecordFailed()
            // A failed or too-short recording only restores the background, and no comment is
            // added.
            animateBackground(false)
        }

        override fun onRecordTooShort() {
            super.onRecordTooShort()
            animateBackground(false)
        }
    }
}
