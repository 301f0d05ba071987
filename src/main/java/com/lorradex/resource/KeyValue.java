/*
 * Mutable pair of public string fields; ImageLoader.loadImage takes one as its download address.
 */
package com.lorradex.resource;

import com.lorradex.meta.Metadata2;

/**
 * 键值对数据结构
 */
@Metadata2(value = {0, 1, 581, 45})
public class KeyValue {
	public String key;
	public String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
