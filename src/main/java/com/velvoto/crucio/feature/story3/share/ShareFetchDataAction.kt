/*
 * Callable action that asks the share activity's view model to fetch its data when invoked.
 */
package com.velvoto.crucio.feature.story3.share

class ShareFetchDataAction(private val activity: Story3ShareActivity) : Function0<Unit> {
    override operator fun invoke() {
        val viewModel = activity.viewModel
        viewModel.fetchData()
    }
}
