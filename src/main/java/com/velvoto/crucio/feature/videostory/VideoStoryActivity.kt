/*
 * Full-screen activity that binds the layout inflated from its constructor argument, lets content
 * draw behind the system bars, hands the root's window insets to a callback, attaches a click
 * listener to the cancel view and fills the text view with a fixed message.
 */
package com.velvoto.crucio.feature.videostory

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ViewstubOfflineBinding
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.MultiCaseClickListener
import unnamed.WindowInsetsCallback
import unnamed.autoLightStyle
import unnamed.setInsetsListener

class VideoStoryActivity: BaseActivity(R.layout.viewstub_offline) {
    // Binds the content view inflated from the layout passed to the BaseActivity constructor
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // getChildAt(0) is null when no layout id reached the constructor, so the first access
        // fails with this message instead of inside bind.
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ViewstubOfflineBinding.bind(childAt)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is lazy and first read below, after super.onCreate has set up the content view
        // it looks up.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        binding.root.setInsetsListener(WindowInsetsCallback(7))
        binding.cancelView.setOnClickListener(MultiCaseClickListener(this, 17))
        binding.textView.setText("\u8bf6\uff1f\uff01\u6587\u7ae0\u88ab\u5916\u661f\u4eba\u63b3\u8d70\u5566\n\u53bb\u770b\u770b\u5176\u4ed6\u7684\u597d\u5566")
    }

    companion object
}
