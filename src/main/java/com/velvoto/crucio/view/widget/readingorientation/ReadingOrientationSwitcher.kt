/*
 * Shows a male or female line icon for the user's reading orientation and keeps it in step with a
 * global flow. Each attach starts a collection of orientationFlow in the app scope and applies the
 * value stored in AuthStore. Each detach cancels that collection. In the layout editor the view
 * shows the female icon and never touches the flow or the store.
 */
package com.velvoto.crucio.view.widget.readingorientation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AppScopes

class ReadingOrientationSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs, 0) {
    private var job: Job? = null

    private fun setGenderIcon(gender: String) {
        // Only the exact string "male" selects the male icon; any other value, such as an empty
        // string, shows the female one.
        setImageResource(
            if (gender == "male") {
                R.drawable.ic_icon_male_line
            } else {
                R.drawable.ic_icon_female_line
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }
        // The job is kept so onDetachedFromWindow can stop the collection, which otherwise lives
        // in the app-wide scope.
        job = AppScopes.defaultScope.launch {
            AppEvents.Global.orientationFlow.collect(GenderCollector(this@ReadingOrientationSwitcher))
        }

        // The stored value sets the icon straight away, without waiting for the flow to emit.
        val userSelf = AuthStore.getInstance()
        val gender = userSelf.readingOrientation
        setGenderIcon(gender)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (isInEditMode) {
            return
        }
        job?.cancel()
        job = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (isInEditMode) {
            setGenderIcon("female")
        }
    }

    /**
     * Passes each emitted orientation string to the switcher's icon setter.
     */
    internal class GenderCollector(private val switcher: ReadingOrientationSwitcher) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            switcher.setGenderIcon(value)
        }
    }

}
