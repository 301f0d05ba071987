/*
 * Drives the "create voice chat room" screen. When the create button is tapped, it checks that the
 * current user has passed face verification, that a title was entered and that a cover was chosen.
 * It then collects the repository's create flow on the view lifecycle scope. On success it returns
 * the created room to the host activity as JSON and closes that activity. If the user is sent to
 * verify first, the launcher taps the button again when they come back, so the checks run once
 * more.
 */
package com.velvoto.crucio.live.ui.prepare.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.tools.LiveTools
import com.velvoto.crucio.live.ui.prepare.base.BaseLiveSettingFragment
import com.velvoto.crucio.network.exception.errorTransform
import com.velvoto.crucio.ui.base.BaseActivity
import com.velvoto.crucio.feature.setting.faceverify2.AccountFaceVerify2IDCardActivity
import com.velvoto.theme.dialog.AppAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher
import unnamed.ToastUtils

class LiveCreateFragment : BaseLiveSettingFragment() {
    override fun createRepository(bundle: Bundle?): LiveCreateRepository {
        return LiveCreateRepository()
    }

    /**
     * Verification only counts if the activity returns RESULT_OK. The button is then clicked
     * programmatically, so doneClick re-runs every check instead of skipping straight to creation.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // 返回之后，需要再操作一次
            binding.doneView.performClick()
        }
    }

    override fun initView() {
        super.initView()

        binding.doneView.setText(R.string.live_create_done)
    }

    override fun doneClick() {
        LiveTools.prepareLive()
        val activityPrincipal = AuthStore.getInstance().currentUser
        // A null current user fails this check the same way an unverified one does, so both see
        // the dialog.
        if (activityPrincipal?.isFaceVerifiedV2 != true) {
            AppAlertDialog.AlertBuilder(requireContext())
                .setTitle("请先完成实名认证")
                .setMessage("为了保障你的账号安全，以及维护语聊房的健康环境，创建语聊房需要完成实名认证，我们会对认证信息进行严格保密。")
                .setNegativeButton("放弃开播", null)
                .setPositiveButton("开始认证") { _, _ ->
                    resultLauncher.launch(AccountFaceVerify2IDCardActivity.createIntent(requireContext()))
                }
                .show()
            return
        }

        // The title is trimmed first, so a whitespace-only title counts as empty and is rejected.
        val title = binding.titleEditText.text?.toString()?.trim().orEmpty()
        if (title.isEmpty()) {
            ToastUtils.show("请填写标题")
            return
        }

        // A null cover from the view model aborts the create here, leaving the button clickable.
        val cover = viewModel.applyEditCover() ?: run {
            ToastUtils.show("请选择封面")
            return
        }

        // Blocks repeat taps while the request is in flight. Only the error branch turns clicking
        // back on; on success the activity finishes instead.
        binding.doneView.isClickable = false

        viewLifecycleOwner.lifecycleScope.launch {
            // flowOn(Dispatchers.IO) moves the uploads and the API call off the main thread.
            // Collection and the error callback still run in lifecycleScope, so touching views
            // there is allowed.
            viewModel.createLive(title, cover)
                .flowOn(Dispatchers.IO)
                .errorTransform { msg ->
                    binding.doneView.isClickable = true
                    ToastUtils.show(msg)
                }
                .collect {
                    // The created room is serialized under "bundle_json" for whoever started this
                    // activity for a result.
                    requireActivity().run {
                        val intent = Intent().apply {
                            putExtra("bundle_json", JSON.toJSONString(it))
                        }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
        }
    }

    companion object Starter {
        /**
         * 创建直播室
         */
        fun createIntent(context: Context): Intent {
            // Builds the launch intent with this fragment's class name as the component, plus a
            // base bundle from BaseActivity.
            return ActivityLauncher.createIntent(
                context = context,
                componentName = LiveCreateFragment::class.java.name,
                bundle = BaseActivity.createBundle(),
                null
            )
        }
    }
}
