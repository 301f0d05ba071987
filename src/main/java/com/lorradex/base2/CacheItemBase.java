package com.lorradex.base2;

import com.lorradex.annotation.ClassInfo;
import com.lorradex.component.ActivityComponent;

/**
 * Adds no members; it only exists as a distinct base type.
 */
@ClassInfo(value = {0, 1, 608, 17})
public abstract class CacheItemBase extends ActivityComponent {
}
