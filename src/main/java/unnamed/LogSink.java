/*
 * Logging contract for breadcrumbs, errors, events, exceptions, results and warnings; each call
 * takes a string, and four of them also take a DataHolder.
 */
package unnamed;

public interface LogSink {
    void logBreadcrumb(Object obj, String str);

    void logError(String str, DataHolder dataHolder);

    void logEvent(String str, Object obj, DataHolder dataHolder);

    void logException(String str, Throwable th, DataHolder dataHolder);

    void logResult(String str, Object obj, DataHolder dataHolder);

    void logWarning(String str);
}
