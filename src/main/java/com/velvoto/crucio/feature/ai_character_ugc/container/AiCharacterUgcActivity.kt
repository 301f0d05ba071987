/*
 * Hosts the AI character editing screen: it binds the inflated layout, pads it by the system bar
 * insets, wires the empty view's retry to a refetch, and routes the view model's display, load
 * state, message, error and editable flows to collectors bound to this activity. The companion
 * starts the screen either to create a character or to open an existing one by uuid, and sends
 * logged-out users to the landing screen instead.
 */
package com.velvoto.crucio.feature.ai_character_ugc.container

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.ActivityAiCharacterUgcBinding
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcViewModel
import com.velvoto.crucio.feature.base.BaseActivity
import com.velvoto.crucio.feature.login.LandingActivity
import kotlinx.coroutines.flow.filterNotNull
import app.lifecycle.collectWithLifecycle
import unnamed.AiCharacterUgcCollector
import unnamed.EditableCollector
import unnamed.AiCharacterUgcErrorCollector as ErrorCollector
import unnamed.MessageCollector
import unnamed.UgcStateCollector
import unnamed.autoTransparentStyle
import unnamed.setInsetsListener

class AiCharacterUgcActivity : BaseActivity(R.layout.activity_ai_character_ugc) {
    val viewModel by viewModels<AiCharacterUgcViewModel>()
    /**
     * Binds the first child of the content frame, which exists only once the layout id passed to
     * BaseActivity has been inflated. NONE skips locking, so read it only on the main thread after
     * super.onCreate.
     */
    val binding: ActivityAiCharacterUgcBinding by lazy(LazyThreadSafetyMode.NONE) {
        val contentView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            ?: error("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        ActivityAiCharacterUgcBinding.bind(contentView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, and the root then pads itself by the
        // system bar insets so content is not drawn under the bars.
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        super.onCreate(savedInstanceState)

        binding.root.setInsetsListener { insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
        }
        // Tapping reconnect on the empty view reruns fetchData.
        binding.emptyView.StateBinder().apply {
            binding.emptyView.setReconnectClickListener { viewModel.fetchData() }
            bindDataSource(null)
        }

        viewModel.display.collectWithLifecycle(this, AiCharacterUgcCollector(this))
        viewModel.loadStateFlow.collectWithLifecycle(this, UgcStateCollector(this))
        // filterNotNull drops nulls, so MessageCollector and EditableCollector only receive real
        // values.
        viewModel
            .messageFlow
            .filterNotNull()
            .collectWithLifecycle(this, MessageCollector(this))
        viewModel.errors.collectWithLifecycle(this, ErrorCollector(this))
        viewModel
            .editableFlow
            .filterNotNull()
            .collectWithLifecycle(this, EditableCollector(this))
    }

    companion object {
        // This companion under the names the Java callers reach it by.
        @JvmField
        val Navigator: Companion = this

        @JvmField
        val INSTANCE: Companion = this

        /**
         * Both bundles are merged into one intent, and collectionRoleUuid is stored even when it
         * is null. Logged-out callers are sent to the landing screen, and this request is dropped.
         */
        fun startCreate(context: Context, expertMode: Boolean = false, collectionRoleUuid: String? = null) {
            if (AuthStore.getAccount().isLoggedIn) {
                val intent = Intent(context, AiCharacterUgcActivity::class.java)
                intent.putExtras(BaseActivity.createGreyThemeArgs())
                val bundle = Bundle()
                bundle.putBoolean("bundle_create_expert_mode", expertMode)
                bundle.putString("bundle_collection_role_uuid", collectionRoleUuid)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                LandingActivity.launcher.launch(context)
            }
        }

        /**
         * Uses the same login gate as startCreate but passes only the character uuid, so no
         * expert-mode flag is set.
         */
        fun startForCharacter(context: Context, aiCharacterUuid: String) {
            if (AuthStore.getAccount().isLoggedIn) {
                val intent = Intent(context, AiCharacterUgcActivity::class.java)
                intent.putExtras(BaseActivity.createGreyThemeArgs())
                val bundle = Bundle()
                bundle.putString("bundle_ai_character_uuid", aiCharacterUuid)
                intent.putExtras(bundle)
                context.startActivity(intent)
            } else {
                LandingActivity.launcher.launch(context)
            }
        }

        /** Opens an existing character (the names other screens call [startForCharacter] by). */
        fun start(context: Context, uuid: String) = startForCharacter(context, uuid)

        /**
         * Alias of startForCharacter, like start and open.
         */
        fun startEdit(context: Context, uuid: String) = startForCharacter(context, uuid)

        fun open(context: Context, uuid: String) = startForCharacter(context, uuid)
    }
}
