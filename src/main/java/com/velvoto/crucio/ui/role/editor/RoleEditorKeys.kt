package com.velvoto.crucio.ui.role.editor

/**
 * Request keys of the role editor (see [RoleEditorRepository.submit]).
 */
object RoleEditorKeys {
    /**
     * The fields the setters write to both the story role and the AI character; while a collection
     * role exists they are saved on the role, so the AI character's params leave them out.
     */
    val collectionRoleRemovedKeys = listOf("gender", "desc", "birthday")
}
