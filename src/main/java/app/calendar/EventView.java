/*
 * Callbacks through which the event presenter delivers fetched events and the outcome of an
 * attendance reply.
 */
package app.calendar;

import au.com.dortelio.entity.CalendarEntity;

import app.base.BaseView;

import java.util.List;

public interface EventView extends BaseView {
   void helper(List<CalendarEntity> events);

   void onRsvpUpdated(boolean success);
}
