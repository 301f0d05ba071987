/*
 * Abstract base holding a single integer code, fixed at construction.
 */
package unnamed;

public abstract class ResultCode {
    public final int code;

    public ResultCode(int i) {
        this.code = i;
    }
}
