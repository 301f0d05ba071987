// Stand-in for the Pangle plugin API's key/value bundle handed to plugins (not served by any registry).
package com.bykv.vk.openvk.api.proto;

public interface PluginValueSet extends ValueSet {
}
