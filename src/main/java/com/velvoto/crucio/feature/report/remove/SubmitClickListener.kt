/*
 * Forwards each click on its view to the fragment view model's submit.
 */
package com.velvoto.crucio.feature.report.remove

import android.view.View

internal class SubmitClickListener(private val fragment: RemoveComment2Fragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.submit()
    }
}
