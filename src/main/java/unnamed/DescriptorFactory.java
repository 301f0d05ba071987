/*
 * Builds a serial descriptor from two serializers when it is invoked with a
 * ClassSerialDescriptorBuilder. When type is 0 it forwards to MapEntrySerializer's descriptor
 * lambda. Any other type forwards to PairSerializer's lambda, with the same two serializers in the
 * same order.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

public final class DescriptorFactory implements Function1 {

    public final byte type;

    public final KSerializer firstSerializer;

    public final KSerializer secondSerializer;

    /**
     * The type comes last among the constructor arguments but is stored first. Callers pass 0 for
     * the map entry layout.
     */
    public DescriptorFactory(KSerializer kSerializer, KSerializer kSerializer2, byte type) {
        this.type = type;
        this.firstSerializer = kSerializer;
        this.secondSerializer = kSerializer2;
    }

    @Override
    public final Object invoke(Object obj) {
        KSerializer kSerializer = this.firstSerializer;
        KSerializer kSerializer2 = this.secondSerializer;
        ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) obj;
        switch (this.type) {
            case 0:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.internal.MapEntrySerializer", "descriptor$lambda$0", kSerializer, kSerializer2, classSerialDescriptorBuilder);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.internal.PairSerializer", "descriptor$lambda$0", kSerializer, kSerializer2, classSerialDescriptorBuilder);
        }
    }
}
