package unnamed;

public interface CacheInserter {
}
