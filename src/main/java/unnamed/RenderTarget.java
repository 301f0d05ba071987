package unnamed;

public interface RenderTarget {
}
