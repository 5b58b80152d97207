/*
 * Bundles many unrelated deferred jobs into one Runnable. Each constructor stores a fixed task
 * type number and two objects, and run() switches on that number, casting target and payload back
 * to the types that constructor accepted. The three fields are final and nothing is shared between
 * instances, so each instance does one job. Several constructors put their first argument in
 * payload and their second in target, so a constructor and its switch case must agree on which
 * slot holds which object. toString gives its own form only for type 27.
 */
package ads.dispatch;

import android.content.Context;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.d_2;
import com.google.android.gms.ads.internal.util.f_2;
import com.google.android.gms.ads.internal.util.g_2;
import com.google.android.gms.internal.ads.a1_2;
import com.google.android.gms.internal.ads.a2_2;
import com.google.android.gms.internal.ads.a5_2;
import com.google.android.gms.internal.ads.d2_2;
import com.google.android.gms.internal.ads.e2_2;
import com.google.android.gms.internal.ads.f1_2;
import com.google.android.gms.internal.ads.h1_2;
import com.google.android.gms.internal.ads.h2_2;
import com.google.android.gms.internal.ads.k2_2;
import com.google.android.gms.internal.ads.k8_2;
import com.google.android.gms.internal.ads.n0_2;
import com.google.android.gms.internal.ads.o5_2;
import com.google.android.gms.internal.ads.p5_2;
import com.google.android.gms.internal.ads.s1_2;
import com.google.android.gms.internal.ads.t3_2;
import com.google.android.gms.internal.ads.t8_2;
import com.google.android.gms.internal.ads.v0_2;
import com.google.android.gms.internal.ads.w0_2;
import com.google.android.gms.internal.ads.w1_2;
import com.google.android.gms.internal.ads.y1_2;
import com.google.android.gms.internal.ads.zzckm;
import com.google.android.gms.internal.ads.zzckv;

import accounts.AccountInfo;
import accounts.SignInAccountHolder;
import adruntime.AdsGlobals;
import holders.CallbackHolder;
import ke.l_2;
import ld.b_2;
import nd.h0_2;
import nd.s0_2;
import signals.MediaTarget;
import streams.StreamCopier;
import wrappers.ParcelWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

import adcore.AdapterEntry;
import adcore.AdapterException;
import adcore.AdapterStatus;
import adcore.AdapterWrapper;
import adcore.ClickHandler;
import adcore.ClickTarget;
import adcore.CompletedFuture;
import adcore.EngineCallback;
import adcore.ErrorListener;
import adcore.EventEmitter;
import adcore.ExceptionTarget;
import adcore.FlagKeys;
import adcore.FlagProvider;
import adcore.GcacheTarget;
import adcore.JsBridgeHandler;
import adcore.JsEngineCallback;
import adcore.JsonResultHandler;
import adcore.LoadCallback;
import adcore.LoadListener;
import adcore.LoadTask;
import adcore.MessagePoster;
import adcore.MessageTarget;
import adcore.ParcelableEvent;
import adcore.PlayerException;
import adcore.PlayerMessage;
import adcore.PlayerMessageHandler;
import adcore.ReadyTarget;
import adcore.ReloadTask;
import adcore.RemoteHolder;
import adcore.RemoteInterface;
import adcore.RequestInfo;
import adcore.ResultFuture;
import adcore.ResultHandler;
import adcore.ScriptLoadTask;
import adcore.SignInCallback;
import adcore.SignalFuture;
import adcore.SignalPayload;
import adcore.SignalSource;
import adcore.SignalUtils;
import adcore.TokenSink;
import adcore.TokenSinkHolder;
import adcore.TokenTarget;
import adcore.UrlHandler;
import adcore.ViewVisibilityTask;

/**
 * Runnable that performs one of several deferred tasks, chosen by the task type
 * set in its constructor, on the target and payload given there.
 */

public final class TaskRunner implements Runnable {
    /**
     * Selects the branch taken in run(). Each constructor writes one fixed value from 0 to 29
     * here, and it never changes after construction.
     */
    public final int taskType;
    /**
     * One of the two objects the task works on. Which constructor argument ends up here depends on
     * the constructor: type 0 stores the Context here, while type 2 stores the response.
     */
    public final Object target;
    /**
     * The second object for the task, cast in run() to whatever its case expects. For example, it
     * holds the URL string for type 26 and the g_2 for type 0.
     */
    public final Object payload;

    /**
     * Builds a type 26 task that passes the URL to WebView.loadUrl when run. When case 8 hands
     * over a v0_2, Java picks the more specific (v0_2, String) overload instead, which gives type
     * 7.
     */
    public TaskRunner(WebView webView, String url) {
        this.taskType = 26;
        this.target = webView;
        this.payload = url;
    }

    @Override
    public void run() {
        // Each case casts target and payload back to the types its constructor took. A wrong type
        // gives a ClassCastException rather than a silent skip.
        switch (taskType) {
            case 0: {
                // The lock is held on the d object while e is written and notifyAll is called.
                // Threads waiting on that same object therefore see the new value when they wake,
                // and notifyAll is only legal while holding the monitor.
                synchronized (((g_2) payload).d) {
                    String userAgent;
                    try {
                        // Any Throwable from building the WebView or reading its settings, not
                        // only Exception, falls back to g_2.L(). Waiting threads are woken with
                        // some value either way.
                        userAgent = new WebView((Context) target).getSettings().getUserAgentString();
                    } catch (Throwable e) {
                        userAgent = g_2.L();
                    }
                    ((g_2) payload).e = userAgent;
                    ((g_2) payload).d.notifyAll();
                }
                return;
            }

            case 1: {
                MediaTarget mediaTarget = (MediaTarget) target;
                ParcelableEvent[] parcelListV = (ParcelableEvent[]) payload;

                // Only the first element is used. The array needs at least one slot, and a null
                // first element makes the task do nothing.
                ParcelableEvent event = parcelListV[0];
                if (event != null) {
                    a5_2 queue = mediaTarget.pendingSignals;
                    SignalFuture future = k8_2.h(event);
                    // Adding under the queue's own lock guards queue.a against other threads that
                    // lock the same object. addFirst puts this future ahead of entries already
                    // there.
                    synchronized (queue) {
                        queue.a.addFirst(future);
                    }
                }
                return;
            }

            case 2: {
                final s0_2 manager = (s0_2) payload;
                final l_2 response = (l_2) target;
                b_2 connectionResult = response.v;

                // A failed connectionResult goes straight to manager.A.b below. The account holder
                // is only examined when connectionResult.j() is true.
                if (connectionResult.j()) {
                    final SignInAccountHolder accountHolder = response.w;
                    // If the response has no account holder, this throws NullPointerException with
                    // the message null reference before any connection state changes.
                    Objects.requireNonNull(accountHolder, "null reference");
                    b_2 accountResult = accountHolder.result;
                    if (accountResult.j()) {
                        AccountInfo accountInfo = accountHolder.getAccountInfo();
                        Set<Scope> scopes = manager.x;
                        h0_2 connection = (h0_2) manager.A;
                        // The account info and the scope set must both be present. If either is
                        // null, the failure is reported with a b_2 built from 4, and nothing
                        // partial is stored.
                        if (accountInfo != null && scopes != null) {
                            connection.c = accountInfo;
                            connection.d = scopes;
                            // c and d are stored even when connection.e is false. The call to
                            // connection.a.r happens only when e is set.
                            if (connection.e) {
                                connection.a.r(accountInfo, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            connection.b(new b_2(4));
                        }
                    } else {
                        String v = String.valueOf(accountResult);
                        // 48 is exactly the length of the prefix appended next, so the builder
                        // only grows by the length of the result text.
                        StringBuilder r = new StringBuilder(v.length() + 48);
                        r.append("Sign-in succeeded with resolve account failure: ");
                        r.append(v);
                        Log.wtf("SignInCoordinator", r.toString(), new Exception());
                        ((h0_2) manager.A).b(accountResult);
                    }
                } else {
                    ((h0_2) manager.A).b(connectionResult);
                }
                // This runs on every path, after the outcome has been stored or passed to b.
                manager.z.h();
                return;
            }

            case 3: {
                return;
            }

            case 4: {
                // The load task's listener must be an a2_2; any other LoadListener throws
                // ClassCastException on the next cast.
                LoadListener listener = ((LoadTask) payload).listener;
                IOException exception = (IOException) target;
                a2_2 adLoaderBase = (a2_2) listener;

                ErrorListener errorListener = adLoaderBase.G;
                if (errorListener != null) {
                    // The flag adLoaderBase.B.k chooses between the reportException and
                    // reportError channels for the same IOException. A null G skips reporting
                    // entirely.
                    if (adLoaderBase.B.k) {
                        errorListener.reportException("onLoadException", exception);
                    } else {
                        errorListener.reportError("onLoadError", exception);
                    }
                }
                return;


            }

            case 5: {
                return;

            }

            case 6: {
                // Only waits until the callback's lock is free.
                synchronized (((LoadCallback) target)) {

                }
                return;
            }

            case 7: {
                v0_2 webView = (v0_2) target;
                String html = (String) payload;

                // Loads the string as inline HTML with UTF-8 encoding into the view held in u.
                // Case 8 reaches this path for engine sources that begin with <html>.
                webView.u.loadData(html, "text/html", "UTF-8");
                return;
            }

            case 8: {
                w0_2 factory = (w0_2) target;
                RequestInfo requestInfo = (RequestInfo) payload;
                v0_2 webView;
                // If the v0_2 constructor throws, the error is logged and recorded under the
                // SdkJavascriptFactory.loadJavascriptEngine tag, and the request is failed. No
                // handlers or reload timer are set up in that case.
                try {
                    webView = new v0_2(factory.b, factory.d);
                } catch (Throwable e) {
                    AdLog.error("Error creating webview.", e);
                    s1_2 sdkState = AdsGlobals.instance.sdkState;
                    h1_2.d(sdkState.e, sdkState.f).b(e, "SdkJavascriptFactory.loadJavascriptEngine");
                    requestInfo.reportFailure();
                    return;
                }

                // The engine callback is wrapped and attached as field B of the R0() result before
                // any content is scheduled, so it is attached by the time loading is requested.
                JsEngineCallback engineCallback = new JsEngineCallback(factory, requestInfo, webView);
                EngineCallback engineCallback2 = new EngineCallback(engineCallback);
                ((e2_2) webView.u.R0()).B = engineCallback2;

                // Messages sent to /jsLoaded go through a JsBridgeHandler to a UrlHandler bound to
                // this request and view.
                UrlHandler urlHandler = new UrlHandler(factory, requestInfo, webView);
                webView.u.C0("/jsLoaded", new JsBridgeHandler(webView, urlHandler));
                // The holder is created first and the second UrlHandler is registered into it
                // after construction, because handler and holder each refer to the other. This
                // handler serves /requestReload.
                CallbackHolder callbackHolder = new CallbackHolder(11);
                UrlHandler urlHandler2 = new UrlHandler(factory, webView, callbackHolder);

                callbackHolder.register(urlHandler2);
                webView.u.C0("/requestReload", new JsBridgeHandler(webView, urlHandler2));
                ScriptLoadTask scriptLoadTask;
                // The source kind is picked from factory.c. A value ending in .js is wrapped in a
                // minimal page with a script tag, so lib.js becomes <script src="lib.js">. Text
                // starting with <html> goes to the type 7 task, and anything else goes to
                // CameraPresenter.
                if (factory.c.endsWith(".js")) {
                    String scriptUrl = factory.c;
                    scriptLoadTask = new ScriptLoadTask(webView, String.format("<!DOCTYPE html><html><head><script src=\"%s\"></script></head><body></body></html>", scriptUrl), 1);
                    v0_2.s(scriptLoadTask);
                } else {
                    if (factory.c.startsWith("<html>")) {
                        v0_2.s(new TaskRunner(webView, factory.c));

                    } else {

                        v0_2.s(new CameraPresenter(webView, factory.c));

                    }
                }
                // A ReloadTask with the same factory, request and view is posted on g_2.i 60000
                // ms, one minute, later. It is posted on every path that reaches here, whatever
                // the load does.
                g_2.i.postDelayed(new ReloadTask(factory, requestInfo, webView), 60000L);
                return;
            }

            case 9: {
                // JsonResultHandler.RESULT is registered for /result before start() is called, so
                // the handler is in place before processing begins.
                ResultHandler resultHandler = (ResultHandler) payload;

                (resultHandler).addHandler("/result", JsonResultHandler.RESULT);

                (resultHandler).start();
                return;
            }

            case 10: {
                // The wrapped value is converted by p5_2.b and handed to the remote interface. A
                // RemoteException is logged with the #007 message and dropped instead of escaping
                // run().
                try {
                    ((RemoteInterface) ((RemoteHolder) payload).remote).deliver(p5_2.b((ParcelWrapper) target));

                } catch (RemoteException e) {
                    AdLog.warnRemote("#007 Could not call remote method.", e);

                }
                return;
            }

            case 11: {
                zzckm videoView = (zzckm) payload;
                MediaPlayer mediaPlayer = (MediaPlayer) target;

                String codecKey;
                String codec;

                // Metadata is gathered only when the METADATA_EVENTS flag is on, videoView.w is
                // set and a player exists. The J listener further down runs in every case.
                if (FlagProvider.instance.store.get(FlagKeys.METADATA_EVENTS).booleanValue() && videoView.w != null && mediaPlayer != null) {
                    MediaPlayer.TrackInfo[] trackInfoArray = mediaPlayer.getTrackInfo();
                    if (trackInfoArray != null) {
                        Map metadata = new HashMap();
                        MediaPlayer.TrackInfo[] tracks = trackInfoArray;
                        int trackCount = trackInfoArray.length;

                        for (int index = 0; index < trackCount; ++index) {
                            MediaPlayer.TrackInfo track = tracks[index];
                            if (track != null) {
                                // Track type 1 is MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO and
                                // 2 is MEDIA_TRACK_TYPE_AUDIO. Other track types, such as
                                // subtitles, are passed over.
                                if (track.getTrackType() == 1) {
                                    MediaFormat videoFormat = track.getFormat();
                                    // A video track without a format is skipped, and continue
                                    // moves on to the next track.
                                    if (videoFormat == null) {
                                        continue;
                                    }

                                    if (videoFormat.containsKey("frame-rate")) {
                                        // frame-rate can be stored as a float or an integer.
                                        // getFloat is tried first, and MediaFormat throws
                                        // ClassCastException for the other type, which triggers
                                        // the getInteger fallback.
                                        try {
                                            metadata.put("frameRate", String.valueOf(videoFormat.getFloat("frame-rate")));
                                        } catch (ClassCastException e) {
                                            metadata.put("frameRate", String.valueOf(videoFormat.getInteger("frame-rate")));
                                        }
                                    }

                                    if (videoFormat.containsKey("bitrate")) {
                                        // The bitrate is also kept on videoView.L, not only placed
                                        // in the event map.
                                        int bitrate = videoFormat.getInteger("bitrate");
                                        videoView.L = bitrate;
                                        metadata.put("bitRate", String.valueOf(bitrate));
                                    }

                                    if (videoFormat.containsKey("width") && videoFormat.containsKey("height")) {
                                        int width = videoFormat.getInteger("width");
                                        int height = videoFormat.getInteger("height");
                                        // 23 fits two ints of up to 11 characters each plus the x
                                        // separator. For example, 1920 and 1080 give 1920x1080.
                                        StringBuilder resolution = new StringBuilder(23);
                                        resolution.append(width);
                                        resolution.append("x");
                                        resolution.append(height);
                                        metadata.put("resolution", resolution.toString());
                                    }

                                    if (videoFormat.containsKey("mime")) {
                                        metadata.put("videoMime", videoFormat.getString("mime"));
                                    }

                                    // codecs-string is only read on API 30 and above, where
                                    // MediaFormat defines KEY_CODECS_STRING.
                                    if (Build.VERSION.SDK_INT >= 30 && videoFormat.containsKey("codecs-string")) {
                                        metadata.put("videoCodec", videoFormat.getString("codecs-string"));
                                    }
                                } else if (track.getTrackType() == 2) {
                                    MediaFormat audioFormat = track.getFormat();
                                    if (audioFormat == null) {
                                        continue;
                                    }

                                    if (audioFormat.containsKey("mime")) {
                                        String audioMime = audioFormat.getString("mime");
                                        metadata.put("audioMime", audioMime);
                                    }

                                    // The same API 30 gate applies to the audio codec string.
                                    if (Build.VERSION.SDK_INT >= 30 && audioFormat.containsKey("codecs-string")) {
                                        codec = audioFormat.getString("codecs-string");
                                        codecKey = "audioCodec";
                                        metadata.put(codecKey, codec);
                                    }
                                }
                            }
                        }

                        // Later tracks of the same kind overwrite earlier keys, so with two audio
                        // tracks the second one's audioMime wins. An empty map sends no
                        // onMetadataEvent.
                        if (!metadata.isEmpty()) {
                            videoView.w.B("onMetadataEvent", metadata);
                        }
                    }
                }

                // J is read fresh from the payload. Its g() is called after any metadata event,
                // whether or not the flag was on.
                y1_2 metadataListener = ((zzckm) payload).J;
                if (metadataListener != null) {
                    ((zzckv) metadataListener).g();
                }
                return;
            }

            case 12: {
                GcacheTarget webViewClient = (GcacheTarget) target;
                Map dictionary = (Map) payload;

                int flag = a2_2.Q;
                // Forwards the map unchanged under the onGcacheInfoEvent name.
                webViewClient.sendEvent("onGcacheInfoEvent", dictionary);
                return;
            }

            case 13: {
                h2_2 videoCommandTarget = (h2_2) target;
                Map map = (Map) payload;

                // Forwards the command map unchanged through the target's u field under the
                // pubVideoCmd name.
                videoCommandTarget.u.B("pubVideoCmd", map);
                return;
            }

            case 14: {
                k2_2 rewardedAdInitializer = (k2_2) target;
                Runnable runnable = (Runnable) payload;

                d_2.e("Adapters must be initialized on the main thread.");
                // Adapter statuses come from the global SDK state. An empty map ends the task
                // before the runnable runs or any adapter is touched.
                Map adapterStatuses = ((f_2) AdsGlobals.instance.sdkState.c()).e().c;
                if (!adapterStatuses.isEmpty()) {
                    // The runnable runs before any adapter setup. If it throws, a warning is
                    // logged and no adapter is initialized.
                    if (runnable != null) {
                        try {
                            runnable.run();
                        } catch (Throwable th) {
                            AdLog.warn("Could not initialize rewarded ads.", th);
                            return;
                        }
                    }

                    // Setup continues only when w.b holds a non-null value. Otherwise the task
                    // returns having run just the runnable.
                    boolean ready = rewardedAdInitializer.w.b.get() != null;
                    if (ready) {
                        // Builds a map from each adapter key to the non-null configs of every
                        // network listing that key. For example, two networks naming K with
                        // configs c1 and null give K -> [c1]. A key whose configs are all null
                        // still appears, with an empty list.
                        Map adaptersByKey = new HashMap();
                        Iterator statusIterator = adapterStatuses.values().iterator();

                        // The outer while(true) body runs once: the nested loops fill the map, and
                        // the code after them always returns.
                        while (true) {
                            while (statusIterator.hasNext()) {
                                AdapterStatus status = (AdapterStatus) statusIterator.next();
                                Iterator networkIterator = status.adapters.iterator();

                                while (networkIterator.hasNext()) {
                                    a1_2 adapterNetwork = (a1_2) networkIterator.next();
                                    String config = adapterNetwork.g;
                                    Iterator keyIterator = adapterNetwork.a.iterator();

                                    while (keyIterator.hasNext()) {
                                        String adapterKey = (String) keyIterator.next();
                                        if (!adaptersByKey.containsKey(adapterKey)) {
                                            adaptersByKey.put(adapterKey, new ArrayList());
                                        }

                                        if (config != null) {
                                            ((List) adaptersByKey.get(adapterKey)).add(config);
                                        }
                                    }
                                }
                            }

                            // A single empty JSONObject is shared by every x.a lookup in the loop
                            // below.
                            JSONObject options = new JSONObject();
                            Iterator i = adaptersByKey.entrySet().iterator();

                            while (i.hasNext()) {
                                Map.Entry v = (Map.Entry) i.next();
                                String key = (String) v.getKey();

                                try {
                                    // A null entry or an unavailable wrapper is skipped without
                                    // logging. A Throwable from S() or c3 is wrapped in
                                    // AdapterException, so one failing adapter is logged and the
                                    // loop moves on to the next key.
                                    AdapterEntry adapterEntry = rewardedAdInitializer.x.a(key, options);
                                    if (adapterEntry != null) {
                                        AdapterWrapper adapterWrapper = (AdapterWrapper) adapterEntry.adapter;
                                        if (!adapterWrapper.isUnavailable()) {
                                            boolean supported = false;
                                            try {
                                                // c3 is called only when S() returns true. It
                                                // receives the context wrapped in vd.b_2, the
                                                // entry's listener, and the configs collected for
                                                // this key.
                                                supported = adapterWrapper.adapter.S();
                                            } catch (Throwable adapterException) {
                                                throw new AdapterException(adapterException);
                                            }
                                            if (supported) {
                                                t3_2 cred = (t3_2) adapterEntry.listener;
                                                List configs = (List) v.getValue();
                                                Context appContext = rewardedAdInitializer.u;
                                                try {
                                                    adapterWrapper.adapter.c3(new vd.b_2<>(appContext), cred, configs);
                                                } catch (Throwable adapterException) {
                                                    throw new AdapterException(adapterException);
                                                }
                                                String name = String.valueOf(key);
                                                // An empty key logs the bare prefix; otherwise the
                                                // key is appended, so key abc logs the prefix
                                                // followed by abc.
                                                AdLog.info(name.length() != 0 ? "Initialized rewarded video mediation adapter ".concat(name) : new String("Initialized rewarded video mediation adapter "));
                                            }
                                        }
                                    }
                                } catch (AdapterException ex) {
                                    // 56 is the fixed text around the key: the 55-character prefix
                                    // including the opening quote, plus the closing quote.
                                    StringBuilder message = new StringBuilder(String.valueOf(key).length() + 56);
                                    message.append("Failed to initialize rewarded video mediation adapter \"");
                                    message.append(key);
                                    message.append("\"");
                                    AdLog.warn(message.toString(), ex);
                                }
                            }
                            return;
                        }
                    }
                }
                return;
            }

            case 15: {
                d2_2 adViewBridge = (d2_2) target;
                JSONObject object = (JSONObject) payload;

                // Passes the JSON object to the bridge under the AFMA_updateActiveView name.
                adViewBridge.R("AFMA_updateActiveView", object);
                return;
            }

            case 16: {
                EventEmitter eventEmitter = (EventEmitter) target;
                Object object = payload;

                // Any Throwable from the emitter is recorded in the SDK state under
                // EventEmitter.notify and logged at debug level, so it never escapes run().
                try {
                    eventEmitter.emit(object);
                } catch (Throwable e) {
                    AdsGlobals.instance.sdkState.f(e, "EventEmitter.notify");
                    AdLog.debug("Event emitter exception.", e);
                }
                return;
            }

            case 17: {
                ViewVisibilityTask viewVisibilityTask = (ViewVisibilityTask) target;
                ViewGroup viewGroup = (ViewGroup) payload;

                // hasContainer only records whether a ViewGroup was passed. Nothing is reported
                // when the ad has no content.
                boolean hasContainer = viewGroup != null;
                if (viewVisibilityTask.adInfo.getContent() != null) {
                    // Ad types 1 and 2 report their own number. Type 6 reports twice, first as 2
                    // and then as 1. Any other type reports nothing.
                    if (viewVisibilityTask.adInfo.getAdType() == 2 || viewVisibilityTask.adInfo.getAdType() == 1) {

                        (viewVisibilityTask.reporter).report((viewVisibilityTask.request).requestId, String.valueOf(viewVisibilityTask.adInfo.getAdType()), hasContainer);
                    } else if (viewVisibilityTask.adInfo.getAdType() == 6) {
                        (viewVisibilityTask.reporter).report((viewVisibilityTask.request).requestId, "2", hasContainer);
                        (viewVisibilityTask.reporter).report((viewVisibilityTask.request).requestId, "1", hasContainer);
                    }
                }
                return;
            }

            case 18: {
                TokenSink tokenSink = (TokenSink) target;
                // The token goes to the sink's consumer exactly as given; no emptiness check is
                // done here, unlike type 19.
                String token = (String) payload;
                (tokenSink).consumer.accept(token);
                return;
            }

            case 19: {
                w1_2 tokenCallback = (w1_2) payload;

                // The token is read from the global SDK state. A null or empty string, as judged
                // by TextUtils.isEmpty, sends a new Exception to c instead of calling a.
                String token = ((f_2) AdsGlobals.instance.sdkState.c()).e().e;
                if (!TextUtils.isEmpty(token)) {
                    tokenCallback.a(token);
                } else {
                    tokenCallback.c(new Exception());
                }
                return;
            }

            case 20: {
                ClickHandler clickHandler = (ClickHandler) target;
                SignInCallback signInCallback = (SignInCallback) payload;

                // Types 22 and 23 register on owner.tracker itself, but this one registers on the
                // tracker's delegate.
                clickHandler.owner.tracker.delegate.register(signInCallback);
                return;
            }

            case 21: {
                ReadyTarget readyTarget = (ReadyTarget) target;
                SignalPayload signalPayload = (SignalPayload) payload;

                int state;
                // The state is copied while holding readyTarget.lock, and the write happens after
                // the lock is released, so the lock is not held during the write.
                synchronized (readyTarget.lock) {
                    state = readyTarget.state;
                }
                SignalUtils.write(signalPayload.writer, state);
                return;
            }

            case 22: {
                ClickTarget clickTarget = (ClickTarget) target;
                SignInCallback inCallback = (SignInCallback) payload;

                clickTarget.owner.tracker.register(inCallback);
                return;
            }

            case 23: {
                MessageTarget messageTarget = (MessageTarget) target;
                SignInCallback signInCallback = (SignInCallback) payload;

                messageTarget.owner.tracker.register(signInCallback);
                return;
            }

            case 24: {
                InputStream inputStream = (InputStream) target;
                ParcelFileDescriptor pfd = (ParcelFileDescriptor) payload;

                try {
                    // AutoCloseOutputStream closes the descriptor when the stream is closed, so
                    // closing this stream also releases the ParcelFileDescriptor.
                    OutputStream fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                    try {
                        // The copy runs with 1024 and false passed straight to StreamCopier.copy.
                        StreamCopier.copy(inputStream, fileOutputStream, false, 1024);
                    } catch (Throwable copyError) {
                        // On a copy failure the output is closed quietly, and the original error
                        // is rethrown so the outer handler sees it instead of any close error.
                        try {
                            fileOutputStream.close();
                        } catch (Throwable ignored) {
                        }
                        throw copyError;
                    }
                    fileOutputStream.close();
                } catch (Throwable writeError) {
                    // The input stream is closed on every failure path before the error is
                    // examined.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    // I/O failures are dropped; anything else is passed on.
                    try {
                        throw writeError;
                    } catch (IOException e) {
                        return;
                    }
                }
                // On success the input is closed here, and an IOException from that close is
                // dropped.
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
                return;
            }

            case 25: {
                TokenSinkHolder tokenSinkHolder = (TokenSinkHolder) target;
                // The token goes to the holder's sink unchanged.
                String token = (String) payload;

                (tokenSinkHolder).sink.accept(token);
                return;
            }

            // Target is the WebView and payload the URL, as set by the first constructor.
            case 26: {
                ((WebView) target).loadUrl((String) payload);
                return;
            }

            case 27: {
                Future future = (Future) target;
                // A CompletedFuture with a stored failure passes that failure straight to the
                // result future without calling k8_2.m.
                if (future instanceof CompletedFuture) {
                    Throwable failure = ((CompletedFuture) future).getFailure();
                    if (failure != null) {
                        ((ResultFuture) payload).setException(failure);
                        return;
                    }
                }
                // An ExecutionException is unwrapped so the result future gets the underlying
                // cause. RuntimeException and Error are passed on as they are.
                try {
                    ((ResultFuture) payload).set((Object) k8_2.m((Future) target));
                } catch (ExecutionException executionException) {
                    ((ResultFuture) payload).setException(executionException.getCause());
                } catch (RuntimeException runtimeException) {
                    ((ResultFuture) payload).setException(runtimeException);
                } catch (Error error) {
                    ((ResultFuture) payload).setException(error);
                }
                return;
            }

            case 28: {
                PlayerMessage message = (PlayerMessage) payload;

                try {
                    // A PlayerException is logged and rethrown inside a RuntimeException, so the
                    // failure reaches whatever thread runs this task.
                    PlayerMessageHandler.deliverMessage(message);
                    return;

                } catch (PlayerException e) {
                    t8_2.c("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);

                }
            }

            case 29: {
                ExceptionTarget exceptionTarget = (ExceptionTarget) target;
                Exception exception = (Exception) payload;

                // Hands the exception to the target's listener through onError.
                exceptionTarget.listener.onError(exception);
                return;
            }

            default:
                break;
        }
    }

    @Override
    public String toString() {
        // Only type 27 builds its own string, from the class's simple name and the result future.
        // Every other type falls back to Object.toString.
        switch (this.taskType) {
            case 27: {
                f1_2 toStringHelper = new f1_2(TaskRunner.class.getSimpleName());
                ResultFuture delegate = (ResultFuture) payload;

                // Links a new o5_2 holding the delegate after the current x through b and makes it
                // the new x, so the helper's string includes the delegate after its existing
                // content.
                o5_2 holder = (o5_2) toStringHelper.x;
                o5_2 holder2 = new o5_2();
                holder.b = holder2;
                holder2.a = delegate;
                toStringHelper.x = holder2;
                return toStringHelper.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * Type 0 stores the g_2 in payload and the Context in target, the reverse of the argument
     * order.
     */
    public TaskRunner(g_2 utilService, Context context) {
        this.taskType = 0;
        this.payload = utilService;
        this.target = context;
    }

    /**
     * Type 1: run() reads only index 0 of the events array.
     */
    public TaskRunner(MediaTarget mediaTarget, ParcelableEvent[] events) {
        this.taskType = 1;
        this.target = mediaTarget;
        this.payload = events;
    }

    /**
     * Type 2 stores the s0_2 in payload and the response in target.
     */
    public TaskRunner(s0_2 signInRunner, l_2 response) {
        this.taskType = 2;
        this.payload = signInRunner;
        this.target = response;

    }

    /**
     * Type 4 stores the IOException in target and the load task in payload.
     */
    public TaskRunner(LoadTask loadTask, IOException exception) {
        this.taskType = 4;
        this.payload = loadTask;
        this.target = exception;
    }

    public TaskRunner(n0_2 adServiceHolder, String string) {
        this.taskType = 5;
        this.payload = adServiceHolder;
        this.target = string;
    }

    /**
     * Type 6: the n0_2 goes to payload, and run() only locks on the callback.
     */
    public TaskRunner(n0_2 adServiceHolder, LoadCallback callback) {
        this.taskType = 6;
        this.payload = adServiceHolder;
        this.target = callback;
    }

    /**
     * Type 7 holds an HTML string; run() loads it as data, not as a URL as type 26 does.
     */
    public TaskRunner(v0_2 webView, String string) {
        this.taskType = 7;
        this.target = webView;
        this.payload = string;
    }

    /**
     * Type 8: run() builds a new v0_2 from the factory and loads its source for this request.
     */
    public TaskRunner(w0_2 factory, RequestInfo requestInfo) {
        this.taskType = 8;
        this.target = factory;
        this.payload = requestInfo;
    }

    public TaskRunner(MessagePoster poster, ResultHandler resultHandler) {
        this.taskType = 9;
        this.target = poster;
        this.payload = resultHandler;
    }

    /**
     * Type 10 stores the remote holder in payload and the wrapped value in target.
     */
    public TaskRunner(RemoteHolder remoteHolder, ParcelWrapper value) {
        this.taskType = 10;
        this.payload = remoteHolder;
        this.target = value;
    }

    /**
     * Type 11 stores the view in payload and the player in target. A null player skips the
     * metadata pass but still reaches the J listener.
     */
    public TaskRunner(zzckm videoView, MediaPlayer mediaPlayer) {
        this.taskType = 11;
        this.payload = videoView;
        this.target = mediaPlayer;
    }

    public TaskRunner(GcacheTarget webViewClient, Map map) {
        this.taskType = 12;
        this.target = webViewClient;
        this.payload = map;
    }

    public TaskRunner(h2_2 videoCommandTarget, Map map) {
        this.taskType = 13;
        this.target = videoCommandTarget;
        this.payload = map;
    }

    /**
     * Type 14: the runnable may be null, in which case run() goes straight to adapter setup.
     */
    public TaskRunner(k2_2 rewardedAdInitializer, Runnable runnable) {
        this.taskType = 14;
        this.target = rewardedAdInitializer;
        this.payload = runnable;
    }

    public TaskRunner(d2_2 adViewBridge, JSONObject object) {
        this.taskType = 15;
        this.target = adViewBridge;
        this.payload = object;
    }

    public TaskRunner(EventEmitter eventEmitter, Object obj) {
        this.taskType = 16;
        this.target = eventEmitter;
        this.payload = obj;
    }

    public TaskRunner(ViewVisibilityTask  viewVisibilityTask, ViewGroup viewGroup) {
        this.taskType = 17;
        this.target = viewVisibilityTask;
        this.payload = viewGroup;
    }

    public TaskRunner(TokenSink tokenSink, String str) {
        this.taskType = 18;
        this.target = tokenSink;
        this.payload = str;
    }

    public TaskRunner(TokenTarget tokenTarget, w1_2 tokenCallback) {
        this.taskType = 19;
        this.target = tokenTarget;
        this.payload = tokenCallback;
    }

    public TaskRunner(ClickHandler clickHandler, SignInCallback signInCallback) {
        this.taskType = 20;
        this.target = clickHandler;
        this.payload = signInCallback;
    }

    /**
     * Type numbers do not follow declaration order here: this constructor gives 22 and the next
     * gives 21.
     */
    public TaskRunner(ClickTarget clickTarget, SignInCallback signInCallback) {
        this.taskType = 22;
        this.target = clickTarget;
        this.payload = signInCallback;
    }

    public TaskRunner(ReadyTarget readyTarget, SignalPayload signalPayload) {
        this.taskType = 21;
        this.target = readyTarget;
        this.payload = signalPayload;
    }

    public TaskRunner(MessageTarget messageTarget, SignInCallback signInCallback) {
        this.taskType = 23;
        this.target = messageTarget;
        this.payload = signInCallback;
    }

    /**
     * Type 24: run() closes both the input stream and, through AutoCloseOutputStream, the
     * descriptor, so the task takes ownership of both.
     */
    public TaskRunner(InputStream inputStream, ParcelFileDescriptor parcelFileDescriptor) {
        this.taskType = 24;
        this.target = inputStream;
        this.payload = parcelFileDescriptor;
    }

    public TaskRunner(TokenSinkHolder tokenSinkHolder, String str) {
        this.taskType = 25;
        this.target = tokenSinkHolder;
        this.payload = str;
    }

    /**
     * Type 27: run() completes the given ResultFuture from the Future, and toString describes that
     * ResultFuture.
     */
    public TaskRunner(Future future, ResultFuture resultFuture) {
        this.taskType = 27;
        this.target = future;
        this.payload = resultFuture;
    }

    /**
     * Type 28 stores the handler in target, but run() calls the static
     * PlayerMessageHandler.deliverMessage with just the message.
     */
    public TaskRunner(PlayerMessageHandler playerMessageHandler, PlayerMessage playerMessage) {
        this.taskType = 28;
        this.target = playerMessageHandler;
        this.payload = playerMessage;
    }

    /**
     * Type 29: run() passes the exception to the target's listener.
     */
    public TaskRunner(ExceptionTarget exceptionTarget, Exception exc) {
        this.taskType = 29;
        this.target = exceptionTarget;
        this.payload = exc;
    }


    public TaskRunner(SignalSource signalSource, String str) {
        this.taskType = 3;
        this.payload = signalSource;
        this.target = str;
    }


}
