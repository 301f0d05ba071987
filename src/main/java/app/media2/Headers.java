/*
 * Supplies request headers as a map: NONE yields an empty map, and DEFAULT yields one built to
 * include the user agent.
 */
package app.media2;

import java.util.Collections;
import java.util.Map;

public interface Headers {
  Map<String, String> getHeaders();

  @Deprecated
  Headers NONE =
      new Headers() {
        @Override
        public Map<String, String> getHeaders() {
          return Collections.<String, String>emptyMap();
        }
      };

  /**
   * Built once when the interface is initialized.
   */
  Headers DEFAULT = createDefault();

  static Headers createDefault() {
    LazyHeaders.Builder result = new LazyHeaders.Builder();
    result.includeUserAgent = true;
    return new LazyHeaders(result.headers);
  }
}
