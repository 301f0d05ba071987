/*
 * For each AiCharacterBean collected, fills the editor fragment's view binding and tag adapter
 * with that character's fields. The fragment's binding is read again on every emission, so it must
 * be available while the flow is being collected. Free-text fields get the value as their text,
 * plus a placeholder hint only when that value is null or empty. Gender and visibility codes are
 * turned into localized labels. The binder keeps no state of its own, so emitting the same bean
 * again redraws the same screen.
 */
package unnamed

import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ai_character_ugc.editor.AiCharacterEditorFragment
import com.velvoto.crucio.feature.tag.editor.common.TagCommonEditAdapter
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flow of beans into the editor fragment's views; every emission overwrites what the
 * previous one wrote.
 */
class AiCharacterEditorBinder(val fragment: AiCharacterEditorFragment) : FlowCollector<AiCharacterBean> {
    /**
     * This writes to Android views, so the flow must be collected on the main thread.
     */
    override suspend fun emit(value: AiCharacterBean) {
        val binding = fragment.binding

        val avatarImageUuid = value.avatarImageUuid
        val catchphrase = value.catchphrase
        val experience = value.experience
        val relationship = value.relationship
        val personality = value.personality
        val settingBackground = value.settingBackground
        val greeting = value.greeting
        val desc = value.desc

        // AI 头像
        val avatarView: SimpleDraweeView = binding.avatarView
        // The avatar is loaded from a thumbnail URL built from the bean's image uuid, at a size of
        // 50.dpToPx().
        avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(50.dpToPx(), avatarImageUuid))
        // 姓名
        val name = value.name
        val nameView: TextView = binding.nameView
        nameView.text = name
        // The hint is set to null when a name is present, so a hint left by an earlier empty
        // emission does not stay on the view.
        nameView.hint = if (name.isNullOrEmpty()) fragment.getString(R.string.role_editor_ai_name_hint) else null
        // 性别
        val genderText = when (value.gender) {
            "male" -> App.AppHolder.context.getString(R.string.role_gender_male)
            "unknown" -> App.AppHolder.context.getString(R.string.role_gender_unknown)
            "female" -> App.AppHolder.context.getString(R.string.role_gender_female)
            else -> null
        }
        // Only "male", "unknown" and "female" map to a label; any other code, or null, gives null,
        // which clears the view.
        binding.genderView.text = genderText
        // 生日
        binding.birthdayView.text = value.birthday
        // 简介
        binding.descView.text = desc
        // The same text-then-hint rule is used for the greeting, background, personality,
        // relationship, experience and catchphrase fields below.
        binding.descView.hint = if (desc.isNullOrEmpty()) fragment.getString(R.string.role_editor_ai_desc_hint) else null
        // 开场白
        binding.aiGreetingView.text = greeting
        binding.aiGreetingView.hint = if (greeting.isNullOrEmpty()) fragment.getString(R.string.role_editor_ai_greeting_hint) else null
        // 可见范围
        val visibleText = when (value.visibility) {
            "public" -> App.AppHolder.context.getString(R.string.role_ai_visible_public)
            "private" -> App.AppHolder.context.getString(R.string.role_ai_visible_private)
            else -> null
        }
        // Only "public" and "private" have labels; any other visibility code blanks this view.
        binding.aiVisibleView.text = visibleText
        // 背景
        binding.aiBackgroundView.text = settingBackground
        binding.aiBackgroundView.hint = if (settingBackground.isNullOrEmpty()) fragment.getString(R.string.role_editor_ai_background_hint) else null
        // 性格
        binding.aiPersonalityView.text = personality
        binding.aiPersonalityView.hint = if (personality.isNullOrEmpty()) fragment.getString(R.string.role_editor_ai_personality_hint) else null
        // 关系
        binding.aiRelationshipView.text = relationship
        binding.aiRelationshipView.hint = if (relationship.isNullOrEmpty()) fragment.getString(R.string.role_editor_ai_relationship_hint) else null
        // 经历
        binding.aiExperienceView.text = experience
        binding.aiExperienceView.hint = if (experience.isNullOrEmpty()) fragment.getString(R.string.role_editor_ai_experience_hint) else null
        // 口头禅
        binding.aiCatchphraseView.text = catchphrase
        binding.aiCatchphraseView.hint = if (catchphrase.isNullOrEmpty()) fragment.getString(R.string.role_editor_ai_catchphrase_hint) else null
        // 专家介绍
        binding.aiExpertTextView.text = value.expertProfile
        // set category tag
        binding.aiCategoryView.text = value.categoryTagName
        // set extra tags
        val adapter = fragment.tagAdapter
        // A null tag list is replaced by an empty one, so the adapter drops the tags it showed
        // before instead of keeping them.
        adapter.submitTags(value.extraTagNames ?: emptyList())
    }
}
