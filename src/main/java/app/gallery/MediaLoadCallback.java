/*
 * One Consumer class serves both outcomes of a media load. Index 0 passes the loaded list to the
 * presenter's view; any other index is the error path and passes null instead. Both do nothing
 * when no view is attached.
 */
package app.gallery;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class MediaLoadCallback
	implements Consumer {

	public final int index;

	public final GalleryPresenter presenter;

	@Override
	public final void accept(final Object result) {
		switch (index) {
			case 0 : {
				// media loaded
				final GalleryView v = (GalleryView) presenter.view;
				if (v != null) {
					v.showMedia((List) result);
				}
				return;
			}

			default : {
				// loading failed
				GalleryView v = (GalleryView) presenter.view;
				if (v != null) {
					v.showMedia(null);
				}
				return;
			}
		}
	}

	public MediaLoadCallback(GalleryPresenter presenter, int index) {
		this.index = index;
		this.presenter = presenter;
	}

}
