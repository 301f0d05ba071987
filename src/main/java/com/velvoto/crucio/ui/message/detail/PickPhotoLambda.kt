/*
 * Launches the activity's result launcher with a request built by the photo picker from
 * AppContainer.
 */
package com.velvoto.crucio.ui.message.detail

import di.AppContainer

class PickPhotoLambda(private val activity: MessageDetailActivity2) : () -> Unit {
    override fun invoke() {
        activity.invokeLauncher().launch(AppContainer.getInstance().getPhotoPicker().createRequest())
    }
}
