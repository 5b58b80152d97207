/*
 * Targets for menu loads; showItems receives null when a load fails.
 */
package app.childlist;

import au.com.dortelio.entity.BaseEntity;

import app.base.BaseView;

import java.util.List;

public interface MenuView extends BaseView {
   void showItems(List<? extends BaseEntity> list);
   void showMenuItems(List<? extends BaseEntity> items, boolean isReset);
}
