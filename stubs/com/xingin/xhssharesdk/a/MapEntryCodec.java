// Stand-in for the share SDK's shaded protobuf-lite map entry (MapEntryLite): key and value types of a map
// field and the parse of one entry (key field 1, value field 2) into the map.
package com.xingin.xhssharesdk.a;

import unnamed.ProtobufCheck;

public final class MapEntryCodec {
    public final Metadata metadata;

    public MapEntryCodec(c0$a keyType, c0$a valueType) {
        this.metadata = new Metadata(keyType, valueType);
    }

    public static final class Metadata {
        public final c0$a keyType;
        public final c0$a valueType;

        Metadata(c0$a keyType, c0$a valueType) {
            this.keyType = keyType;
            this.valueType = valueType;
        }
    }

    /** Reads one length-delimited entry and puts it into the map. */
    @SuppressWarnings("unchecked")
    public void parseInto(q map, InputReader reader, ProtobufCheck registry) throws m {
        int oldLimit = reader.pushLimit(reader.readInt32());
        String key = "";
        String value = "";
        int tag;
        while ((tag = reader.readTag()) != 0) {
            if (tag == ((1 << 3) | metadata.keyType.wireType)) {
                key = reader.readString();
            } else if (tag == ((2 << 3) | metadata.valueType.wireType)) {
                value = reader.readString();
            } else if (!reader.skipField(tag)) {
                break;
            }
        }
        reader.popLimit(oldLimit);
        map.put(key, value);
    }
}
