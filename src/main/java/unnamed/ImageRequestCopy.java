/*
 * Producer context built either from another context or from explicit values, with everything
 * passed to the ExecutionChain constructor. The copy constructors read the source's fields
 * directly, except priority, which comes through priorityOf. The second copy constructor swaps in
 * a new image request. Of the explicit constructors, only the longer one takes a UI component id,
 * and it passes null for extras.
 */
package unnamed;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;

public class ImageRequestCopy extends ExecutionChain {
   /**
    * Each cast to ExecutionChain throws ClassCastException if the source is some other
    * ProducerContext implementation.
    */
   public ImageRequestCopy(ProducerContext copyOf) {
      super(
         ((ExecutionChain) copyOf).imageRequest,
         ((ExecutionChain) copyOf).id,
         ((ExecutionChain) copyOf).uiComponentId,
         ((ExecutionChain) copyOf).extras,
         ((ExecutionChain) copyOf).producerListener,
         ((ExecutionChain) copyOf).callerContext,
         ((ExecutionChain) copyOf).lowestPermittedRequestLevel,
         ((ExecutionChain) copyOf).isPrefetch(),
         ((ExecutionChain) copyOf).isIntermediateResultExpected(),
         priorityOf(copyOf),
         ((ExecutionChain) copyOf).imageRequestCallbacks
      );
   }

   /**
    * Works like the one-argument copy, except that the image request comes from the first
    * argument; id, extras, listener and the rest still come from copyOf.
    */
   public ImageRequestCopy(ImageRequest copyWithExtras, ProducerContext copyOf) {
      super(
         copyWithExtras,
         ((ExecutionChain) copyOf).id,
         ((ExecutionChain) copyOf).uiComponentId,
         ((ExecutionChain) copyOf).extras,
         ((ExecutionChain) copyOf).producerListener,
         ((ExecutionChain) copyOf).callerContext,
         ((ExecutionChain) copyOf).lowestPermittedRequestLevel,
         ((ExecutionChain) copyOf).isPrefetch(),
         ((ExecutionChain) copyOf).isIntermediateResultExpected(),
         priorityOf(copyOf),
         ((ExecutionChain) copyOf).imageRequestCallbacks
      );
   }

   public ImageRequestCopy(
      ImageRequest imageRequest,
      String id,
      ProducerListener producerListener,
      Object callerContext,
      ImageRequest.RequestLevel lowestPermittedRequestLevel,
      boolean isPrefetch,
      boolean isIntermediateResultExpected,
      Priority priority,
      ImageRequestCallbacks imageRequestCallbacks
   ) {
      // Delegates to the nine-argument super constructor, so no UI component id or extras are
      // given here.
      super(
         imageRequest,
         id,
         producerListener,
         callerContext,
         lowestPermittedRequestLevel,
         isPrefetch,
         isIntermediateResultExpected,
         priority,
         imageRequestCallbacks
      );
   }

   public ImageRequestCopy(
      ImageRequest imageRequest,
      String requestId,
      String uiComponentId,
      ProducerListener producerListener,
      Object callerContext,
      ImageRequest.RequestLevel lowestPermittedRequestLevel,
      boolean isPrefetch,
      boolean isIntermediateResultExpected,
      Priority priority,
      ImageRequestCallbacks imageRequestCallbacks
   ) {
      // Passing null here means the new context starts without the extras map that a copy would
      // carry over.
      super(
         imageRequest,
         requestId,
         uiComponentId,
         null,
         producerListener,
         callerContext,
         lowestPermittedRequestLevel,
         isPrefetch,
         isIntermediateResultExpected,
         priority,
         imageRequestCallbacks
      );
   }

   // The priority field is read under the source context's lock
   private static Priority priorityOf(ProducerContext producerContext) {
      ExecutionChain chain = (ExecutionChain) producerContext;
      // Only this priority read is synchronized; every other field of the source is read without a
      // lock.
      synchronized (chain) {
         return chain.priority;
      }
   }
}
