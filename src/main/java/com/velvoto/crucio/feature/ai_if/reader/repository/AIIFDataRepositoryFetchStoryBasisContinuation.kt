/*
 * Re-enters repository.fetchStoryBasis when the suspended call resumes. It stores the outcome,
 * flags label, then passes itself back in as the continuation.
 */
package com.velvoto.crucio.feature.ai_if.reader.repository

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AIIFDataRepositoryFetchStoryBasisContinuation(private val repository: AIIFDataRepository, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var label = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so the lower bits of label are kept.
        label = label or Int.MIN_VALUE

        return repository.fetchStoryBasis(this)
    }
}
