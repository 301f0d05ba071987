package com.velvoto.crucio.feature.ai_chat.chat_single_setting

import unnamed.AiChatBurnPolicyModel
import unnamed.MmkvStore

/**
 * AI chat preferences kept across launches. burnPolicyModelsCache is the last burn-policy list
 * a successful load delivered (the policy types in order, with the selected one marked), stored in
 * MMKV as "type:selected" entries joined by commas; null until one was stored.
 */
object AiChatPref {
    private const val KEY_BURN_POLICY_MODELS = "ai_chat_burn_policy_models_cache"

    var burnPolicyModelsCache: List<AiChatBurnPolicyModel>?
        get() = MmkvStore.getString(KEY_BURN_POLICY_MODELS, null)?.split(',')?.filter { it.isNotEmpty() }?.map { entry ->
            AiChatBurnPolicyModel(type = entry.substringBefore(':'), selected = entry.substringAfter(':', "false").toBoolean())
        }
        set(value) {
            MmkvStore.putString(KEY_BURN_POLICY_MODELS, value?.joinToString(",") { "${it.type}:${it.selected}" })
        }
}
