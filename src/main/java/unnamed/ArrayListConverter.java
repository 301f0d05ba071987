/*
 * Declares one conversion from a raw ArrayList of items to an UploadResult.
 */
package unnamed;

import java.util.ArrayList;

public interface ArrayListConverter {
    UploadResult convert(ArrayList itemList);
}
