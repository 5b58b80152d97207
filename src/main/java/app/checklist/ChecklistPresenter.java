/*
 * Presenter typed to ChecklistView; the checklist callbacks read its view field.
 */
package app.checklist;

import app.base.BasePresenter;

public final class ChecklistPresenter extends BasePresenter<ChecklistView>
{
}
