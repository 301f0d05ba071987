/*
 * Defers a data fetch to the store activity when invoked.
 */
package com.velvoto.crucio.feature.decoration.store

class FetchDataAction(private val activity: DecorationStoreActivity) : () -> Unit {
    override fun invoke() {
        activity.fetchData()
    }
}
