package unnamed;

public interface SequencedCallable {
}
