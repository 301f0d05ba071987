package unnamed;

public interface ItemEntry {
}
