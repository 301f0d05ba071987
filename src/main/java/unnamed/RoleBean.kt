/*
 * Holds one role's data as a kotlinx-serialized data class, mapping the payload's snake_case keys
 * onto camelCase properties. The text helpers turn the gender and role-type codes into localized
 * strings through the app context. getSummary joins those strings with the birthday and the
 * description into one " / "-separated line. The last getters expose the summary and two flags
 * under other names.
 */
package unnamed

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so a payload that lacks a key still decodes, falling
 * back to an empty string, zero, false or null.
 */
@Serializable
@SerialName("com.velvoto.crucio.data.role.RoleBean")
data class RoleBean(
    val uuid: String = "",
    val name: String = "",
    @SerialName("avatar_uuid")
    val avatarUuid: String = "",
    val desc: String = "",
    @SerialName("is_editable")
    val isEditable: Boolean = false,
    @SerialName("role_type")
    val roleType: String? = null,
    val gender: String? = null,
    val birthday: String = "",
    @SerialName("boost_value")
    val boostValue: Long = 0L,
    @SerialName("lighten_count")
    val lightenCount: Long = 0L,
    @SerialName("fans_count")
    val fansCount: Long = 0L,
    @SerialName("rank_number")
    val rankNumber: Int = 0,
    @SerialName("is_hot")
    val isHot: Boolean = false,
    @SerialName("is_lighten")
    val isLighten: Boolean = false,
    @SerialName("is_followed")
    val isFollowed: Boolean = false,
    @SerialName("collection_uuid")
    val collectionUuid: String = "",
    @SerialName("allow_donate")
    val allowDonate: Boolean = false,
    @SerialName("card_count")
    val cardCount: Int = 0,
    @SerialName("allow_edit_ai_character")
    val allowEditAiCharacter: Boolean = false,
    @SerialName("ai_character_uuid")
    val aiCharacterUuid: String? = null,
) {
    /** How many relations the role has: the role detail's "关系" count (key guessed, by the bean's snake_case). */
    @SerialName("relation_count")
    val relationCount: Long = 0L

    fun getGenderText(): String {
        // A null or unrecognized code yields "", which getSummary treats as a signal to leave that
        // part out.
        return when (gender) {
            "male" -> App.getContext().getString(R.string.role_gender_male)
            "female" -> App.getContext().getString(R.string.role_gender_female)
            else -> ""
        }
    }

    fun getRoleTypeText(): String {
        return when (roleType) {
            "main" -> App.getContext().getString(R.string.role_type_main)
            "minor" -> App.getContext().getString(R.string.role_type_minor)
            "utility" -> App.getContext().getString(R.string.role_type_utility)
            else -> ""
        }
    }

    /**
     * Parts are appended in a fixed order (type, gender, birthday, description), and each one that
     * is not empty ends with " / ".
     */
    fun getSummary(): String {
        val builder = StringBuilder()
        val roleType = getRoleTypeText()
        if (roleType.isNotEmpty()) {
            builder.append(roleType).append(" / ")
        }

        val gender = getGenderText()
        if (gender.isNotEmpty()) {
            builder.append(gender).append(" / ")
        }

        if (birthday.isNotEmpty()) {
            builder.append(App.getContext().getString(R.string.role_birthday)).append(birthday).append(" / ")
        }

        if (desc.isNotEmpty()) {
            // Tabs and line breaks become spaces so the summary stays on one line.
            builder.append(desc.replace("[\t\r\n]".toRegex(), " ")).append(" / ")
        }

        // Drop the trailing " / " separator
        if (builder.length > 3) {
            // For example, when only the gender is set, "Male / " (7 chars) trims to "Male". An
            // empty builder is returned as "".
            builder.delete(builder.length - 3, builder.length)
        }

        return builder.toString()
    }

    // Other names callers use for getSummary, isFollowed and isHot.
    val summary: String
        /**
         * The JvmName avoids a JVM signature clash between this getter and the getSummary()
         * function.
         */
        @JvmName("summaryValue") get() = getSummary()
    val followed: Boolean
        get() = isFollowed
    val hot: Boolean
        get() = isHot
}
