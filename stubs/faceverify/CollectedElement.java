// Stand-in for the face-verification SDK's internals (package faceverify, not served by any registry): one collected item of
// a capture (its key and alias, content, size and attributes).
package faceverify;

import java.util.Map;

public class CollectedElement {
    public String key;
    public String aliasKey;
    public String alternateName;
    public String value;
    public int size;
    public byte[] data;
    public Map<String, String> attributes;
}
