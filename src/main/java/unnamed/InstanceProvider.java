package unnamed;

/**
 * Marks a process-wide provider handed out through getInstance() (SingletonProvider, the image
 * pipeline's executor supplier).
 */
public interface InstanceProvider {
}
