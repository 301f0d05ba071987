package com.lorradex.net;

/**
 * Hook that may rewrite a request or app info before use; a null return is passed on as null by
 * the proxies.
 */
public interface RequestInterceptor {
    AppInfo transform(AppInfo appInfo);

    HttpRequest transform(HttpRequest httpRequest);
}
