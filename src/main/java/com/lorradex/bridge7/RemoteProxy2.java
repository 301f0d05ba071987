/*
 * Answers device-property queries from one of two back ends: a DeviceInfo2 delegate called
 * directly, or a Function handler that gets each query as a SparseArray message. In that message,
 * slot 0 holds an integer code and slot 1 holds the flag for queries that take one. Every getter
 * tries the delegate first and falls back to the handler. Most of them turn a missing answer into
 * "" for strings or 0 for ints. apply is the receiving side of the same format: it maps each code
 * back to the getter that sends it, so an instance holding a delegate can serve as the handler of
 * another instance.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import app.dto.AppConfig;
import com.lorradex.ph.FunctionChannel;
import com.lorradex.meta.Metadata2;

import java.util.function.Function;

/**
 * Both back-end fields are volatile because a code -4 message to apply can replace them while
 * getters run. Each getter copies delegate into a local once, so its null check and its call see
 * the same object.
 */
@Metadata2({0,1,1817,130})
public class RemoteProxy2 implements DeviceInfo2, Function {
	// Message-based back end, consulted by getters only when delegate is null. It is set by the
	// Function constructor or by a code -4 message.
	public volatile Function handler;
	// Takes slot 1 of an incoming code -6 message, which the constructors fill with the announcing
	// proxy. Nothing in this class reads it back.
	public Object attachment;
	// Direct back end. While it is non-null it answers every getter and apply responds to
	// messages. A code -4 message sets it to null.
	public volatile DeviceInfo2 delegate;
	// Stores the handler first, then sends it a code -6 message carrying this proxy in slot 1. If
	// the handler is a RemoteProxy2 that holds a delegate, its apply stores this proxy in its
	// attachment. A null handler leaves both back ends null, so every getter returns its empty
	// default.
	public RemoteProxy2(Function paramFunction) {
		handler = paramFunction;
		if (paramFunction != null) {
			SparseArray localSparseArray = new SparseArray();
			localSparseArray.put(0, Integer.valueOf(-6));
			localSparseArray.put(1, this);
			paramFunction.apply(localSparseArray);
		}
	}
	// The code -6 announcement goes only to delegates that also implement Function; a plain
	// DeviceInfo2 is wrapped without any call. The reply to the announcement is ignored.
	public RemoteProxy2(DeviceInfo2 paramDeviceInfo2) {
		delegate = paramDeviceInfo2;
		if ((paramDeviceInfo2 != null) && ((paramDeviceInfo2 instanceof Function))) {
			SparseArray localSparseArray = new SparseArray();
			localSparseArray.put(0, Integer.valueOf(-6));
			localSparseArray.put(1, this);
			((Function)paramDeviceInfo2).apply(localSparseArray);
		}
	}
	@Override
	public int getApiLevel() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getApiLevel();
		}
		// Only slot 0 is filled, so a receiving proxy that reads slot 1 gets null.
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(3));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			if (localObject != null) {
				return ((Integer)localObject).intValue();
			}
		}
		// Also reached when handler is null, so a proxy with neither back end reports 0.
		return 0;
	}

	@Override
	public String getAndroidId() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getAndroidId();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(30));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			// A null reply becomes "". A reply that is not a String throws ClassCastException.
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getBrand() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getBrand();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(17));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public int getCpuCount() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getCpuCount();
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(11));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			if (localObject != null) {
				return ((Integer)localObject).intValue();
			}
		}
		return 0;
	}
	@Override
	public String getDeviceModel() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getDeviceModel();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(18));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getDisplayName() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getDisplayName();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(34));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getImei() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getImei();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(45));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}

	@Override
	public boolean equals(Object paramObject) {
		if (paramObject == null) {
			return false;
		}
		Object localObject;
		if (handler != null) {
			localObject = handler;
		} else if (delegate != null) {
			localObject = delegate;
		} else {
			return this == paramObject;
		}
		return paramObject.equals(localObject);
	}
	@Override
	public String getFingerprint() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getFingerprint();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(21));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getGpuRenderer() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getGpuRenderer();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(44));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getHardwareName() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getHardwareName();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(43));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public int hashCode() {
		Object localObject;
		if (handler != null) {
			localObject = handler;
		} else if (delegate != null) {
			localObject = delegate;
		} else {
			return super.hashCode();
		}
		return localObject.hashCode();
	}
	@Override
	public String getIpAddress() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getIpAddress();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(12));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getInstallerPackage() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getInstallerPackage();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(49));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getBootId() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getBootId();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(14));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getMacAddress() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getMacAddress();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(29));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public AppConfig getProfile() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getProfile();
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(37));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? null : new FunctionChannel((Function)localObject);
		}
		return null;
	}
	@Override
	public String getOsVersion() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getOsVersion();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(16));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getPlatform() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getPlatform();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(50));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public int getBatteryLevel() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getBatteryLevel();
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(47));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			if (localObject != null) {
				return ((Integer)localObject).intValue();
			}
		}
		return 0;
	}
	@Override
	public int getScreenWidth() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getScreenWidth();
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(48));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			if (localObject != null) {
				return ((Integer)localObject).intValue();
			}
		}
		return 0;
	}
	@Override
	public String getKernelVersion() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getKernelVersion();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(8));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getBuildId() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getBuildId();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(26));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getSdkVersion() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getSdkVersion();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(10));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getUuid() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getUuid();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(9));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public int getRamSize() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getRamSize();
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(31));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			if (localObject != null) {
				return ((Integer)localObject).intValue();
			}
		}
		return 0;
	}
	@Override
	public String getDeviceId() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getDeviceId();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(15));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public int getStorageSize() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getStorageSize();
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(46));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			if (localObject != null) {
				return ((Integer)localObject).intValue();
			}
		}
		return 0;
	}
	@Override
	public String getTag() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getTag();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(32));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getVendor() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getVendor();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(20));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getCodename() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getCodename();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(13));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getCountry() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getCountry();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(25));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}

	@Override
	public Object apply(Object paramObject) {
		// A proxy in handler mode, including one switched by code -4, ignores every message, -6
		// included.
		if (delegate == null) {
			return null;
		}
		if ((paramObject instanceof SparseArray)) {
			SparseArray local = (SparseArray)paramObject;
			Object key = local.get(0);
			if ((key instanceof Integer)) {
				int i = ((Integer)key).intValue();
				// Slot 1 is stored as is, null or any type.
				if (i == -6) {
					attachment = local.get(1);
					return null;
				}
				// The delegate is returned unless another thread cleared it after the check above;
				// in that case the handler is returned.
				if (i == -5) {
					if (delegate != null) {
						return delegate;
					}
					return handler;
				}
				// Switches to handler mode only when slot 1 holds a non-null Function; a slot 1 of
				// another type throws ClassCastException. The handler is written before delegate
				// is cleared, so a getter that reads delegate as null then finds the new handler.
				if (i == -4) {
					Function function = (Function)local.get(1);
					if (function != null) {
						handler = function;
						delegate = null;
					}
					return null;
				}
				// Codes 1, 3, 4, 5, 20, 21, 25 and 26 are tested one by one before the switch and
				// behave like its cases.
				if (i == 1) {
					return getCarrierName();
				}
				if (i == 3) {
					return Integer.valueOf(getApiLevel());
				}
				if (i == 4) {
					return getSerial();
				}
				if (i == 5) {
					return getManufacturer();
				}
				if (i == 20) {
					return getVendor();
				}
				if (i == 21) {
					return getFingerprint();
				}
				if (i == 25) {
					return getCountry();
				}
				if (i == 26) {
					return getBuildId();
				}
				// For codes 33, 35 and 42 the flag in slot 1 is unboxed, so a missing flag throws
				// NullPointerException. For 36 and 38 to 41 the Boolean, possibly null, is passed
				// on as is.
				switch (i) {
					case 7:
						return getSimOperator();
					case 8:
						return getKernelVersion();
					case 9:
						return getUuid();
					case 10:
						return getSdkVersion();
					case 11:
						return Integer.valueOf(getCpuCount());
					case 12:
						return getIpAddress();
					case 13:
						return getCodename();
					case 14:
						return getBootId();
					case 15:
						return getDeviceId();
					case 16:
						return getOsVersion();
					case 17:
						return getBrand();
					case 18:
						return getDeviceModel();
					case 29:
						return getMacAddress();
					case 30:
						return getAndroidId();
					case 31:
						return Integer.valueOf(getRamSize());
					case 32:
						return getTag();
					case 33:
						return Integer.valueOf(getNetworkType(((Boolean)local.get(1)).booleanValue()));
					case 34:
						return getDisplayName();
					case 35:
						return getHostList(((Boolean)local.get(1)).booleanValue());
					case 36:
						return getLocale((Boolean)local.get(1));
					case 37:
						return getProfile();
					case 38:
						return getUserAgent((Boolean)local.get(1));
					case 39:
						return getRegion((Boolean)local.get(1));
					case 40:
						return getTimeZone((Boolean)local.get(1));
					case 41:
						return getSimSerial((Boolean)local.get(1));
					case 42:
						return getProcessName(((Boolean)local.get(1)).booleanValue());
					case 43:
						return getHardwareName();
					case 44:
						return getGpuRenderer();
					case 45:
						return getImei();
					case 46:
						return Integer.valueOf(getStorageSize());
					case 47:
						return Integer.valueOf(getBatteryLevel());
					case 48:
						return Integer.valueOf(getScreenWidth());
					case 49:
						return getInstallerPackage();
					case 50:
						return getPlatform();
					// Codes with no case, such as 2, 6 or 19, fall through to the null return.
					default:
						break;
				}
			}
		}
		return null;
	}
	@Override
	public int getNetworkType(boolean paramBoolean) {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getNetworkType(paramBoolean);
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(33));
		localSparseArray.put(1, Boolean.valueOf(paramBoolean));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			if (localObject != null) {
				return ((Integer)localObject).intValue();
			}
		}
		return 0;
	}
	@Override
	public String[] getHostList(boolean paramBoolean) {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			return localDeviceInfo2.getHostList(paramBoolean);
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(35));
		localSparseArray.put(1, Boolean.valueOf(paramBoolean));
		Function localFunction = handler;
		if (localFunction != null) {
			return (String[])localFunction.apply(localSparseArray);
		}
		return null;
	}
	@Override
	public String getProcessName(boolean paramBoolean) {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getProcessName(paramBoolean);
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(42));
		localSparseArray.put(1, Boolean.valueOf(paramBoolean));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getSimOperator() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getSimOperator();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(7));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getCarrierName() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getCarrierName();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(1));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getManufacturer() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getManufacturer();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(5));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getSerial() {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getSerial();
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(4));
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getRegion(Boolean paramBoolean) {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getRegion(paramBoolean);
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(39));
		localSparseArray.put(1, paramBoolean);
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getLocale(Boolean paramBoolean) {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getLocale(paramBoolean);
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(36));
		localSparseArray.put(1, paramBoolean);
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getSimSerial(Boolean paramBoolean) {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getSimSerial(paramBoolean);
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(41));
		localSparseArray.put(1, paramBoolean);
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getTimeZone(Boolean paramBoolean) {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getTimeZone(paramBoolean);
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(40));
		localSparseArray.put(1, paramBoolean);
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
	@Override
	public String getUserAgent(Boolean paramBoolean) {
		DeviceInfo2 localDeviceInfo2 = delegate;
		if (localDeviceInfo2 != null) {
			String str = localDeviceInfo2.getUserAgent(paramBoolean);
			if (str == null) {
				str = "";
			}
			return str;
		}
		SparseArray localSparseArray = new SparseArray();
		localSparseArray.put(0, Integer.valueOf(38));
		localSparseArray.put(1, paramBoolean);
		Function localFunction = handler;
		if (localFunction != null) {
			Object localObject = localFunction.apply(localSparseArray);
			return localObject == null ? "" : (String)localObject;
		}
		return "";
	}
}
