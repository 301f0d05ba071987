/*
 * Wraps ProducerDataSource behind a private constructor, so instances come only from create, which
 * passes producer, image request copy and lifecycle listener straight to the superclass.
 */
package unnamed

class PagingPresenter : ProducerDataSource {
    companion object {
        fun create(
            producer: Producer,
            imageRequestCopy: ImageRequestCopy,
            taskLifecycleListener: TaskLifecycleListener
        ): PagingPresenter {
            return PagingPresenter(producer, imageRequestCopy, taskLifecycleListener)
        }
    }


    private constructor(
        producer: Producer,
        imageRequestCopy: ImageRequestCopy,
        taskLifecycleListener: TaskLifecycleListener
    ) : super(producer, imageRequestCopy, taskLifecycleListener)
}
