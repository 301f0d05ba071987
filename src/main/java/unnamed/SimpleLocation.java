/*
 * Holds a fixed latitude and longitude and returns them through the Coordinates getters.
 */
package unnamed;

public class SimpleLocation implements Coordinates {
   /**
    * Both values are stored exactly as given, with no range check.
    */
   public final double latitude;
   public final double longitude;

   public SimpleLocation(ValueSetConfigWrapper wrapper, double latitude, double longitude) {
      this.latitude = latitude;
      this.longitude = longitude;
   }

   @Override
   public final double getLatitude() {
      return this.latitude;
   }

   @Override
   public final double getLongitude() {
      return this.longitude;
   }
}
