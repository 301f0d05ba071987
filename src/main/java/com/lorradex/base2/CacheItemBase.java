/*
 * Abstract base that declares no members of its own, so subclasses get exactly the behavior of
 * ActivityComponent.
 */
package com.lorradex.base2;

import com.lorradex.meta.Metadata2;
import com.lorradex.component.ActivityComponent;

@Metadata2(value = {0, 1, 608, 17})
public abstract class CacheItemBase extends ActivityComponent {
}
