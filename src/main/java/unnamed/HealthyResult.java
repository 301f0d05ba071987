package unnamed;

/**
 * Represents a result of the healthy check.
 */
public class HealthyResult {

  @Override
  public String toString() {
    // The class has no fields, so every instance prints the same text.
    return "healthy()";
  }
}
