package app.casual;

import app.roster.RosterPresenter;

import au.com.dortelio.entity.RosterEntity;
import au.com.dortelio.ui.roster.RosterActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The room picker's filtered week (RosterLoadTask mode 0): the day pages kept for the room, "my
 * shift" or "not rostered on" picked, shown on the roster with their total (the week loaded stays
 * the centre's).
 */
public final class ResultConsumer implements Consumer<Object> {
    public final RosterPresenter presenter;
    public final String filter;
    public final RosterActivity activity;

    public ResultConsumer(RosterPresenter presenter, String filter, RosterActivity activity) {
        this.presenter = presenter;
        this.filter = filter;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object days) {
        activity.showDays((List<RosterEntity>) days);
        activity.showTotal((List<RosterEntity>) days);
    }
}
