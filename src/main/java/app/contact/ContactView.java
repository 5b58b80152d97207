/*
 * Contract for the contact screen, which receives the list of info entries.
 */
package app.contact;

import au.com.dortelio.entity.InfoEntity;

import java.util.List;

import app.base.BaseView;

public interface ContactView extends BaseView {
    void showInfo(List<InfoEntity> list);
}
