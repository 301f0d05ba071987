package unnamed;

public interface TouchListener {
}
