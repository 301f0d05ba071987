/*
 * Holds two read-only string sets: the event names in ALLOWED_EVENTS and a one-element set in
 * BLANK_EVENTS; both are wrapped unmodifiable, so add or remove throws
 * UnsupportedOperationException.
 */
package com.lorradex.stats;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.lorradex.meta.Metadata2;

/**
 * 事件名称常量
 */
@Metadata2({0, 1, 52, 32})
public class EventNames {
    public static final Set<String> ALLOWED_EVENTS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"dislike",
            "play_start", "customer_play_start", "play_30p", "play_over", "feed_over", "customer_feed_over",
            "stay_page"})));
    public static final Set<String> BLANK_EVENTS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{""})));
}
