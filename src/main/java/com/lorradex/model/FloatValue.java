/*
 * Mutable holder for one float, read and written through getValue and setValue.
 */
package com.lorradex.model;

import com.lorradex.meta.Metadata2;

@Metadata2({0, 1, 136, 17})
public class FloatValue {

	public float value;

	public float getValue () {
		return value;
	}

	public void setValue (float value) {
		this.value = value;
	}
}
