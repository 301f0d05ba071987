package com.velvoto.crucio.feature.setting.account

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.api.AccountApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.tools.os.AppInfo
import com.velvoto.crucio.databinding.ActivityAccountInviteCodeBinding
import com.velvoto.crucio.feature.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ErrorLogger
import unnamed.ToastUtils
import unnamed.ViewUtils2
import unnamed.autoTransparentStyle

/**
 * The account's own invite code, opened from the invite code row of AccountSettingFragment: the code is
 * fetched with the account info and copied to the clipboard from its button; the result refetches the row.
 */
class AccountInviteCodeActivity : BaseActivity(R.layout.activity_account_invite_code) {

    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAccountInviteCodeBinding.bind(
            findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
                ?: ErrorLogger.throwIllegalArgument("viewBindingRes 需要用 Activity(@LayoutRes int contentLayoutId) 构造方法初始化")
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(navigationBarStyle = SystemBarStyle.autoTransparentStyle())
        ViewUtils2.setInsetsListener(binding.root) { windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.updatePadding(top = insets.top, bottom = insets.bottom)
        }
        setResult(RESULT_OK)

        binding.toolbar.setTitle(R.string.invite_code)
        binding.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.copyView.setText(R.string.copy)
        binding.copyView.isVisible = false
        binding.copyView.setOnClickListener {
            AppInfo.copyToClipboard(this, binding.codeView.text.toString())
        }

        lifecycleScope.launch {
            AccountApi.account()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith { ToastUtils.showToast(it) }
                .collect { account ->
                    val inviteCode = account.inviteCode.orEmpty()
                    binding.codeView.text = inviteCode
                    binding.copyView.isVisible = inviteCode.isNotEmpty()
                }
        }
    }
}
