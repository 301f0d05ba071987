/*
 * Compares two VerifyTask items as always equal after cast and null checks, so a stable sort
 * leaves their order unchanged.
 */
package unnamed;

import java.util.Comparator;

public final class ItemComparator2 implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        VerifyTask verifyTask = (VerifyTask) obj;
        ((VerifyTask) obj2).getClass();
        verifyTask.getClass();
        return 0;
    }
}
