/*
 * Hosts UgcPublishFragment in one container and tracks whether the soft keyboard is showing.
 * onCreate styles the system bars, sets the layout and starts keyboard observation. When the
 * container is empty, it builds the fragment from the launching intent's extras. The keyboard
 * callback writes an AtomicBoolean, and isSoftKeyboardVisible reads it for
 * SoftKeyboardVisibilityProvider callers.
 */
package com.velvoto.crucio.ui.ugc.storypublish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.velvoto.crucio.R
import com.velvoto.crucio.tools.keyboard.KeyboardVisibilityHelper
import com.velvoto.crucio.ui.ugc.base.BaseUgcActivity
import com.velvoto.crucio.ui.ugc.storypublish.tools.SoftKeyboardVisibilityProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic
import app.util2.FragmentNavigator
import android.graphics.Color
import androidx.core.content.ContextCompat
import screen.WindowUtils

class UgcPublishActivity : BaseUgcActivity(), SoftKeyboardVisibilityProvider {
    /**
     * Starts false until the keyboard helper reports a change; the reference is never replaced,
     * only its value is set.
     */
    private var keyboardVisible = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowUtils.setupSystemBars(window)
        WindowUtils.setStatusBarColor(window, Color.TRANSPARENT, true)
        WindowUtils.setNavigationBarColor(window, ContextCompat.getColor(this, R.color.white), true)

        setContentView(R.layout.activity_ugc_publish)

        KeyboardVisibilityHelper.observe(this) { isVisible -> updateKeyboardVisible(this, isVisible) }

        // Skipped when the container already holds a fragment, as after the activity is recreated,
        // so a second copy is not added.
        if (FragmentNavigator.create(supportFragmentManager).isFragmentAbsent(R.id.fragment_container)) {
            // All of the intent extras become the fragment's arguments, including the animation
            // key added by start.
            val arguments = intent.extras
            val fragment = FragmentNavigator.forClass(R.id.fragment_container, classLoader, UgcPublishFragment::class.java)
                .setArguments(arguments)

            FragmentNavigator.create(supportFragmentManager).show(fragment)
        }
    }

    private fun updateKeyboardVisible(activity: UgcPublishActivity, isVisible: Boolean) {
        activity.keyboardVisible.set(isVisible)
    }

    override fun isSoftKeyboardVisible(): Boolean = keyboardVisible.get()

    companion object {
        @JvmStatic
        fun start(context: Activity, bundle: Bundle) {
            val intent = Intent(context, UgcPublishActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                // Added after the animation key, so a bundle carrying the same key replaces that
                // value.
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
