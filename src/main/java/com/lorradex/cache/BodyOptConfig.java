/*
 * Opens named settings stores through SettingsLoader using the context from AdSdkHolder, and keeps
 * one stored integer flag in a static cache. The first isBodyOptEnabled call reads storage, and
 * later calls reuse the cached value until setBodyOptEnabled replaces it.
 */
package com.lorradex.cache;

import com.lorradex.kvstore.SettingsLoader;
import com.lorradex.meta.Metadata2;
import com.lorradex.reg.RemotePrefsApi;
import com.lorradex.reg.StorageApi;
import li.etc.unicorn.AdSdkHolder;

@Metadata2({0, 1, 1176, 17})
public final class BodyOptConfig {
   // -1 means the stored value has not been read yet.
   public static volatile int cachedBodyOpt = -1;

   public static StorageApi getAdSdkSettings() {
      return SettingsLoader.loadStorage(AdSdkHolder.getContext(), "ttopenadsdk");
   }

   public static RemotePrefsApi getCommonConfig() {
      return SettingsLoader.loadRemote(AdSdkHolder.getContext(), "ttopenadsdk_common_config");
   }

   public static RemotePrefsApi getMonitorSettings() {
      return SettingsLoader.loadRemote(AdSdkHolder.getContext(), "csj_settings_monitor");
   }

   // A failed read or a missing key leaves 0. Only exactly 1 means enabled, so a stored 2 reads as
   // false. Threads racing on the first call may each read storage.
   public static boolean isBodyOptEnabled() {
      int cached = cachedBodyOpt;
      if(cached == -1) {
         cached = 0;

         try {
            cached = getAdSdkSettings().getInt("req_saas_body_opt_enable", 0);
         } catch (Throwable ignored) {
         }

         cachedBodyOpt = cached;
      }

      boolean enabled;
      if(cached == 1) {
         enabled = true;
      } else {
         enabled = false;
      }

      return enabled;
   }

   // The cache is set before the write, so even a failed write changes the answer for the rest of
   // the process.
   public static void setBodyOptEnabled(int value) {
      cachedBodyOpt = value;

      try {
         getAdSdkSettings().putInt("req_saas_body_opt_enable", value);
      } catch (Throwable ignored) {
         ;
      }

   }
}
