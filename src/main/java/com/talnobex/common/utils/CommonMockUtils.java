package com.talnobex.common.utils;

import com.talnobex.appsdkdex.b_2;
import com.talnobex.common.bean.AppConfigRespBean;

import java.util.ArrayList;
import java.util.List;

public class CommonMockUtils {
  static final String TAG = CommonMockUtils.class.getSimpleName();

  public static final boolean ISMOCK = false;
  public static AppConfigRespBean mockAppConfigData() {
    DebugLog.release_w(TAG, b_2.a("",""));
    return GsonUtils.getInstance().fromJson("", AppConfigRespBean.class);
  }


  public static String mockBlackListUrl(){
    DebugLog.release_w(TAG, b_2.a("",""));
    return b_2.a("",
        "");
  }

  public static List<String> mockBlackListWorlds(){
    DebugLog.release_w(TAG, b_2.a("",""));
    List<String> black_worlds = new ArrayList<>();
    black_worlds.add(b_2.a("", ""));
    black_worlds.add(b_2.a("", ""));
    black_worlds.add(b_2.a("", ""));
    black_worlds.add(b_2.a("", ""));
    black_worlds.add(b_2.a("", ""));
    black_worlds.add(b_2.a("", ""));
    black_worlds.add(b_2.a("", ""));
    return black_worlds;
  }
}
