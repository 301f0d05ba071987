package unnamed;

public interface ResultEvent {
}
