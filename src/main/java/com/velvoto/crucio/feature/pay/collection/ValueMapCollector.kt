/*
 * Lets a collector of month ticket responses collect PayCollectionDetail values by forwarding each
 * detail's monthTicketInfo.
 */
package com.velvoto.crucio.feature.pay.collection

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CollectionMonthTicketResponse
import unnamed.PayCollectionDetail

class ValueMapCollector(val collector: FlowCollector<CollectionMonthTicketResponse>) : FlowCollector<PayCollectionDetail> {
    override suspend fun emit(value: PayCollectionDetail) {
        collector.emit(value.monthTicketInfo)
    }
}
