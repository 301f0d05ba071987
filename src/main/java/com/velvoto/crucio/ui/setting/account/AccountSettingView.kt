/*
 * Declares an empty interface with no members, so implementing it requires nothing.
 */
package com.velvoto.crucio.ui.setting.account

interface AccountSettingView {
}
