/*
 * A function object that makes the fragment's reader view model retry when invoked.
 */
package com.velvoto.crucio.feature.story3.reader

class RetryAction(
    private val fragment: Story3ReaderFragment
) : () -> Unit {
    override fun invoke() {
        fragment.readerViewModel.retry()
    }
}
