/*
 * Joins the language and country of the app's configured locale with a separator decoded at run
 * time, then passes the string through StringEncoder. If reading the locale throws, null is passed
 * to StringEncoder instead.
 */
package app.device.probe;

import android.content.Context;

import java.util.Locale;

final class LocaleInfo
    extends Probes.Probe {
  public LocaleInfo() {
  }

  @Override
  public final Object collect(long l, String str,
                              Object obj) throws Throwable {
    Context applicationContext =
        AppContextHolder.getInstance()
            .getContext();
    String infoPlaceHolder = null;
    try {
      Locale myLocale =
          applicationContext.getResources()
              .getConfiguration()
              .locale;
      String language = myLocale.getLanguage();
      // The country is empty for a language-only locale, which leaves the separator trailing.
      String country = myLocale.getCountry();
      infoPlaceHolder = language +
            (String)com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "",
                      new byte[] {
                      74}) +
            country;
    }
    catch (Throwable e) {}
    return StringEncoder.encode(infoPlaceHolder);
  }
}
