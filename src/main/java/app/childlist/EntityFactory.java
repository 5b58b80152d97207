package app.childlist;

import au.com.dortelio.entity.BaseEntity;

/** Makes the side menu's section headers (MenuPresenter). */
public interface EntityFactory {
    BaseEntity create(String title);
}
