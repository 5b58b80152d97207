/*
 * Callback contract for the program detail screen: reports the save outcome and shows a loaded
 * program.
 */
package app.clicks;

import au.com.dortelio.entity.ProgramEntity;

import app.base.BaseView;

public interface ProgramDetailView extends BaseView {
    void setSaved(boolean saved);

    void showProgram(ProgramEntity program);
}
