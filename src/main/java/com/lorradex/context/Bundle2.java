/*
 * Concurrent key/value store tagged with a numeric id; get and put ignore null keys, and put also
 * ignores null values, since ConcurrentHashMap rejects nulls.
 */
package com.lorradex.context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Bundle2 {
    public Map<String, Object> values = new ConcurrentHashMap<String, Object>();
    public long id;
    public Bundle2(long id){
        this.id = id;
    }
    public Object get(String key){
        if (key == null) return null;
        return values.get(key);
    }

    public void put(String key, Object value){
        if (key == null || value == null) return;
        values.put(key, value);
    }

    public long getId(){
        return this.id;
    }
}
