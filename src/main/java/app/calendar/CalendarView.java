/*
 * View driven by the calendar presenter and its callbacks, showing either parsed events or a PDF
 * URL.
 */
package app.calendar;

import app.base.BaseView;

import au.com.dortelio.entity.CalendarEntity;

import java.util.List;

public interface CalendarView extends BaseView {

	void showEvents(List<CalendarEntity> calendarEntities);

	void showPdf(String pdfUrl);
}
