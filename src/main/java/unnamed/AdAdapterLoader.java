/*
 * Loads an ad adapter by class name through reflection and keeps it in a static field chosen by
 * the adSource key. The class is created through its no-argument constructor and applied as a
 * Function to a SparseArray of parameters. The Function it returns is stored. The fields are
 * volatile, so a thread reading one sees the latest stored adapter.
 */
package unnamed;

import android.util.SparseArray;

import com.lorradex.bridge4.Logger2;

import java.util.function.Function;

public class AdAdapterLoader {

  /**
   * Each field stays null until loadAdapter succeeds for its key. A later successful load replaces
   * the earlier adapter.
   */
  public static volatile Function sigmobAdapter;
  public static volatile Function xiaomiAdapter;
  public static volatile Function ksAdapter;
  public static volatile Function gdtAdapter;
  public static volatile Function baiduAdapter;
  public static volatile Function unityAdapter;
  public static volatile Function mintegralAdapter;

  public static boolean loadAdapter(String className, String adSource) {
    try {
      Class<?> clazz = Class.forName(className);
      // newInstance needs an accessible no-argument constructor; when it fails, the Throwable
      // handler below returns false.
      Object factory = clazz.newInstance();
      if (factory instanceof Function) {
        SparseArray params = new SparseArray();
        params.put(-99999987, 9000);
        params.put(-99999985, Object.class);
        Function factoryFun = (Function) factory;
        Object adapter = factoryFun.apply(params);
        if (adapter instanceof Function) {
          Function adapterFun = (Function) adapter;
          // A null adSource makes this String switch throw a NullPointerException, which is logged
          // and turned into false.
          switch (adSource) {
            case "gdt":
              gdtAdapter = adapterFun;
              break;
            case "ks":
              ksAdapter = adapterFun;
              break;
            case "xiaomi":
              xiaomiAdapter = adapterFun;
              break;
            case "sigmob":
              sigmobAdapter = adapterFun;
              break;
            case "baidu":
              baiduAdapter = adapterFun;
              break;
            case "unity":
              unityAdapter = adapterFun;
              break;
            case "mintegral":
              mintegralAdapter = adapterFun;
              break;
            // An unrecognised key drops the adapter, yet the method still returns true.
            default:
              break;
          }
        } else {
          return false;
        }
      } else {
        return false;
      }
    } catch (Throwable e) {
      Logger2.logThrowable(e);
      return false;
    }
    return true;
  }
}
