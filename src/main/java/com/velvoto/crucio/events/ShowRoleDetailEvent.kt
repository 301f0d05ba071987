package com.velvoto.crucio.events

/**
 * 用于显示角色详情的事件
 * @property roleUuid 角色UUID，可为空
 * @property characterUuid 角色UUID，可为空
 */
data class ShowRoleDetailEvent(
    val characterUuid: String?,
    val roleUuid: String?,
    val selectTab: String? = null
)
