package com.velvoto.crucio.api

/** JSON body builders' put of an optional text value: a null value leaves the key out. */
fun unnamed.JsonObjectBuilder2.put(key: String, value: String?) = putString(key, value)
