/*
 * Fetches a contribute page for an optional cursor, wrapped with this repository in a
 * PageDataFlow.
 */
package com.velvoto.crucio.feature.contribute.page

import com.velvoto.crucio.api.UgcApi

class ContributePageRepository {

    suspend fun getPageData(cursor: String?): PageDataFlow {
        return PageDataFlow(UgcApi.getContributeMinePage(cursor), this)
    }

}
