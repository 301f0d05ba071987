/*
 * Callback that, when invoked, asks the fragment's view model to reload data.
 */
package com.velvoto.crucio.feature.role.donate

class RoleDonateFetchAction(private val roleDonateGiftFragment: RoleDonateGiftFragment) : Function0<Unit> {
    override fun invoke() {
        roleDonateGiftFragment.viewModel.fetchData()
    }
}
