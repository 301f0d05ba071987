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
import li.etc.skycommons.os.FragmentUtil
import li.etc.skycommons.os.SystemBarHelper
import li.etc.skycommons.os.WindowHelper

/**
 * Supplies keyboard visibility to the hosted fragment through SoftKeyboardVisibilityProvider.
 */
class UgcPublishActivity : BaseUgcActivity(), SoftKeyboardVisibilityProvider {
    /**
     * Atomic so a read from isSoftKeyboardVisible sees the latest value set by the keyboard
     * callback.
     */
    private var keyboardVisible = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowHelper.initWindow(window)
        WindowHelper.setWindowFlag(window, true)
        SystemBarHelper.setBarColor(this, true, R.color.white)

        setContentView(R.layout.activity_ugc_publish)

        // The callback keeps keyboardVisible current; before the first callback it stays false.
        KeyboardVisibilityHelper.observe(this) { isVisible -> updateKeyboardVisible(this, isVisible) }

        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only when the container is empty, avoiding duplicates.
        if (FragmentUtil.of(supportFragmentManager).isContainerEmpty(R.id.fragment_container)) {
            // The activity's extras become the fragment's arguments unchanged, including the
            // bundle passed to start.
            val arguments = intent.extras
            val fragment = FragmentNavigator.forClass(R.id.fragment_container, classLoader, UgcPublishFragment::class.java)
                .setArguments(arguments)
                .build()

            FragmentUtil.of(supportFragmentManager).add(fragment)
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
                // Animation type is put first; a key of the same name in bundle would overwrite
                // it.
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                putExtras(bundle)
            }
            context.startActivity(intent)
        }
    }
}
