/*
 * Provides a test screen with one button that loads an interstitial ad and shows it. A tap builds
 * a single placement on the IO dispatcher and passes it to loadComposite. Back on the main thread,
 * show runs only when a non-null result comes back. startActivity opens the screen from any
 * context.
 */
package com.velvoto.crucio.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import ad2.AdAppInfo
import ad2.AdInfo
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityPlaygroundBinding
import com.velvoto.crucio.tools.ad.InterstitialAdLoader
import com.velvoto.crucio.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Playground activity for testing ad loading.
 */
class PlaygroundActivity : BaseActivity(R.layout.activity_playground) {
    companion object {
        /**
         * Start playground activity from any context
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, PlaygroundActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            context.startActivity(intent)
        }
    }

    /**
     * Binds the first child of android.R.id.content, so the first access must come after the
     * content view is set; onCreate reads it only after super.onCreate.
     */
    val binding: ActivityPlaygroundBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPlaygroundBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
    }
    /**
     * Created on first use, which is inside the IO block on the first tap; it receives this
     * activity and its lifecycle.
     */
    private val adLoader by lazy(LazyThreadSafetyMode.NONE) { InterstitialAdLoader(this, this.lifecycle) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Setup button
        binding.loadAdButton.setOnClickListener {
            // lifecycleScope cancels the load if the activity is destroyed first, and code after
            // withContext runs on the main thread.
            lifecycleScope.launch {
                val adInfo = withContext(Dispatchers.IO) {
                    val appInfo = AdAppInfo().apply {
                        appId = "YOUR_APP_ID"
                    }
                    val placement = AdInfo().apply {
                        codeId = "123"
                        platform = "gromore"
                        this.appInfo = appInfo
                    }

                    adLoader.loadComposite(
                        listOf(placement),
                    )
                }
                // A null result means no ad was returned, and nothing is shown.
                if (adInfo != null) {
                    adLoader.show(adInfo)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
}
