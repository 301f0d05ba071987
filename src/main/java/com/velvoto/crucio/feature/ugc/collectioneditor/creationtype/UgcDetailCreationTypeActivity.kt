/*
 * Hosts the creation-type choice for one collection. It reads the collection from a JSON string
 * extra written by createIntent. It adds the choice fragment and routes the shared view model's
 * two event flows to handler objects that receive this activity.
 */
package com.velvoto.crucio.feature.ugc.collectioneditor.creationtype

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ActivityUgcDetailCreationTypeBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import app.lifecycle.collectWithLifecycle
import unnamed.AnimationResourceIds
import unnamed.CreationTypeCollector
import unnamed.FragmentSwitcher
import unnamed.JsonHolder
import unnamed.UgcCollectionBean
import unnamed.UgcDetailDoujinEmitter
import unnamed.autoLightStyle

/**
 * UGC 详情页 - 创作类型选择Activity
 */
class UgcDetailCreationTypeActivity : BaseActivity(R.layout.activity_ugc_detail_creation_type) {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        // The first child of the content frame is the layout inflated from the constructor's
        // layout id; without it, binding throws.
        val childAt = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityUgcDetailCreationTypeBinding.bind(childAt)
    }

    private val viewModel by viewModels<UgcDetailCreationTypeViewModel>()

    /**
     * Stays null until the extra decodes successfully.
     */
    var collection: UgcCollectionBean? = null
        private set

    companion object {
        /**
         * 创建Intent
         */
        fun createIntent(context: Context, collection: UgcCollectionBean): Intent {
            val intent = Intent(context, UgcDetailCreationTypeActivity::class.java)
            intent.putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 4)

            val bundle = Bundle()
            // Encoding the collection as a JSON string lets it travel as a plain String extra.
            bundle.putString("bundle_collection", JsonHolder.json.encodeToString(collection))
            intent.putExtras(bundle)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoLightStyle())

        try {
            // With no extras this becomes an empty string; decoding fails and control goes to the
            // catch.
            val collectionJson = intent.extras?.getString("bundle_collection").orEmpty()
            collection = JsonHolder.json.decodeFromString<UgcCollectionBean>(collectionJson)
        } catch (e: Exception) {
            // finish only schedules closing, so the rest of onCreate still runs with collection
            // null.
            finish()
        }

        // The fragment is added only when the container check reports it absent, so a recreated
        // activity does not get a second copy.
        if (FragmentSwitcher.create(supportFragmentManager).isFragmentAbsent(R.id.fragment_container)) {
            FragmentSwitcher.create(supportFragmentManager).add(
                FragmentSwitcher.forClass(R.id.fragment_container, classLoader, UgcDetailCreationChooseFragment::class.java)
                    .apply { setCustomAnimations(AnimationResourceIds.bottomSheetAnimIds) }
            )
        }

        // The collectors are tied to this activity's lifecycle; submit events go to
        // CreationTypeCollector.
        viewModel.submitEvents.collectWithLifecycle(this, CreationTypeCollector(this))

        viewModel.finishEvents.collectWithLifecycle(this, UgcDetailDoujinEmitter(this))
    }
}
