/*
 * Starts an asynchronous load of one page of device media for the gallery screen. It shows
 * progress, runs MediaLoader on the io scheduler, and delivers the result on the main thread
 * through MediaLoadCallback.
 */
package app.gallery;

import android.content.Context;

import app.base.BasePresenter;

import au.com.dortelio.entity.MediaEntity;

import io.reactivex.internal.operators.observable.ObservableFromCallable;

import java.util.List;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.util.OpenHashSet;

public final class GalleryPresenter extends BasePresenter<GalleryView> {

    public final void loadMedia(
        Context context,
        int offset,
        List<MediaEntity> selected,
        boolean includeVideos,
        boolean includeAudio,
        boolean includePdfs
    ) {
        // The view is null when no screen is attached, so the progress call is skipped but the
        // load still runs.
        final GalleryView view = (GalleryView) this.view;
        if (view != null)
            view.showProgress();
        MediaLoader callable =
            new MediaLoader(
                includeVideos,
                includeAudio,
                includePdfs,
                offset,
                context,
                selected
            );
        ObservableFromCallable<List<MediaEntity>> single =
            new ObservableFromCallable<>(callable);
        // Index 0 handles the loaded list and index 1 the error. Both end in showMedia, passing
        // null on error, and neither callback hides progress.
        Disposable disposable = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            new MediaLoadCallback(this, 0),
            new MediaLoadCallback(this, 1),
            Functions.EMPTY_ACTION);
        new OpenHashSet<>().add(disposable);
    }

}
