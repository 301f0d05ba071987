/*
 * Request message with eleven string fields: app name and version, SDK version, OS type and
 * version, device brand and model, two device identifiers, a user id and a features string. Each
 * field has a tag number, and fillTagValue uses that tag to route a decoded value to its field, so
 * the tag constants, the annotations and the switch cases must agree. Instances can be cloned with
 * the copy constructor, compared field by field, and hashed with the result cached in the
 * inherited hashCode field.
 */
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import com.alipay.alipaysecuritysdk.modules.crypto.ProtoField;
import com.alipay.alipaysecuritysdk.modules.crypto.ProtoMessage;

/**
 * 这个类是protobuf协议中的请求体
 */
public final class BehaviorPbRequestPB extends ProtoMessage {

    // 所有字段默认值
    public static final String DEFAULT_APPNAME = "";
    public static final String DEFAULT_APPVERSION = "";
    public static final String DEFAULT_SDKVERSION = "";
    public static final String DEFAULT_OSTYPE = "";
    public static final String DEFAULT_OSVERSION = "";
    public static final String DEFAULT_BRAND = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_APDIDTOKEN = "";
    public static final String DEFAULT_APDID = "";
    public static final String DEFAULT_USERID = "";
    public static final String DEFAULT_FEATURES = "";
    
    // 所有字段标签值
    public static final int TAG_APPNAME = 1;
    /**
     * Tags 1 to 11 each appear once; a new field needs its own constant, an annotated field, a
     * fillTagValue case, and entries in equals, hashCode and the copy constructor.
     */
    public static final int TAG_APPVERSION = 2;
    public static final int TAG_SDKVERSION = 3;
    public static final int TAG_OSTYPE = 4;
    public static final int TAG_OSVERSION = 5;
    public static final int TAG_BRAND = 6;
    public static final int TAG_MODEL = 7;
    public static final int TAG_APDIDTOKEN = 8;
    public static final int TAG_APDID = 9;
    public static final int TAG_USERID = 10;
    public static final int TAG_FEATURES = 11;
    
    // 所有字段
    @ProtoField(tag=TAG_APPNAME, type= ProtoMessage.Datatype.STRING)
    public String appName;
    @ProtoField(tag=TAG_APPVERSION, type= ProtoMessage.Datatype.STRING)
    public String appVersion;
    @ProtoField(tag=TAG_SDKVERSION, type= ProtoMessage.Datatype.STRING)
    public String sdkVersion;
    @ProtoField(tag=TAG_OSTYPE, type= ProtoMessage.Datatype.STRING)
    public String osType;
    @ProtoField(tag=TAG_OSVERSION, type= ProtoMessage.Datatype.STRING)
    public String osVersion;
    @ProtoField(tag=TAG_BRAND, type= ProtoMessage.Datatype.STRING)
    public String brand;
    @ProtoField(tag=TAG_MODEL, type= ProtoMessage.Datatype.STRING)
    public String model;
    @ProtoField(tag=TAG_APDIDTOKEN, type= ProtoMessage.Datatype.STRING)
    public String apdidToken;
    @ProtoField(tag=TAG_APDID, type= ProtoMessage.Datatype.STRING)
    public String apdid;
    @ProtoField(tag=TAG_USERID, type= ProtoMessage.Datatype.STRING)
    public String userId;
    @ProtoField(tag=TAG_FEATURES, type= ProtoMessage.Datatype.STRING)
    public String features;
    
    /**
     * 空参构造方法
     */
    public BehaviorPbRequestPB() {
		super();
	}

	/**
     * 复制构造方法
     */
    public BehaviorPbRequestPB(final BehaviorPbRequestPB builder) {
		// The source reaches super before the null check, so a null source still goes to the base
		// class and leaves every field here null.
		super(builder);
		if (builder == null) {
			return;
		}
		this.appName = builder.appName;
		this.appVersion = builder.appVersion;
		this.sdkVersion = builder.sdkVersion;
		this.osType = builder.osType;
		this.osVersion = builder.osVersion;
		this.brand = builder.brand;
		this.model = builder.model;
		this.apdidToken = builder.apdidToken;
		this.apdid = builder.apdid;
		this.userId = builder.userId;
		this.features = builder.features;
	}
	
    /**
     * 校验对象是不是相等
     *
     * @param o :对象
     */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		// instanceof rejects null, and because the class is final it matches only exact
		// BehaviorPbRequestPB instances.
		if (!(o instanceof BehaviorPbRequestPB)) {
			return false;
		}
		BehaviorPbRequestPB other = (BehaviorPbRequestPB) o;
		// All eleven fields are compared through the inherited two-argument equals helper, and the
		// chain stops at the first mismatch; hashCode combines the same eleven fields, which keeps
		// the two methods consistent.
		return equals(appName, other.appName)
				&& equals(appVersion, other.appVersion)
				&& equals(sdkVersion, other.sdkVersion)
				&& equals(osType, other.osType)
				&& equals(osVersion, other.osVersion)
				&& equals(brand, other.brand)
				&& equals(model, other.model)
				&& equals(apdidToken, other.apdidToken)
				&& equals(apdid, other.apdid)
				&& equals(userId, other.userId)
				&& equals(features, other.features);
	}
	
	/**
     * 根据标签索引填充属性值
     *
     * @param tag   ：标签索引
     * @param value ：要填充的值
     */
	public BehaviorPbRequestPB fillTagValue(int tag, Object value) {
		// A value of the wrong type throws ClassCastException, a null value clears the field, and
		// an unknown tag falls to default and is ignored; returning this lets callers chain fills.
		switch (tag) {
		case TAG_APPNAME:
			this.appName = (String) value;
			break;
		case TAG_APPVERSION:
			this.appVersion = (String) value;
			break;
		case TAG_SDKVERSION:
			this.sdkVersion = (String) value;
			break;
		case TAG_OSTYPE:
			this.osType = (String) value;
			break;
		case TAG_OSVERSION:
			this.osVersion = (String) value;
			break;
		case TAG_BRAND:
			this.brand = (String) value;
			break;
		case TAG_MODEL:
			this.model = (String) value;
			break;
		case TAG_APDIDTOKEN:
			this.apdidToken = (String) value;
			break;
		case TAG_APDID:
			this.apdid = (String) value;
			break;
		case TAG_USERID:
			this.userId = (String) value;
			break;
		case TAG_FEATURES:
			this.features = (String) value;
			break;
		default:
			break;
		}
		return this;
	}
	
    /**
     * 获取对象的hash code值
     */
	@Override
	public int hashCode() {
		// Zero in the inherited hashCode field means not yet computed, so a real hash of zero, as
		// when every field is null, is recomputed on each call.
		int cachedHash = this.hashCode;
		if (cachedHash == 0) {
			int result = this.appName != null ? this.appName.hashCode() : 0;
			// Each step multiplies by 37 and adds the next field's hash, with null counted as 0
			// and int overflow wrapping; for appName "a" (97) and appVersion "b" (98), the first
			// two steps give 97 * 37 + 98 = 3687 before nine more multiplications.
			result = 37 * result + (this.appVersion != null ? this.appVersion.hashCode() : 0);
			result = 37 * result + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0);
			result = 37 * result + (this.osType != null ? this.osType.hashCode() : 0);
			result = 37 * result + (this.osVersion != null ? this.osVersion.hashCode() : 0);
			result = 37 * result + (this.brand != null ? this.brand.hashCode() : 0);
			result = 37 * result + (this.model != null ? this.model.hashCode() : 0);
			result = 37 * result + (this.apdidToken != null ? this.apdidToken.hashCode() : 0);
			result = 37 * result + (this.apdid != null ? this.apdid.hashCode() : 0);
			result = 37 * result + (this.userId != null ? this.userId.hashCode() : 0);
			result = 37 * result + (this.features != null ? this.features.hashCode() : 0);
			this.hashCode = result;
			cachedHash = result;
		}
		return cachedHash;
	}
}
