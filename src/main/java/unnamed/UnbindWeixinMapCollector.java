package unnamed;

/**
 * The loader role that a texture atlas is built with; callers only hand instances on.
 */
public interface UnbindWeixinMapCollector {
}
