/*
 * Hosts the story submit screen. It builds a repository from the launch intent and registers that
 * repository with the saved-state registry. When the activity is recreated, it restores the
 * repository's step, its expediting flag and its JSON-encoded status, result and author-says
 * beans. The view model's submit state drives the screen: an observer reacts to each value, the
 * two submit coroutine extensions push new values, and onCreate seeds it with the repository's
 * step. Expediting events are collected through a lifecycle-bound collector.
 */
package com.velvoto.crucio.feature.ugc.submit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityUgcSubmit2Binding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Job
import kotlinx.serialization.decodeFromString
import app.lifecycle.LifecycleFlows
import unnamed.DispatchFunction3
import unnamed.GradientBackgroundDrawable
import unnamed.JsonHolder
import unnamed.MultiActionLambda2
import unnamed.MultiCaseClickListener
import unnamed.UgcAuthorSaysBean
import unnamed.UgcSubmitBean
import unnamed.UgcSubmitCollector
import unnamed.UgcSubmitStatusBean
import unnamed.ViewUtils2
import unnamed.autoLightStyle
import unnamed.bindImeAnimation
import unnamed.isDarkMode

class UgcSubmitActivity2 : BaseActivity(R.layout.activity_ugc_submit2) {
    lateinit var repository: UgcSubmitRepository
    var submitJob: Job? = null

    /**
     * Reading this before the content view exists fails with the error below, because the content
     * root has no child yet.
     */
    val binding: ActivityUgcSubmit2Binding by lazy(LazyThreadSafetyMode.NONE) {
        // The content view is inflated by the layout id passed to the constructor
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes \u9700\u8981\u7528 Activity(@LayoutRes int contentLayoutId) \u6784\u9020\u65b9\u6cd5\u521d\u59cb\u5316")
        ActivityUgcSubmit2Binding.bind(rootView)
    }
    val viewModel by viewModels<UgcSubmitViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The repository is rebuilt from the intent on every creation, and the saved bundle below
        // then overwrites its mutable fields.
        repository = UgcSubmitRepository(intent)
        savedStateRegistry.registerSavedStateProvider("UgcSubmitRepository.PROVIDER_SAVED_CONFIG", repository)
        // Restore the repository state saved by the provider above
        val savedBundle = savedStateRegistry.consumeRestoredStateForKey("UgcSubmitRepository.PROVIDER_SAVED_CONFIG")
        // The bundle is null on a first launch, which keeps the values built from the intent. A
        // restored bundle can be consumed only once for its key.
        if (savedBundle != null) {
            repository.step = savedBundle.getInt("UgcSubmitRepository.BUNDLE_STEP")
            repository.withExpediting = savedBundle.getBoolean("UgcSubmitRepository.BUNDLE_WITH_EXPEDITING")
            // Each bean is stored as a JSON string. An absent key keeps the repository's current
            // value instead of decoding anything.
            savedBundle.getString("UgcSubmitRepository.BUNDLE_SUBMIT_STATUS")?.let {
                repository.submitStatus = JsonHolder.json.decodeFromString<UgcSubmitStatusBean>(it)
            }
            savedBundle.getString("UgcSubmitRepository.BUNDLE_SUBMIT_RESULT")?.let {
                repository.submitResult = JsonHolder.json.decodeFromString<UgcSubmitBean>(it)
            }
            savedBundle.getString("UgcSubmitRepository.BUNDLE_AUTHOR_SAYS")?.let {
                repository.authorSays = JsonHolder.json.decodeFromString<UgcAuthorSaysBean>(it)
            }
        }
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())
        ViewUtils2.bindImeAnimation(binding.root, MultiActionLambda2(this, 7), DispatchFunction3(this, 19))
        binding.root.background = GradientBackgroundDrawable(resources.isDarkMode())
        binding.closeView.setOnClickListener(MultiCaseClickListener(this, 8))
        viewModel.submitState.observe(this, Observer<Int>(UgcSubmitCallback(this, 0)::invoke))
        LifecycleFlows.collectWithLifecycle(viewModel.expeditingFlow, this, action = UgcSubmitCollector(this))
        // Seeding with the restored or initial step returns the screen to the stage it had reached
        // before recreation.
        viewModel.submitState.setValue(repository.step)
    }

    companion object {
        fun createIntent(context: Context, uuid: String): Intent {
            val intent = Intent(context, UgcSubmitActivity2::class.java)
            // CLEAR_TOP together with SINGLE_TOP reuses an existing instance in the task and
            // removes the activities above it, instead of stacking a second submit screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 5)
            // onCreate passes the whole intent to UgcSubmitRepository, so this story uuid reaches
            // the repository through it.
            intent.putExtra("bundle_story_uuid", uuid)
            return intent
        }
    }
}
