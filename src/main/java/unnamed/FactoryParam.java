package unnamed;

/**
 * The quality info a decoded image carries and a bitmap is built with (see {@link Options}, which
 * callers cast it to, and ProducerFactory.create).
 */
public interface FactoryParam {
}
