/*
 * One consumer class serves several incident report results, with type choosing how the emitted
 * object is read. Type 0 treats it as a list shown as reports, and type 1 as a list whose first
 * item is shown. Type 2 only ends the progress, type 3 is a successful save, and any other type is
 * a Throwable reported as a failed save. Every branch skips the view call once the presenter has
 * no view.
 */
package app.injury;

import app.base.BaseView;
import au.com.dortelio.entity.InjuryEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ResultConsumer implements Consumer {
    public final int type;
    public final InjuryJsonBuilder presenter;
    public ResultConsumer(InjuryJsonBuilder presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object object) {
        BaseView baseView;
        switch (type) {
            case 0: {
                InjuryJsonBuilder presenter1 = (InjuryJsonBuilder) presenter;
                // The cast is unchecked, so a non-List emission throws a ClassCastException.
                List result1 = (List) object;
                InjuryView injuryView = (InjuryView) presenter1.view;
                if (injuryView != null) {
                    injuryView.showInjuries(result1);
                }
                break;
            }
            case 1: {
                InjuryJsonBuilder presenter2 = (InjuryJsonBuilder) presenter;
                List result2 = (List) object;
                // A null or empty list shows null, so the screen is still answered when no report
                // exists, and progress is hidden either way.
                if (result2 != null && !result2.isEmpty()) {
                    InjuryView injuryView = (InjuryView) presenter2.view;
                    if (injuryView != null) {
                        injuryView.showInjury((InjuryEntity) result2.get(0));
                    }
                } else {
                    InjuryView injuryView = (InjuryView) presenter2.view;
                    if (injuryView != null) {
                        injuryView.showInjury(null);
                    }
                }
                baseView = (InjuryView) presenter2.view;
                if (baseView != null) {
                    baseView.hideProgress();
                }
                break;
            }
            case 2: {
                InjuryJsonBuilder presenter3 = (InjuryJsonBuilder) presenter;
                baseView = (InjuryView) presenter3.view;
                if (baseView != null) {
                    baseView.hideProgress();
                }
                break;
            }
            case 3: {
                InjuryJsonBuilder presenter4 = (InjuryJsonBuilder) presenter;
                InjuryView injuryView = (InjuryView) presenter4.view;
                if (injuryView != null) {
                    // Save results from this consumer always pass isRx as true, and the message is
                    // empty on success.
                    injuryView.showSaveResult(true, true, "");
                }
                break;
            }
            default: {
                InjuryJsonBuilder presenter5 = (InjuryJsonBuilder) presenter;
                Throwable throwable = (Throwable) object;
                InjuryView injuryView2 = (InjuryView) presenter5.view;
                if (injuryView2 != null) {
                    // The message is the throwable's own and may be null.
                    injuryView2.showSaveResult(false, true, throwable.getMessage());
                }
                break;
            }
        }
    }
}
