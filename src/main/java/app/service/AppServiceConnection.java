/*
 * Keeps MyApplication's Custom Tabs client and session in step with the service binding. On
 * connect it stores the client, warms it up and opens a new session on it. On disconnect it clears
 * only the client, so the last session stays in the session field.
 */
package app.service;

import android.content.ComponentName;

import au.com.dortelio.MyApplication;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import kotlin.jvm.internal.Intrinsics;

public final class AppServiceConnection extends CustomTabsServiceConnection {

    public final MyApplication application;

    public AppServiceConnection(MyApplication myApplication) {
        this.application = myApplication;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        application.client = client;
        // The client is stored before warmup, so the application already holds it; 0L passes no
        // warmup flags.
        client.warmup(0L);
        MyApplication myApplication = application;
        CustomTabsClient connectedClient = myApplication.client;
        Intrinsics.checkNotNull(connectedClient);
        // A null callback opens a session that receives no navigation events.
        myApplication.session = connectedClient.newSession(null);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "name");
        // Only the client is cleared; the session field keeps its old value.
        application.client = null;
    }
}
