/*
 * Defers a tagged decoding step as a no-argument function: invoke hands the stored decoder,
 * deserialization strategy and value to one of two TaggedDecoder statics chosen by kind.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

public final class DecoderLambda implements Function0 {
    public final TaggedDecoder decoder;
    public final DeserializationStrategy strategy;
    public final Object value;
    public final byte kind;

    public DecoderLambda(TaggedDecoder taggedDecoder, DeserializationStrategy deserializationStrategy, Object obj, byte b) {
        this.kind = b;
        this.decoder = taggedDecoder;
        this.strategy = deserializationStrategy;
        this.value = obj;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects b; every other kind selects a, so only 0 behaves differently.
        switch (this.kind) {
            case 0:
                return TaggedDecoder.b(this.decoder, this.strategy, this.value);
            default:
                return TaggedDecoder.a(this.decoder, this.strategy, this.value);
        }
    }
}
