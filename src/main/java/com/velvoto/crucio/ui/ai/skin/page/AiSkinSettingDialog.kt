/*
 * Shows a dialog with one switch that controls whether others may create skins for an AI
 * character. The character's id arrives through the fragment arguments. When the view is created,
 * the character is fetched and its current setting is applied to the switch. Each toggle after
 * that sends an update request, and a newer toggle cancels the previous request.
 */
package com.velvoto.crucio.ui.ai.skin.page

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.DialogAiSkinSettingBinding
import com.velvoto.crucio.network.api.AiApi
import com.velvoto.crucio.network.exception.catchApiError
import com.velvoto.crucio.network.request.JsonRequestParams
import com.velvoto.crucio.feature.base.BaseDialog
import com.velvoto.crucio.ui.base.BaseDialogFragment
import unnamed.createViewBinding as viewBinding
import app.model.CharacterInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.ToastHelper as ToastUtil

class AiSkinSettingDialog : BaseDialogFragment(R.layout.dialog_ai_skin_setting) {
    companion object {
        private const val BUNDLE_UUID = "bundle_uuid"

        /**
         * The id is stored in the arguments Bundle so it can be read back in onViewCreated.
         */
        fun newInstance(aiCharacterUuid: String): AiSkinSettingDialog {
            val dialog = AiSkinSettingDialog()
            val args = Bundle().apply {
                putString(BUNDLE_UUID, aiCharacterUuid)
            }
            dialog.arguments = args
            return dialog
        }
    }

    private val binding by viewBinding(DialogAiSkinSettingBinding::bind)

    /**
     * Holds the latest update request so that a newer toggle can cancel it.
     */
    var submitJob: Job? = null
    private lateinit var _aiCharacterUuid: String

    override fun createDialogConfig(): BaseDialog.DialogConfig {
        return BaseDialog.DialogConfig.Builder().build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _aiCharacterUuid = requireArguments().getString(BUNDLE_UUID) ?: ""
        // The switch stays disabled until the fetch delivers the server's value. If the fetch
        // fails, only a toast is shown and the switch remains disabled.
        binding.allowSkinSwitch.isEnabled = false
        fetchData()
    }

    private fun fetchData() {
        // The view lifecycle scope cancels the request when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val flow = AiApi.getAiCharacter(_aiCharacterUuid)
                .map { resp ->
                    // The response lists several characters; keep the one it refers to
                    requireNotNull(resp?.characters?.firstOrNull { it.uuid == resp.characterUuid })
                }
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtil.show(it) }

            flow.collect { data ->
                bindSwitch(data)
            }
        }
    }

    private fun bindSwitch(aiCharacter: CharacterInfo) {
        binding.allowSkinSwitch.apply {
            isEnabled = true
            // The checked state is set before the listener is attached, so the initial binding
            // does not send an update.
            isChecked = aiCharacter.allowOthersToCreateSkins
            setOnCheckedChangeListener { _, isChecked ->
                submitData(isChecked)
            }
        }
    }

    fun submitData(isChecked: Boolean) {
        // For example, toggling on and then quickly off cancels the "on" request, leaving only the
        // "off" one.
        submitJob?.cancel()
        submitJob = viewLifecycleOwner.lifecycleScope.launch {
            val params = JsonRequestParams()
            params.put("allow_others_to_create_skins", isChecked)

            val flow = AiApi.updateAiCharacter(_aiCharacterUuid, params)
                .flowOn(Dispatchers.IO)
                .catchApiError { ToastUtil.show(it) }

            // An empty collect only runs the request.
            flow.collect()
        }
    }
}
