package unnamed

/** One paid unlock option (this chapter, or a discounted batch) offered in the reader's lock footer. */
typealias PaymentTierData = PurchaseItem
