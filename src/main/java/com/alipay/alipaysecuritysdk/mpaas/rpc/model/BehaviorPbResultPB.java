/*
 * Response message with a Boolean success flag, a string result code and a conf map held as a
 * nested MapStringString. Like the request message, it is filled by tag through fillTagValue and
 * has a shallow copy constructor, a field-wise equals and a cached hash.
 */
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import com.alipay.alipaysecuritysdk.modules.crypto.ProtoField;
import com.alipay.alipaysecuritysdk.modules.crypto.ProtoMessage;

public final class BehaviorPbResultPB extends ProtoMessage {
	public static final Boolean DEFAULT_SUCCESS=false;
    public static final String DEFAULT_RESULTCODE = "";

    public static final int TAG_SUCCESS = 1;
    public static final int TAG_RESULTCODE = 2;
    public static final int TAG_CONF = 3;

    @ProtoField(tag=TAG_SUCCESS, type= ProtoMessage.Datatype.BOOL)
    public Boolean success;
    
    @ProtoField(tag=TAG_RESULTCODE, type= ProtoMessage.Datatype.STRING)
    public String resultCode;
	
    /**
     * This annotation names no Datatype; the field's type is the nested MapStringString message.
     */
    @ProtoField(tag=TAG_CONF)
    public MapStringString conf;

	public BehaviorPbResultPB(){
        super();
    }

    /**
     * Copy-constructor
     */
    public BehaviorPbResultPB(final BehaviorPbResultPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        
        this.success=builder.success;
        this.resultCode=builder.resultCode;
        // conf is shared rather than duplicated, so any later change to that map object shows
        // through both copies.
        this.conf=builder.conf;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BehaviorPbResultPB)) {
            return false;
        }
        final BehaviorPbResultPB rhs = (BehaviorPbResultPB) o;

        return equals(success, rhs.success)
        		&& equals(resultCode, rhs.resultCode)
        		&& equals(conf, rhs.conf);
    }
    
    public BehaviorPbResultPB fillTagValue(final int tag, final Object value) {
        switch (tag) {
            case TAG_SUCCESS: {
                this.success = (Boolean) value;
                break;
            }

            case TAG_RESULTCODE: {
                this.resultCode = (String) value;
                break;
            }
            // A value that is not a MapStringString throws ClassCastException here; unknown tags
            // fall to default and are ignored.
            case TAG_CONF: {
                this.conf= (MapStringString) value;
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
        if (hashCode == 0) {
            int result;
            // A null success counts as 0; Boolean.hashCode gives 1231 for true and 1237 for false,
            // so success true with the other two fields null hashes to 1231 * 37 * 37 = 1685239.
            if(this.success == null){
            	result = 0;
            }else{
            	result = this.success.hashCode();
            }

            result = 37 * result + (this.resultCode == null ? 0 : this.resultCode.hashCode());
            result = 37 * result + (this.conf == null ? 0 : this.conf.hashCode());
            this.hashCode = result;
            hashCode = result;
        }
        return hashCode;
    }

}
