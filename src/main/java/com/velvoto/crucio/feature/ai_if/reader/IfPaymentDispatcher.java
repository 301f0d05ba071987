package com.velvoto.crucio.feature.ai_if.reader;

import kotlin.jvm.functions.Function2;

import kotlinx.serialization.json.JsonObject;

/**
 * The variant decides between batch payment (0) and chapter payment (any other value), using the
 * same fragment and JSON.
 */
// The lambda bodies named below are bound by name (callLibraryLambda): the merged class called them under R8 names; no tree code builds this class.
public final class IfPaymentDispatcher implements Function2 {
    // Selects which wrapped call invoke() makes.
    public final byte variant;
    public final AIIFReaderFragment fragment;
    public final JsonObject json;

    public IfPaymentDispatcher(AIIFReaderFragment aIIFReaderFragment, JsonObject jsonObject, byte variant) {
        this.variant = variant;
        this.fragment = aIIFReaderFragment;
        this.json = jsonObject;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        // Unboxing throws NullPointerException if the second argument is null.
        int intValue = (Integer) obj2;
        switch (this.variant) {
            case 0:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment$PaymentCallback$payBatchXyg$1", "f", this.fragment, this.json, str, intValue);
            default:
                return unnamed.LibraryLambdasKt.callLibraryLambda("com.velvoto.crucio.feature.ai_if.reader.AIIFReaderFragment$PaymentCallback$payChapterXyg$1", "f", this.fragment, this.json, str, intValue);
        }
    }
}
