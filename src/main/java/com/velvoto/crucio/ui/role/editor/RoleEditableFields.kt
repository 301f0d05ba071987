/*
 * Holds the four role field keys as one fixed, read-only set.
 */
package com.velvoto.crucio.ui.role.editor

object RoleEditableFields {
    val keys: Set<String> = setOf("name", "gender", "birthday", "desc")
}
