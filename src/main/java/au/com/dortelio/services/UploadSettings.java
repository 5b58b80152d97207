package au.com.dortelio.services;

import android.content.Context;

// TEMPORARY until the api branch's base-URL setting lands.
final class UploadSettings {
    static String baseUrl(Context context) {
        return context.getSharedPreferences("tmp", 0).getString("base_url", "http://127.0.0.1/");
    }
}
