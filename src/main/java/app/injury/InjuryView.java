package app.injury;

import au.com.dortelio.entity.InjuryEntity;

import java.util.List;

import app.base.BaseView;

/**
 * The incident report screen: reports listed or one shown, and the answer to a save (isRx for the
 * edit path's submit, false for a new report's save).
 */
public interface InjuryView extends BaseView {

    void showInjuries(List<InjuryEntity> injuries);

    void showInjury(InjuryEntity injury);

    void showSaveResult(boolean success, boolean isRx, String message);
}
