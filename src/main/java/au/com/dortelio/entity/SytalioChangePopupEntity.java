/*
 * Wraps one list of ReportEntity changes read through getSytalioChanges; no setter is declared, so
 * the list is null unless filled from outside.
 */
package au.com.dortelio.entity;

import java.util.List;

public class SytalioChangePopupEntity extends BaseEntity {
    private List<ReportEntity> sytalioChanges;

    public List<ReportEntity> getSytalioChanges() {
        return sytalioChanges;
    }
}
