/*
 * A fastjson JSONObject subclass, so a request is built as a map from string keys to values; the
 * companion holds private key names for role, avatar, character, role type, gender, birthday and
 * description.
 */
package com.velvoto.crucio.ui.role.editor

import com.alibaba.fastjson.JSONObject

class RoleEditorRequest: JSONObject() {

    companion object {
        private const val roleUuid = "role_uuid"
        private const val avatarUuid = "avatar_uuid"
        private const val characterUuid = "character_uuid"
        private const val roleType = "role_type"
        private const val gender = "gender"
        private const val birthday = "birthday"
        private const val desc = "desc"
    }
}
