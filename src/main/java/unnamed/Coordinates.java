/*
 * Interface for anything that reports a latitude and longitude as doubles.
 */
package unnamed;

public interface Coordinates {
    double getLatitude();

    double getLongitude();
}
