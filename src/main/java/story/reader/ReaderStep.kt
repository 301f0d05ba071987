/*
 * Lists the reader's steps; only a successful ending carries data, an optional next
 * recommendation.
 */
package story.reader

sealed class ReaderStep {
    data object Start : ReaderStep()

    data object Continue : ReaderStep()

    data object Waiting : ReaderStep()

    data object EndingFailed : ReaderStep()

    data object Empty : ReaderStep()

    data class EndingSuccessful(val nextModel: NextRecommendModel?) : ReaderStep()
}
