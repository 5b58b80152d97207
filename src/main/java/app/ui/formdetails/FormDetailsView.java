package app.ui.formdetails;

import app.base.BaseView;

import au.com.dortelio.entity.FormBuilderEntity;

/**
 * Screen contract for form details, told when a form loads or an entry is saved.
 */
public interface FormDetailsView extends BaseView {

    void onEntryAdded(boolean success);

    void onFormLoaded(FormBuilderEntity formBuilder);
}
