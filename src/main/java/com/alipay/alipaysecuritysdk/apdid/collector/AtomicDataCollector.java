/*
 * Maps integer action indexes to providers that each read one device, build or app value and
 * return it as a string. A caller passes a Context and an index to collectAtomicData, which looks
 * the index up in a static table filled once at class load and calls that provider's getData. A
 * null context, an unknown index or any thrown error becomes an empty string. The providers are
 * the constants of a nested enum, each overriding getData, and the table keys repeat the index
 * each constant stores, so adding a constant means adding both the enum entry and its put line.
 */
package com.alipay.alipaysecuritysdk.apdid.collector;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alipay.alipaysecuritysdk.modules.crypto.SdkContext;
import com.alipay.alipaysecuritysdk.modules.crypto.ReportHelper;
import com.alipay.alipaysecuritysdk.modules.crypto.LogUtils2;
import com.alipay.alipaysecuritysdk.modules.crypto.DeviceInfoHelper;

import java.util.HashMap;
import java.util.Map;

public class AtomicDataCollector {

  /**
   * Tag for every error log in this class, including those written from inside the enum constants.
   */
  private static final String TAG = "SEC_SDK-tool";

  /**
   * Filled only by the static block below and not changed afterwards; keys run from 0 to 21.
   */
  private static final Map<Integer, DataProvider> COLLECTOR_MAPS = new HashMap<>();

  static {
    // Each key equals the index passed to that constant's constructor, e.g. key 11 gives
    // BATTER_LEVEL, whose getIndex is 11; lookups go through this table, not through getIndex.
    COLLECTOR_MAPS.put(0, AtomicDataType.PKG);
    COLLECTOR_MAPS.put(1, AtomicDataType.APP_VERSION);
    COLLECTOR_MAPS.put(2, AtomicDataType.OS_VERSION);
    COLLECTOR_MAPS.put(3, AtomicDataType.BOARD);
    COLLECTOR_MAPS.put(4, AtomicDataType.VERSION_INCREMENTAL);
    COLLECTOR_MAPS.put(5, AtomicDataType.MODEL);
    COLLECTOR_MAPS.put(6, AtomicDataType.SDK);
    COLLECTOR_MAPS.put(7, AtomicDataType.TAGS);
    COLLECTOR_MAPS.put(8, AtomicDataType.WIFIBSSID);
    COLLECTOR_MAPS.put(9, AtomicDataType.SYSTEM_BOOT_TIME_LENGTH);
    COLLECTOR_MAPS.put(10, AtomicDataType.BATTER_STATUS);
    COLLECTOR_MAPS.put(11, AtomicDataType.BATTER_LEVEL);
    COLLECTOR_MAPS.put(12, AtomicDataType.USERID);
    COLLECTOR_MAPS.put(13, AtomicDataType.ICCID);
    COLLECTOR_MAPS.put(14, AtomicDataType.RAMSIZE);
    COLLECTOR_MAPS.put(15, AtomicDataType.ROMSIZE);
    COLLECTOR_MAPS.put(16, AtomicDataType.SDCARDSIEZE);
    COLLECTOR_MAPS.put(17, AtomicDataType.AIRPLANEMODE);
    COLLECTOR_MAPS.put(18, AtomicDataType.ZENMODE);
    COLLECTOR_MAPS.put(19, AtomicDataType.DTXAPP);
    COLLECTOR_MAPS.put(20, AtomicDataType.DTXINSTALLEDAPP);
    COLLECTOR_MAPS.put(21, AtomicDataType.DTXUSEDAPP);
  }

  /**
   * 根据index采集权限原子数据
   *
   * @param context 上下文
   * @param idx 原子数据采集对应的动作值
   * @return 权限原子数据
   */
  public static String collectAtomicData(Context context, int idx) {
    // A null context returns an empty string before the table is touched; several providers repeat
    // this check because they can also be called directly through the enum.
    if (context == null) {
      return "";
    }
    try {
      // Indexes with no entry, including negative ones, find null here and return an empty string,
      // e.g. idx 22 gives "".
      DataProvider dataProvider = COLLECTOR_MAPS.get(idx);
      if (dataProvider == null) {
        return "";
      }
      return dataProvider.getData(context);
    } catch (Throwable e) {
      LogUtils2.logger.e(TAG, "collectAtomicData error");
    }
    return "";
  }

  /**
   * 原子数据采集提供接口，返回字符串类型获取的原子数据
   */
  public interface DataProvider {

    /**
     * Some implementations ignore the Context because they read static Build fields or SDK state.
     */
    String getData(Context context);
  }

  /**
   * Each constant carries its own getData body, an index matching its key in COLLECTOR_MAPS, and a
   * short code string kept in desc.
   */
  public enum AtomicDataType implements DataProvider {
    PKG(0, "AA1") {
      @Override
      public String getData(Context context) {
        if (context == null) {
          LogUtils2.logger.e(TAG, "context is null in " + this.name() + " get data");
          return "";
        }
        return context.getPackageName();
      }
    }, APP_VERSION(1, "AA2") {
      @Override
      public String getData(Context context) {
        if (context == null) {
          LogUtils2.logger.e(TAG, "context is null in " + this.name() + " get data");
          return "";
        }
        return ReportHelper.getAppVersion(context);
      }
    }, OS_VERSION(2, "AE12") {
      // Reads a static Build field, so it works even when the context is null.
      @Override
      public String getData(Context context) {
        return Build.VERSION.RELEASE;
      }
    }, BOARD(3, "AE5") {
      @Override
      public String getData(Context context) {
        return Build.BOARD;
      }
    }, VERSION_INCREMENTAL(4, "AE8") {
      @Override
      public String getData(Context context) {
        return Build.VERSION.INCREMENTAL;
      }
    }, MODEL(5, "AE10") {
      @Override
      public String getData(Context context) {
        return Build.MODEL;
      }
    }, SDK(6, "AE13") {
      @Override
      public String getData(Context context) {
        return Build.VERSION.SDK;
      }
    }, TAGS(7, "AE14") {
      @Override
      public String getData(Context context) {
        return Build.TAGS;
      }
    }, WIFIBSSID(8, "AL3") {
      @Override
      public String getData(Context context) {
        if (context == null) {
          LogUtils2.logger.e(TAG, "context is null in " + this.name() + " get data");
          return "";
        }
        DeviceInfoHelper deviceInfo = DeviceInfoHelper.INSTANCE;
        return ReportHelper.getWifiBssid("");
      }
    }, SYSTEM_BOOT_TIME_LENGTH(9, "AD33") {
      @Override
      public String getData(Context context) {
        // The helper's numeric result is turned into decimal text by String.valueOf.
        return String.valueOf(DeviceInfoHelper.getSystemBootTimeLength());
      }
    }, BATTER_STATUS(10, "AD35") {
      @Override
      public String getData(Context context) {
        if (context == null) {
          LogUtils2.logger.e(TAG, "context is null in " + this.name() + " get data");
          return "";
        }
        // The helper call is wrapped so a failure reading battery data yields "" here instead of
        // reaching the catch in collectAtomicData.
        try {
          return DeviceInfoHelper.getBatteryInfo(context);
        } catch (Throwable e) {
          LogUtils2.logger.e(TAG, "Get battery status failed.");
          return "";
        }
      }
    }, BATTER_LEVEL(11, "AD35") {
      @Override
      public String getData(Context context) {
        try {
          if (context == null) {
            LogUtils2.logger.e(TAG, "context is null in " + this.name() + " get data");
            return "";
          }
          return DeviceInfoHelper.getBatteryInfo(context);
        } catch (Throwable e) {
          LogUtils2.logger.e(TAG, "Get battery level failed.");
          return "";
        }
      }
    }, USERID(12, "AC5") {
      @Override
      public String getData(Context context) {
        // Reads the user id held by the shared SDK context singleton; a null id becomes "" to
        // match the empty result used for other missing data.
        String userId = SdkContext.getInstance().userId;
        if (userId == null) {
          userId = "";
        }
        return userId;
      }
    }, ICCID(13, "AD9") {
      @Override
      public String getData(Context context) {
        if (context == null) {
          LogUtils2.logger.e(TAG, "context is null in " + this.name() + " get data");
          return "";
        }
        DeviceInfoHelper deviceInfo = DeviceInfoHelper.INSTANCE;
        return "";
      }
    }, RAMSIZE(14, "AD14") {
      @Override
      public String getData(Context context) {
        // String.valueOf renders the size exactly as the helper returns it; no unit conversion
        // happens here.
        return String.valueOf(DeviceInfoHelper.getRamSize());
      }
    }, ROMSIZE(15, "AD15") {
      @Override
      public String getData(Context context) {
        return String.valueOf(DeviceInfoHelper.getRomSize());
      }
    }, SDCARDSIEZE(16, "AD16") {
      @Override
      public String getData(Context context) {
        return String.valueOf(DeviceInfoHelper.getSdCardSize());
      }
    }, AIRPLANEMODE(17, "AD39") {
      @Override
      public String getData(Context context) {
        return DeviceInfoHelper.getAirplaneMode(context);
      }
    }, ZENMODE(18, "N/A") {
      @Override
      public String getData(Context context) {
        DeviceInfoHelper deviceInfo = DeviceInfoHelper.INSTANCE;
        int zenMode = 0;
        try {
          // Settings.Global.getInt without a default throws SettingNotFoundException when the key
          // is absent; the catch then keeps zenMode at 0, and it also absorbs a
          // NullPointerException from a null context.
          zenMode = Settings.Global.getInt(context.getContentResolver(), "zen_mode");
        } catch (Exception e) {
          // setting not available, report 0
        }
        return String.valueOf(zenMode);
      }
    }, DTXAPP(19, "N/A") {
      @Override
      public String getData(Context context) {
        return "";
      }
    }, DTXINSTALLEDAPP(20, "N/A") {
      @Override
      public String getData(Context context) {
        return "";
      }
    }, DTXUSEDAPP(21, "N/A") {
      @Override
      public String getData(Context context) {
        return "";
      }
    };

    /**
     * Mirrors this constant's key in COLLECTOR_MAPS; it is read only by getIndex and toString.
     */
    private final int index;

    /**
     * Short code exposed by getDesc and printed after from= in toString; several constants share
     * the value N/A.
     */
    private final String desc;

    AtomicDataType(int idx, String desc) {
      this.index = idx;
      this.desc = desc;
    }

    public String getDesc() {
      return desc;
    }

    public int getIndex() {
      return index;
    }

    @Override
    public String toString() {
      // Example: SDK prints as AtomicDataType{ name= SDK index= 6 from= AE13}.
      return "AtomicDataType{"
          +
          " name= "
          + this.name()
          +
          " index= "
          + this.getIndex()
          +
          " from= "
          + this.getDesc()
          + "}";
    }

    /**
     * Redeclared abstract so every constant must supply its own body; the enum gives no default.
     */
    @Override
    public abstract String getData(Context context);
  }
}
