/*
 * Opens a screen for editing an existing live room and submits the changes. createIntent
 * serializes the room to JSON for the repository to parse. doneClick checks the title and cover,
 * then runs the repository's update flow on the IO dispatcher. ResultCollector receives the
 * updated room and closes the screen. While the request runs, the done button is disabled.
 */
package com.velvoto.crucio.live.ui.prepare.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.R
import com.velvoto.crucio.live.ui.prepare.base.BaseLiveSettingFragment
import com.velvoto.crucio.network.exception.handleApiError
import com.velvoto.crucio.ui.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.room.Channel as LiveRoom
import unnamed.ActivityLauncher
import unnamed.ToastUtils

/**
 * 修改直播房间设置[LiveRoom]
 */
class LiveEditRoomFragment : BaseLiveSettingFragment() {

    companion object {
        fun createIntent(context: Context, room: LiveRoom): Intent {
            val fragmentName = LiveEditRoomFragment::class.java.name
            val activityParams = BaseActivity.createBundle()
            val bundle = Bundle().apply {
                // The key "bundle_json" must match the one LiveEditRoomRepository reads, or the
                // repository gets no room.
                putString("bundle_json", JSON.toJSONString(room))
            }

            return ActivityLauncher.buildIntent(context, fragmentName, activityParams, bundle)
        }
    }

    override fun setupDoneButton() {
        super.setupDoneButton()
        binding.doneView.setText(R.string.edit_done)
    }

    override fun createRepository(bundle: Bundle?): LiveEditRoomRepository {
        return LiveEditRoomRepository(bundle)
    }

    override fun doneClick() {
        // Missing text becomes an empty string, and trimming rejects a title made only of
        // whitespace.
        val title = binding.titleEditText.text?.trim()?.toString() ?: ""
        if (title.isEmpty()) {
            ToastUtils.show("请填写标题")
            return
        }

        val cover = repository.cover
        if (cover == null) {
            ToastUtils.show("请选择封面")
            return
        }

        // This blocks a second submit while the request is running. Only the error handler turns
        // it back on, because on success the activity finishes.
        binding.doneView.isClickable = false
        viewLifecycleOwner.lifecycleScope.launch {
            repository.doneClick(title, cover)
                .flowOn(Dispatchers.IO)
                .handleApiError {
                    binding.doneView.isClickable = true
                    ToastUtils.show(it)
                }.collect(ResultCollector(this@LiveEditRoomFragment))
        }
    }
}
