/*
 * Captures a processor, text and repository so that a later String result can be handed, together
 * with them, to RequestGenerateOptionBlock.Companion.handleGenerateResult; invoke always returns
 * Unit.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools;

import com.velvoto.crucio.feature.ai_if.reader.repository.AIIFDataRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AutoReadOptionRequester implements Function1 {
    public final AIIFAutoReadProcessor processor;
    public final String text;
    public final AIIFDataRepository repository;

    /**
     * The constructor takes repository, text, processor, while handleGenerateResult receives
     * processor, text, repository.
     */
    public AutoReadOptionRequester(AIIFDataRepository aIIFDataRepository, String str, AIIFAutoReadProcessor aIIFAutoReadProcessor) {
        this.processor = aIIFAutoReadProcessor;
        this.text = str;
        this.repository = aIIFDataRepository;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-String argument throws ClassCastException before handleGenerateResult runs.
        RequestGenerateOptionBlock.Companion.handleGenerateResult(this.processor, this.text, this.repository, (String) obj);
        return Unit.INSTANCE;
    }
}
