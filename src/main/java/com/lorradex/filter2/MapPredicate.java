package com.lorradex.filter2;

import java.util.Map;

/**
 * Decides whether a map of string keys to values matches.
 */
public interface MapPredicate {
     boolean test(Map<String,Object> map);
}
