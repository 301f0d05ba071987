package unnamed;

public interface BaseInterface {
}
