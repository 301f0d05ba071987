package unnamed;

public interface CompletionError {
}
