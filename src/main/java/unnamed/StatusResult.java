/*
 * Abstract base for results that expose an integer status code and a message.
 */
package unnamed;

public abstract class StatusResult {

    public abstract int getCode();

    public abstract String getMsg();
}
