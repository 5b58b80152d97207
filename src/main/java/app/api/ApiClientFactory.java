package app.api;

import app.util.PrefsHolder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the app's Retrofit API. The base URL is the preference "pref_api_base_url", else the
 * string resource api_base_url (read at start by MyApplication). Every field is the same client,
 * under the names that the callers read.
 */
public final class ApiClientFactory {
    public static String defaultBaseUrl = "http://127.0.0.1:8080/";

    public final NotificationService service = create(NotificationService.class);
    public final NotificationService apiService = service, api = service, reportApi = service, recordApi = service,
            casualApi = service, rxService = service, messageApi = service, messageService = service, postService = service,
            notificationService = service, dailyInfoService = service, jsonService = service;

    public static <T> T create(Class<T> type) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(type);
    }

    public static String baseUrl() {
        String url = PrefsHolder.prefs != null ? PrefsHolder.prefs.getString("pref_api_base_url", null) : null;
        return url != null && !url.isEmpty() ? url : defaultBaseUrl;
    }
}
