/*
 * Joins the picked city and office into one location string, then applies it to the current user
 * in a coroutine on the fragment's view lifecycle scope.
 */
package com.velvoto.crucio.feature.profile.editor.area

import androidx.lifecycle.lifecycleScope

import com.velvoto.crucio.base.instances.AuthStore

import kotlinx.coroutines.launch

class ProfileEditorCityCallback(
    private val fragment: ProfileEditorCityFragment
) : ((String, String, String) -> Unit) {
    override fun invoke(province: String, city: String, office: String) {
        // An empty city gives an empty location whatever the office is; city "A" with office "B"
        // gives "A B".
        val location = if (city.isEmpty()) {
            ""
        } else if (office.isEmpty()) {
            city
        } else {
            "$city $office"
        }

        val user = AuthStore.getInstance().currentUser
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            applyLocation(user, location, fragment)
        }
    }
}
