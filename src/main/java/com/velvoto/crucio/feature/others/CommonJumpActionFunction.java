/*
 * Two-argument callback that passes a String and an Integer start value to one of six
 * CommonJumpActivity process methods, chosen by type, and returns that method's result unchanged.
 */
package com.velvoto.crucio.feature.others;

import kotlin.jvm.functions.Function2;

public final class CommonJumpActionFunction implements Function2 {
    /**
     * 0 processAiCharacter, 1 processAiStory, 2 processCollection, 3 processStory, 4
     * processUgcDetail, any other value processUgcPublish.
     */
    public final byte type;
    public final CommonJumpActivity activity;

    public CommonJumpActionFunction(CommonJumpActivity commonJumpActivity, byte type) {
        this.type = type;
        this.activity = commonJumpActivity;
    }

    @Override
    public final Object invoke(Object obj, Object startValue) {
        String it = (String) obj;
        // The cast and unboxing throw NullPointerException on null and ClassCastException on a
        // non-Integer, such as a Long.
        int start = ((Integer) startValue).intValue();
        CommonJumpActivity activity = this.activity;
        switch (this.type) {
            case 0:
                return activity.processAiCharacter(it, start);
            case 1:
                return activity.processAiStory(it, start);
            case 2:
                return activity.processCollection(it, start);
            case 3:
                return activity.processStory(it, start);
            case 4:
                return activity.processUgcDetail(it, start);
            default:
                return activity.processUgcPublish(it, start);
        }
    }
}
