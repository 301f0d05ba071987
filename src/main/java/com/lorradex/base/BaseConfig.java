/*
 * Abstract subclass of ComponentBase that declares no members of its own.
 */
package com.lorradex.base;

import com.lorradex.component.ComponentBase;
import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 1163, 17})
public abstract class BaseConfig extends ComponentBase {
}
