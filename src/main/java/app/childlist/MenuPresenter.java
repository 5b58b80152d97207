package app.childlist;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClientFactory;
import app.api.NotificationService;
import app.base.BasePresenter;
import app.util.FeatureFlags;
import app.util.PrefsHolder;
import app.util.UserSession;
import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.DiaryEntity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The parent's side menu: loads the children and, as the centre's settings switch them on, the
 * loyalty points, excursions, forms, curriculum and diary, together; MenuLoader builds the sections
 * from them and MenuLoadConsumer hands the sections to the view.
 */
public final class MenuPresenter extends BasePresenter<MenuView> implements EntityFactory {

    /** A section header: its title over its rows. */
    @Override
    public BaseEntity create(String title) {
        DiaryEntity header = new DiaryEntity();
        header.setTitle(title);
        return header;
    }

    @SuppressWarnings("unchecked")
    public void loadMenu(Activity activity) {
        String centreId = UserSession.getCentreId();
        String userId = UserSession.getUserId();
        String token = UserSession.getToken();
        NotificationService api = new ApiClientFactory().service;
        List<Observable<?>> sources = new ArrayList<>();
        sources.add(api.getParentChildren(centreId, userId, token));
        int loyalty = FeatureFlags.isLoyaltyEnabled() ? add(sources, api.getLoyaltyPoints(centreId, userId, token)) : 0;
        int excursions = FeatureFlags.isExcursionsEnabled() ? add(sources, api.getExcursions(centreId, "", userId, token)) : 0;
        int forms = FeatureFlags.isFormsEnabled() ? add(sources, api.getForms(centreId, userId, token)) : 0;
        int curriculum = isOn("PREF_CONFIG_CURRICULUM_PROGRAM_FEATURE") ? add(sources, api.getCurriculumPrograms(centreId, userId, token)) : 0;
        int diary = isOn("PREF_CONFIG_DAILY_DIARY") ? add(sources, api.getDiaryEntries(centreId, userId, token)) : 0;
        CompositeDisposable disposable = new CompositeDisposable();
        disposable.add(Observable.zip((List) sources, new MenuLoader(this, activity, 0, loyalty, userId, centreId, excursions, forms, curriculum, diary))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuLoadConsumer(this, disposable, 0), new MenuLoadConsumer(this, disposable, 1)));
    }

    private static int add(List<Observable<?>> sources, Observable<?> source) {
        sources.add(source);
        return sources.size() - 1;
    }

    private static boolean isOn(String key) {
        return PrefsHolder.prefs != null && PrefsHolder.prefs.getBoolean(key, false);
    }
}
