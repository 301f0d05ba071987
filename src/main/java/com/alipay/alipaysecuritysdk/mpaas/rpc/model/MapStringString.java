/*
 * Message wrapping a repeated list of EntryStringString, used as the conf of the result message.
 * It supports tag-based filling, equality on the list, and a cached hash.
 */
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import com.alipay.alipaysecuritysdk.modules.crypto.ProtoField;
import com.alipay.alipaysecuritysdk.modules.crypto.ProtoMessage;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends ProtoMessage {
	public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.EMPTY_LIST;

	public static final int TAG_ENTRIES = 1;
	
	@ProtoField(tag=TAG_ENTRIES, label= ProtoMessage.Label.REPEATED)
	public List<EntryStringString> entries;
	
	public MapStringString(){
		super();
	}

	public MapStringString(final MapStringString other) {
        super(other);
        if (other == null) {
            return;
        }
        // The list goes through the inherited copyOf instead of being assigned directly as in the
        // other two messages.
        this.entries = copyOf(other.entries);
    }
	
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
            return true;
        }
        if (!(o instanceof MapStringString)) {
            return false;
        }
        return equals(this.entries, ((MapStringString) o).entries);
	}
    
	@SuppressWarnings("unchecked")
	public MapStringString fillTagValue(final int tag, final Object value) {
        switch (tag) {
            case TAG_ENTRIES: {
                // The unchecked cast does not check element types, so a list holding other objects
                // passes here and fails only when an element is read as EntryStringString.
                this.entries = immutableCopyOf((List<EntryStringString>) value);
                break;
            }
            default: {
                break;
            }
        }

        return this;
    }
	
	@Override
	public int hashCode() {
		int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }

        // A null list hashes to 1, the same as an empty list under the List contract, so either
        // case caches a nonzero value; a list whose hash is 0 is recomputed on every call.
        hashCode = this.entries != null ? this.entries.hashCode() : 1;
        this.hashCode = hashCode;
        return hashCode;
	}
}
