/*
 * Provides two static helpers that build a string starting with the package of the default input
 * method from secure settings. One then appends the source directory, and the other the package
 * name, of each installed input method. Both swallow failures and return whatever has been built
 * so far; a null context returns null.
 */
package app.device.probe;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

public final class InputMethodUtils
{
  public static String getInputMethodSourceDirs(Context context)
  {
    // Stays "null_" when the setting is empty, and becomes "null_" plus the exception message if
    // reading the setting throws.
    String defaultMethod = "null_";
    if (context == null)
      return null;
    try
    {
      // An id such as "com.example/.Ime" is cut at the slash to "com.example".
      String setting = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
      // Keeps only the package part of the default input method id
      if (!TextUtils.isEmpty(setting))
        defaultMethod = setting.contains("/") ? setting.split("/")[0] : setting;
    }
    catch (Throwable e)
    {
      try
      {
        defaultMethod = "null_" + e.getMessage();
      }
      catch (Throwable ignored)
      {
      }
    }
    StringBuilder builder = new StringBuilder(defaultMethod);
    try
    {
      // Appends the source dir of every installed input method not yet listed
      for (InputMethodInfo info : ((InputMethodManager)context.getSystemService("input_method")).getInputMethodList())
      {
        String packageName = info.getPackageName();
        // This lookup runs before the empty check, so a package that cannot be found throws and
        // skips every remaining input method.
        String sourceDir = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        if ((!TextUtils.isEmpty(packageName)) && (builder.indexOf(packageName) < 0))
        {
          builder.append("");
          builder.append(sourceDir);
        }
      }
    }
    catch (Throwable e)
    {
    }
    return builder.toString();
  }

  public static String getInputMethodPackages(Context context)
  {
    String defaultMethod = "null_";
    if (context == null)
      return null;
    try
    {
      String setting = Settings.Secure.getString(context.getContentResolver(), "default_input_method");
      // Keeps only the package part of the default input method id
      if (!TextUtils.isEmpty(setting))
        defaultMethod = setting.contains("/") ? setting.split("/")[0] : setting;
    }
    catch (Throwable e)
    {
      try
      {
        defaultMethod = "null_" + e.getMessage();
      }
      catch (Throwable ignored)
      {
      }
    }
    StringBuilder builder = new StringBuilder(defaultMethod);
    try
    {
      // Appends the package of every installed input method not yet listed
      for (InputMethodInfo info : ((InputMethodManager)context.getSystemService("input_method")).getInputMethodList())
      {
        String packageName = info.getPackageName();
        // The containment check is substring-based, so a package name that appears inside earlier
        // text is skipped.
        if ((!TextUtils.isEmpty(packageName)) && (builder.indexOf(packageName) < 0))
        {
          builder.append("");
          builder.append(packageName);
        }
      }
    }
    catch (Throwable e)
    {
    }
    return builder.toString();
  }

}
