/*
 * Protocol-buffer style message holding a share payload: four numeric scalars, six strings and a
 * string-to-string extras map. Writing, size computation, merging and parsing all walk the fields
 * in the same order, and each of them treats zero numbers and empty strings as absent. The f
 * dispatcher, keyed by method ordinal, serves the default instance, merging, parsing, resetting
 * the extras flag, new instances, builders and a lazily created shared parser.
 */
package unnamed;

import com.xingin.xhssharesdk.a.ElementCodec;
import com.xingin.xhssharesdk.a.InputReader;
import com.xingin.xhssharesdk.a.MapEntryCodec;
import com.xingin.xhssharesdk.a.MergeVisitor;
import com.xingin.xhssharesdk.a.c0$a;
import com.xingin.xhssharesdk.a.g;
import com.xingin.xhssharesdk.a.k;
import com.xingin.xhssharesdk.a.m;
import com.xingin.xhssharesdk.a.q;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class SharePayloadMessage extends k implements SharePayloadProvider {
    /**
     * Created on first request in case 7 of f; it is volatile so that the double-checked locking
     * there publishes a fully built parser to other threads.
     */
    public static volatile k.b PARSER;
    /**
     * Shared instance with every field at its default. f returns it for cases 0, 2 and 6, and it
     * is the builder's starting point.
     */
    public static final SharePayloadMessage DEFAULT_INSTANCE = new SharePayloadMessage();
    public int type_;
    public int flags_;
    public int count_;
    public long timestamp_;
    /**
     * Before parsing writes into this map, it is copied whenever its flag a is false; case 3 of f
     * sets that flag to false.
     */
    public q extras_ = q.a();
    public String title_ = "";
    public String subtitle_ = "";
    public String content_ = "";
    public String url_ = "";
    public String key_ = "";
    public String token_ = "";

    public static final class Builder extends k.a_2 {
        public Builder() {
            super(SharePayloadMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.i();
    }

    @Override
    public final void a(g output) {
        // Fields that are zero or empty are skipped, so a default value is not written and reads
        // back as the default.
        int type = this.type_;
        if (type != 0) {
            output.f(1, type);
        }
        if (!this.title_.isEmpty()) {
            output.m(2, this.title_);
        }
        if (!this.subtitle_.isEmpty()) {
            output.m(3, this.subtitle_);
        }
        if (!this.content_.isEmpty()) {
            output.m(4, this.content_);
        }
        int flags = this.flags_;
        if (flags != 0) {
            output.f(5, flags);
        }
        if (!this.url_.isEmpty()) {
            output.m(6, this.url_);
        }
        int count = this.count_;
        if (count != 0) {
            output.f(7, count);
        }
        long timestamp = this.timestamp_;
        if (timestamp != 0L) {
            output.r(timestamp);
        }
        if (!this.key_.isEmpty()) {
            output.m(9, this.key_);
        }
        if (!this.token_.isEmpty()) {
            output.m(10, this.token_);
        }
        // Each extras entry is written as a length-delimited map entry in field 11
        for (Map.Entry entry : (Set<Map.Entry>) this.extras_.entrySet()) {
            MapEntryCodec codec = ShareConfigs.defaultShareConfig;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            codec.getClass();
            MapEntryCodec.Metadata metadata = codec.metadata;
            output.l(11, 2);
            c0$a keyType = metadata.keyType;
            c0$a valueType = metadata.valueType;
            // The key and value sizes are summed before either is written, because the entry's
            // length prefix must come before its contents; this sum must equal the entrySize that
            // b counts.
            int keySize = ElementCodec.computeElementSize(keyType, 1, key);
            output.v(ElementCodec.computeElementSize(valueType, 2, value) + keySize);
            ElementCodec.writeElement(output, metadata.keyType, 1, key);
            ElementCodec.writeElement(output, valueType, 2, value);
        }
    }

    @Override
    public final int b() {
        // The size is cached in c_3, where -1 means not yet computed; once it is set, later calls
        // return it without recomputing.
        int cached = this.c_3;
        if (cached != -1) {
            return cached;
        }
        int type = this.type_;
        // Each present field adds its tag size plus its encoded value size, following the same
        // checks as a. Any field added to a must be counted here too, or the cached size will
        // disagree with the bytes written.
        int size = type != 0 ? 0 + g.j(1) + g.b(type) : 0;
        if (!this.title_.isEmpty()) {
            size += g.c(2, this.title_);
        }
        if (!this.subtitle_.isEmpty()) {
            size += g.c(3, this.subtitle_);
        }
        if (!this.content_.isEmpty()) {
            size += g.c(4, this.content_);
        }
        int flags = this.flags_;
        if (flags != 0) {
            size += g.j(5) + g.b(flags);
        }
        if (!this.url_.isEmpty()) {
            size += g.c(6, this.url_);
        }
        int count = this.count_;
        if (count != 0) {
            size += g.j(7) + g.b(count);
        }
        long timestamp = this.timestamp_;
        if (timestamp != 0L) {
            size += g.j(8) + g.d(timestamp);
        }
        if (!this.key_.isEmpty()) {
            size += g.c(9, this.key_);
        }
        if (!this.token_.isEmpty()) {
            size += g.c(10, this.token_);
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.extras_.entrySet()) {
            MapEntryCodec codec = ShareConfigs.defaultShareConfig;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            codec.getClass();
            int tagSize = g.j(11);
            MapEntryCodec.Metadata metadata = codec.metadata;
            int keySize = ElementCodec.computeElementSize(metadata.keyType, 1, key);
            int entrySize = ElementCodec.computeElementSize(metadata.valueType, 2, value) + keySize;
            // Each extras entry costs its field-11 tag, the length prefix for entrySize, and the
            // entry body. For example, an entry whose key and value elements take 3 and 5 bytes
            // adds 8, plus the prefix and tag sizes.
            size += g.q(entrySize) + entrySize + tagSize;
        }
        this.c_3 = size;
        return size;
    }

    @Override
    public final Object f(k.h method, Object arg0, Object arg1) {
        int done = 0;
        // Ordinal 0 gives the default instance, 1 merges, 2 parses, 3 resets the extras flag, 4
        // makes a new instance, 5 a builder, and 7 the parser. Case 6 and the end of parsing
        // return DEFAULT_INSTANCE, and any other ordinal goes to the throw helper.
        switch (method.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1: {
                MergeVisitor visitor = (MergeVisitor) arg0;
                SharePayloadMessage sharePayloadMessage = (SharePayloadMessage) arg1;
                int type = this.type_;
                boolean hasType = type != 0;
                int otherType = sharePayloadMessage.type_;
                // Presence is derived from non-zero or non-empty values, so a zero or empty field
                // in either message counts as unset. visitInt takes presence and value in pairs,
                // while visitString and visitLong take both values first and both flags after;
                // keep that order when adding fields.
                this.type_ = visitor.visitInt(hasType, type, otherType != 0, otherType);
                this.title_ = visitor.visitString(this.title_, sharePayloadMessage.title_, !this.title_.isEmpty(), !sharePayloadMessage.title_.isEmpty());
                this.subtitle_ = visitor.visitString(this.subtitle_, sharePayloadMessage.subtitle_, !this.subtitle_.isEmpty(), !sharePayloadMessage.subtitle_.isEmpty());
                this.content_ = visitor.visitString(this.content_, sharePayloadMessage.content_, !this.content_.isEmpty(), !sharePayloadMessage.content_.isEmpty());
                int flags = this.flags_;
                boolean hasFlags = flags != 0;
                int otherFlags = sharePayloadMessage.flags_;
                this.flags_ = visitor.visitInt(hasFlags, flags, otherFlags != 0, otherFlags);
                this.url_ = visitor.visitString(this.url_, sharePayloadMessage.url_, !this.url_.isEmpty(), !sharePayloadMessage.url_.isEmpty());
                int count = this.count_;
                boolean hasCount = count != 0;
                int otherCount = sharePayloadMessage.count_;
                this.count_ = visitor.visitInt(hasCount, count, otherCount != 0, otherCount);
                long timestamp = this.timestamp_;
                boolean hasTimestamp = timestamp != 0L;
                long otherTimestamp = sharePayloadMessage.timestamp_;
                this.timestamp_ = visitor.visitLong(timestamp, otherTimestamp, hasTimestamp, otherTimestamp != 0L);
                this.key_ = visitor.visitString(this.key_, sharePayloadMessage.key_, !this.key_.isEmpty(), !sharePayloadMessage.key_.isEmpty());
                this.token_ = visitor.visitString(this.token_, sharePayloadMessage.token_, !this.token_.isEmpty(), !sharePayloadMessage.token_.isEmpty());
                // Extras are merged as a whole map through the visitor, without presence flags.
                this.extras_ = visitor.visitMap(this.extras_, sharePayloadMessage.extras_);
                return this;
            }
            case 2: {
                InputReader reader = (InputReader) arg0;
                ProtobufCheck registry = (ProtobufCheck) arg1;
                // Reads tags until the input ends, an unknown field cannot be skipped, or an
                // exception is raised. Each scalar or string field overwrites any earlier value,
                // so a repeated field keeps its last value.
                while (done == 0) {
                    try {
                        int tag = reader.readTag();
                        // Tags follow the protobuf layout of field number times 8 plus wire type:
                        // 8 is field 1 as a varint, 18 is field 2 length-delimited, 64 is field 8
                        // as a varint, and 90 is field 11 length-delimited.
                        switch (tag) {
                            // Tag 0 marks the end of input and ends the loop through done.
                            case 0:
                                break;
                            case 8:
                                this.type_ = reader.readInt32();
                                continue;
                            case 18:
                                this.title_ = reader.readString();
                                continue;
                            case 26:
                                this.subtitle_ = reader.readString();
                                continue;
                            case 34:
                                this.content_ = reader.readString();
                                continue;
                            case 40:
                                this.flags_ = reader.readInt32();
                                continue;
                            case 50:
                                this.url_ = reader.readString();
                                continue;
                            case 56:
                                this.count_ = reader.readInt32();
                                continue;
                            case 64:
                                this.timestamp_ = reader.readInt64();
                                continue;
                            case 74:
                                this.key_ = reader.readString();
                                continue;
                            case 82:
                                this.token_ = reader.readString();
                                continue;
                            case 90: {
                                q extras = this.extras_;
                                // Copy the map before writing into it when it is not mutable
                                if (!extras.a) {
                                    if (extras.isEmpty()) {
                                        extras = new q<>();
                                    } else {
                                        extras = new q<>(extras);
                                    }
                                    this.extras_ = extras;
                                }
                                ShareConfigs.defaultShareConfig.parseInto(extras, reader, registry);
                                continue;
                            }
                            default:
                                // Unknown tags are skipped rather than rejected; when skipField
                                // returns false, the loop ends.
                                if (!reader.skipField(tag)) {
                                    break;
                                }
                                continue;
                        }
                        // This line is reached only by a break out of the switch; each handled
                        // field uses continue to read the next tag.
                        done = 1;
                    } catch (m e) {
                        ThrowHelper2.throwRuntimeWrapped(e);
                        return null;
                    } catch (IOException e) {
                        ThrowHelper2.throwRuntimeWrapped(new m(e.getMessage()));
                        return null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
                break;
            }
            case 3:
                // Clears the extras flag a, which the parser checks at tag 90, so a later parse
                // copies the map before writing into it.
                this.extras_.a = false;
                return null;
            case 4:
                return new SharePayloadMessage();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7:
                // The unlocked check avoids synchronizing once PARSER exists, and the second check
                // inside the lock stops two racing threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (SharePayloadMessage.class) {
                        if (PARSER == null) {
                            PARSER = new k.b(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                ThrowHelper2.throwUnsupportedNoArgs();
                return null;
        }
        return DEFAULT_INSTANCE;
    }
}
