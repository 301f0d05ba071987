package unnamed

/**
 * Callback of the pay-collection month-ticket section (PayCollectionMonthTicketBinder): sends the
 * chosen month tickets.
 */
interface MonthTicketSendListener {
    fun sendMonthTicket()
}

/** The name PayCollectionMonthTicketBinder gives the same callback. */
typealias PayCollectionMonthTicketCallback = MonthTicketSendListener
