package unnamed;

public interface BaseEvent {
}
