/*
 * Shows a maintenance screen whose title comes from the launching intent, with a reconnect button
 * and an optional embedded web page. The reconnect button collects IndexApi.fetchCategories on the
 * IO dispatcher; errors show a toast, and a successful emission opens HomeContainerActivity and
 * closes this screen. If the "bundle_json" extra holds an "action" URI with scheme "crucio", its
 * host picks the page: "webpage" reads the "uri" parameter, and "hybrid" reads "remote" with
 * hybrid mode on. startActivity is the entry point that fills these extras.
 */
package com.velvoto.crucio.feature.login

import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.add
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.IndexApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.databinding.ActivityServerMaintenanceBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.home.HomeContainerActivity
import com.velvoto.crucio.feature.web.ServerMaintenanceWebViewFragment
import com.velvoto.crucio.feature.web.WebView2ViewModel
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import unnamed.JsonHolder
import unnamed.ToastUtils
import unnamed.autoLightStyle
import unnamed.setInsetsListener

class ServerMaintenanceActivity : BaseActivity(R.layout.activity_server_maintenance) {
    // Binds the view inflated from the layout passed to the constructor
    private val binding: ActivityServerMaintenanceBinding by lazy(LazyThreadSafetyMode.NONE) {
        // Takes the first child of the content frame, so it only works after the constructor's
        // layout is set; onCreate first reads it after super.onCreate, otherwise the error below
        // is thrown.
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityServerMaintenanceBinding.bind(contentView)
    }
    /**
     * Keeps the running reconnect so a second tap cancels the first instead of running two fetches
     * at once.
     */
    private var reconnectJob: Job? = null

    private fun showWebFragment(url: String, enableHybrid: Boolean) {
        try {
            val bundle = WebView2ViewModel.createArguments(url, enableHybrid)
            // Adds the fragment only when the container is empty, so a fragment already restored
            // there after recreation is not duplicated.
            if (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) == null) {
                supportFragmentManager.commit {
                    setReorderingAllowed(true)
                    add<ServerMaintenanceWebViewFragment>(binding.fragmentContainer.id, args = bundle)
                }
            }
        } catch (e: Exception) {
            // A failure here is only logged, and the screen stays up without the web page.
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        // Pad the root for the system bars
        binding.root.setInsetsListener { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom are padded for the system bars; left and right padding stay
            // unchanged.
            view.updatePadding(top = insets.top, bottom = insets.bottom)
        }

        // A missing or null text extra falls back to the default maintenance message.
        binding.titleView.text = intent.getStringExtra("bundle_text")
            ?: App.getContext().getString(R.string.api_maintenance)

        binding.reconnectButton.setOnClickListener {
            // Cancelling first means only the latest tap's result can open the home screen.
            reconnectJob?.cancel()
            reconnectJob = lifecycleScope.launch {
                IndexApi.fetchCategories()
                    .flowOn(Dispatchers.IO)
                    .catchApiErrorWith { msg ->
                        if (msg.isNotEmpty()) {
                            ToastUtils.showToast(msg)
                        } else {
                            ToastUtils.showToast(App.getContext().getString(R.string.api_maintenance))
                        }
                    }.collect {
                        // Any emitted value counts as the server being back.
                        HomeContainerActivity.start(this@ServerMaintenanceActivity)
                        finish()
                    }
            }
        }

        // A missing extra becomes empty, which skips all parsing below.
        val json = intent?.getStringExtra("bundle_json") ?: ""
        if (json.isNotEmpty()) {
            val action = JsonHolder.json
                .decodeFromString<JsonObject>(json)["action"]
                ?.jsonPrimitive?.contentOrNull
                ?.toUri()
            if (action?.scheme == "crucio") {
                when (action.host) {
                    "webpage" -> {
                        action.getQueryParameter("uri")?.let { url ->
                            showWebFragment(url, false)
                        }
                    }

                    "hybrid" -> {
                        action.getQueryParameter("remote")?.let { url ->
                            showWebFragment(url, true)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Opens the maintenance screen with the server's [text] and, when given, its page [json]; the screen
         * replaces the whole task.
         */
        @JvmStatic
        fun startActivity(context: Context, text: String?, json: String?) {
            val intent = Intent(context, ServerMaintenanceActivity::class.java)
            // A non-empty json value selects animation type 4, otherwise type 2.
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", if (json.isNullOrEmpty()) 2 else 4)
            intent.putExtra("bundle_text", text)
            intent.putExtra("bundle_json", json)
            // NEW_TASK lets a non-Activity context start this screen, and CLEAR_TASK removes every
            // activity already in the task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
