/*
 * Holds a URL string with a request code and a retry count; the shorter factory forms default both
 * numbers to -1. Reading the URL through getUrl marks the instance as consumed.
 */
package com.talnobex.ixvovo.openadsdk.shake2;

import java.io.Serializable;

public class ActionUrl implements Serializable {

   public String url;
   public int requestCode;
   public int maxRetries;
   public boolean consumed;

   public static ActionUrl create(String url) {
      return create(url, -1);
   }

   public static ActionUrl create(String url, int requestCode) {
      return create(url, requestCode, -1);
   }

   public static ActionUrl create(String url, int requestCode, int maxRetries) {
      ActionUrl answer = new ActionUrl();
      answer.consumed = false;
      answer.url = url;
      answer.requestCode = requestCode;
      answer.maxRetries = maxRetries;
      return answer;
   }

   public String getUrl() {
      // Any read sets consumed to true, even one that only compares the value.
      this.consumed = true;
      return this.url;
   }
}
