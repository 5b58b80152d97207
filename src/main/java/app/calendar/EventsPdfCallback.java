package app.calendar;

import app.network.BaseCallback;

import au.com.dortelio.entity.CalendarEntity;

import java.util.Collection;
import java.util.List;

import kn.b_2;
import kn.z_2;

/**
 * Uses only the first event's PDF. A null or empty body, or a null or empty URL, returns without
 * touching the view.
 */
public final class EventsPdfCallback extends BaseCallback {

	@Override
	public void b(b_2 call, z_2 response) {
		Collection body = (Collection) response.b;
		if (body == null || body.isEmpty()) return;

		CalendarEntity event = ((List<CalendarEntity>) response.b).get(0);
		String pdfUrl = event.getEventsPdf();
		if (pdfUrl == null || pdfUrl.length() == 0) return;

		CalendarView view = presenter.view;
		if (view != null) view.showPdf(pdfUrl);
	}

	public EventsPdfCallback(CalendarEventsPresenter presenter) {
		this.presenter = presenter;
	}

	public final CalendarEventsPresenter presenter;
}
