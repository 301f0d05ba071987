/*
 * Maps each ParserType ordinal to case numbers 1, 2 and 3 for MENTION, ASTERISK and BRACKET,
 * filled once when the class initializes.
 */
package com.velvoto.crucio.data.ai_chat.internal;

import com.velvoto.crucio.data.ai_chat.internal.AiChatContent.Companion.ParserType;

// Ordinal lookup table for switches over AiChatContent.Companion.ParserType.
public abstract class AiChatParserTypeSwitchMap {

    public static final int[] $EnumSwitchMapping$0;

    static {
        // Any other constant, or one missing at run time so that its NoSuchFieldError is
        // swallowed, keeps the default 0.
        int[] iArr = new int[ParserType.values().length];
        try {
            iArr[ParserType.MENTION.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[ParserType.ASTERISK.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[ParserType.BRACKET.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
