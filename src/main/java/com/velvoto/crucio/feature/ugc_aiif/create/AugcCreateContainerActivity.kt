/*
 * Hosts one creation fragment in a single container and routes the ViewModel's page events to
 * their screens. createIntent puts the collection uuid and flags into the intent extras, and the
 * ViewModel reads them under the same keys. onCreate adds a fragment only when the container is
 * empty: the guide fragment for a new collection, otherwise the sketch fragment with the
 * collection uuid. It then collects the character and payment page events from the CREATED state
 * on, through SketchRouteCollector and PaymentRouteCollector.
 */
package com.velvoto.crucio.feature.ugc_aiif.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityFragmentContainerBinding
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.ugc_aiif.create.character.AugcCreateSketchFragment
import com.velvoto.crucio.feature.ugc_aiif.create.guide.AugcCreateGuideFragment
import app.lifecycle.collectWithLifecycle
import unnamed.FragmentSwitcher
import unnamed.hasArguments
import unnamed.PaymentRouteCollector
import unnamed.SketchRouteCollector

class AugcCreateContainerActivity : BaseActivity(R.layout.activity_fragment_container) {
    /**
     * Binds to the first child of android.R.id.content, which exists only when the layout was set
     * through the constructor's layout id; without that child the lazy getter throws.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityFragmentContainerBinding.bind(contentView)
    }
    val viewModel by viewModels<AugcCreateViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skips when the container already holds a fragment, as after recreation, so the restored
        // fragment isn't replaced.
        if (FragmentSwitcher.create(supportFragmentManager).isFragmentAbsent(binding.container.id)) {
            if (viewModel.isNewCollection) {
                // 新建合集
                FragmentSwitcher.create(supportFragmentManager).replace(
                    FragmentSwitcher.forClass(binding.container.id, classLoader, AugcCreateGuideFragment::class.java)
                )
            } else {
                FragmentSwitcher.create(supportFragmentManager).replace(
                    FragmentSwitcher.forClass(binding.container.id, classLoader, AugcCreateSketchFragment::class.java).apply {
                        // Passes the uuid under the same key the ViewModel reads.
                        arguments = bundleOf("bundle_collection_uuid" to viewModel.collectionUuid)
                        hasArguments = true
                    }
                )
            }
        }

        // 角色页
        viewModel.characterPageEvents.collectWithLifecycle(this, Lifecycle.State.CREATED, SketchRouteCollector(this))

        // 充值页
        viewModel.paymentPageEvents.collectWithLifecycle(this, Lifecycle.State.CREATED, PaymentRouteCollector(this))
    }

    companion object {
        fun createIntent(
            context: Context,
            programUuid: String,
            isNewCollection: Boolean = false,
            fromDetail: Boolean = false
        ): Intent {
            // The extra keys must match the keys AugcCreateViewModel reads from SavedStateHandle,
            // which the activity's viewModels() fills from the intent extras.
            return Intent(context, AugcCreateContainerActivity::class.java)
                .putExtras(BaseActivity.createGreyThemeArgs())
                .putExtra("bundle_collection_uuid", programUuid)
                .putExtra("bundle_is_new_collection", isNewCollection)
                .putExtra("bundle_from_detail", fromDetail)
        }
    }
}
