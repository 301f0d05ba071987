/*
 * Marker interface with no methods, typed by a Request2 subtype.
 */
package com.lorradex.context;

import com.lorradex.request.Request2;

public interface ContextListener<T extends Request2>{}
