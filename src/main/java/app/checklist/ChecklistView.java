/*
 * Screen contract driven by the checklist callbacks, which call onActionCompleted, showSaveResult,
 * showChecklist and showChecklistItem.
 */
package app.checklist;

import app.base.BaseView;

import au.com.dortelio.entity.ChecklistEntity;

import java.util.List;

public interface ChecklistView extends BaseView
{
    void onActionCompleted();

    void showChecklistItem(ChecklistEntity item);

    void showSaveResult(boolean refresh);

    void showChecklist(List<ChecklistEntity> items);
    void submitChecklist();
}
