/*
 * Orders roster entries by their shift values through ShiftOrder.compareShifts; both arguments
 * must be HomePopupEntity, since the casts throw otherwise.
 */
package app.roster;

import app.sort.ShiftOrder;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.HomePopupEntity;

import java.util.Comparator;

public final class ShiftComparator<T> implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        return ShiftOrder.compareShifts(((HomePopupEntity) ((BaseEntity) obj)).getShift(), ((HomePopupEntity) ((BaseEntity) obj2)).getShift());
    }
}
