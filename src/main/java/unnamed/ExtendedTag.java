package unnamed;

public interface ExtendedTag extends Tag {
}
