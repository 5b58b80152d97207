package app.api;

/** The API as the callers' `service` fields type it: the same interface as ApiService. */
public interface NotificationService extends ApiService {
}
