package unnamed

/** The AI IF reader's payment card asks its screen to pay for one chapter or for a batch of chapters. */
interface AIIFPaymentCallback {
    fun payBatchXyg(batch: String)

    fun payChapterXyg()
}
