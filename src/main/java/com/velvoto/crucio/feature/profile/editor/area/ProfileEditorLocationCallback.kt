/*
 * Hands picked coordinates, longitude first, to the fragment's findLocation in a coroutine on its
 * view lifecycle scope.
 */
package com.velvoto.crucio.feature.profile.editor.area

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import unnamed.hasViewLifecycle

class ProfileEditorLocationCallback(
    private val fragment: ProfileEditorLocationFragment
) : ((Double, Double) -> Unit) {
    override fun invoke(longitude: Double, latitude: Double) {
        // Reading viewLifecycleOwner while the fragment has no view throws, so the call is dropped
        // unless hasViewLifecycle holds.
        if (fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED) && fragment.hasViewLifecycle()) {
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.findLocation(longitude, latitude)
            }
        }
    }
}
