package unnamed;

public interface PlaceholderProvider {
}
