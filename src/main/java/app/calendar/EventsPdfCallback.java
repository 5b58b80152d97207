/*
 * Takes the first calendar entity of a response and, if its events PDF URL is non-empty, passes
 * that URL to the presenter's view. A null or empty body, or an empty URL, does nothing.
 */
package app.calendar;

import app.api.ApiCallback;

import au.com.dortelio.entity.CalendarEntity;

import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public final class EventsPdfCallback extends ApiCallback {

	@Override
	public void onResponse(Call call, Response response) {
		Collection body = (Collection) response.body();
		if (body == null || body.isEmpty()) return;

		CalendarEntity event = ((List<CalendarEntity>) response.body()).get(0);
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
