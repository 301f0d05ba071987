package unnamed;

/**
 * Empty base that adds nothing to Callback2.
 */
public class BaseCallback implements Callback2 {
}
