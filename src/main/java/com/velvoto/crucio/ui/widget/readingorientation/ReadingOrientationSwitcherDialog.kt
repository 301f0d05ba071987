package com.velvoto.crucio.ui.widget.readingorientation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.DialogHomeGenderSwitcherBinding
import com.velvoto.crucio.feature.base.BaseDialogFragment
import unnamed.createViewBinding
import unnamed.ReadingOrientationSwitchListener

/**
 * Flips the reading orientation (male <-> female) as the home switcher does, through AuthStore,
 * which posts the orientation event. The icon turns meanwhile; ReadingOrientationSwitchListener
 * repeats the turn until [isSwitchFinished], then shows the completed text and closes the dialog.
 */
class ReadingOrientationSwitcherDialog : BaseDialogFragment(R.layout.dialog_home_gender_switcher) {
    private val binding by createViewBinding(DialogHomeGenderSwitcherBinding::bind)
    private var animatorSet: AnimatorSet? = null

    /** The orientation being switched to ("male" or "female"). */
    var readingOrientation: String = ""
        private set

    var isSwitchFinished = false
        private set

    val textView: TextView
        get() = binding.textView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false
        val store = AuthStore.getInstance()
        val target = if (store.orientation == "male") "female" else "male"
        readingOrientation = target
        binding.iconView.setImageResource(
            if (target == "male") R.drawable.ic_gender_switcher_male else R.drawable.ic_gender_switcher_female
        )
        textView.text = getString(if (target == "male") R.string.gender_switching_male else R.string.gender_switching_female)

        val set = AnimatorSet()
        set.play(ObjectAnimator.ofFloat(binding.iconView, View.ROTATION_Y, 0f, 360f))
        set.duration = 600L
        set.addListener(ReadingOrientationSwitchListener(this, binding.iconView, set))
        animatorSet = set
        set.start()

        store.setOrientation(target)
        isSwitchFinished = true
    }

    override fun onDestroyView() {
        // The listener restarts the set on every end; it is removed first so cancelling ends it.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        animatorSet = null
        super.onDestroyView()
    }

    companion object {}
}
