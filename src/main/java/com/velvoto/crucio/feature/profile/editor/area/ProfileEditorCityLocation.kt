/*
 * Emits the picked location only when it differs from the user's, then always pops the city
 * screen.
 */
package com.velvoto.crucio.feature.profile.editor.area

import unnamed.User

internal suspend fun applyLocation(user: User?, location: String, fragment: ProfileEditorCityFragment) {
    if (user != null && user.location != location) {
        fragment.viewModel.locationFlow.emit(location)
    }
    fragment.parentFragmentManager.popBackStack()
}
