package unnamed;

public class ObserverBase {
}
