package app.gallery;

import android.content.Context;

import app.base.BasePresenter;

import au.com.dortelio.entity.MediaEntity;

import cl.h_2;

import java.util.List;

public final class GalleryPresenter extends BasePresenter<GalleryView> {

    /**
     * Shows progress, then runs a MediaLoader for this offset. The list, or null on failure,
     * reaches the view through MediaLoadCallback. The offset pages in steps of 40.
     */
    public final void loadMedia(
        Context context,
        int offset,
        List<MediaEntity> selected,
        boolean includeVideos,
        boolean includeAudio,
        boolean includePdfs
    ) {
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
        h_2<List<MediaEntity>> single =
            new h_2<>(callable);
        vk.b_2 disposable = single.n(jl.a_2.a).k(tk.b_2.a()).l(
            new MediaLoadCallback(this, 0),
            new MediaLoadCallback(this, 1),
            zk.a_2.c);
        new fl.e_2<>().a(disposable);
    }

}
