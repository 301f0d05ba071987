/*
 * Wraps the view model's profile-setting reload as a no-argument callback.
 */
package com.velvoto.crucio.feature.profile.persona

class PersonaRefreshAction(val viewModel: ProfilePersonaEditorViewModel) : () -> Unit {
    /**
     * Each call launches another fetch without cancelling earlier ones.
     */
    override fun invoke() = viewModel.fetchData()
}
