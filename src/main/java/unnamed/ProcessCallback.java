/*
 * Declares callbacks for batch start, updates, queries with a header glob, and batch end; only
 * onQuery returns a result to its caller.
 */
package unnamed;

public interface ProcessCallback {

    void onBatch(String name, int keyPart, int state, String[] keyValuePairs);

    void onUpdate(int keyPart, String contentType, String key, String value);

    boolean onQuery(int keyPart, String contentType, String key, String value, String headerGlob);

    void onBatchEnd(String[] globs);

}
