package app.preview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.l0_2;

import au.com.dortelio.mvvm.base.BaseActivity;

import bb.i_2;

import cb.g_2;

import cg.f0_2;
import cg.p_2;

import io.reactivex.internal.operators.observable.ObservableFromCallable;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ortiz.touchview.TouchImageView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.adapter.BaseFragment;
import app.dispatch.CallbackDispatcher;
import app.service.ResourceIds;
import app.text.StringAppender;
import app.util.DialogHelper;
import app.widget.ConfirmDialog;

import app.regex.m_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.q_2;

import oc.d0_2;
import oc.n_2;
import oc.z_2;

import xa.a0_2;
import xa.c0_2;
import xa.e1_2;
import xa.j0_2;
import xa.j_2;
import xa.l_2;
import xa.m1_2;
import xa.n0_2;
import xa.o0_2;
import xa.o1_2;
import xa.s1_2;
import xa.s_2;
import xa.t1_2;
import xa.u0_2;
import xa.u_2;
import xa.y0_2;
import xa.y_2;

import ya.o_2;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Previews one attachment from its "bundle_url" argument. Video and audio go to the player,
 * YouTube links to the embedded player, and anything else shows as a zoomable image, with a PDF
 * row for PDFs.
 */
public final class PreviewFragment extends BaseFragment {
    public static final int ZERO = 0;

    /**
     * Empty means no URL was given. bindPreview and N3 then do nothing.
     */
    public String url = "";
    public ConfirmDialog dialogHelper = new ConfirmDialog();

    public mj.e_2 youTubePlayer;
    /**
     * Position, window and play-when-ready are saved by releasePlayer and applied by
     * initializePlayer, so a rebuilt player resumes where the old one stopped.
     */
    public long playbackPosition;
    public int windowIndex;
    public boolean playWhenReady;
    public m1_2 player;
    /**
     * Views by id, filled by findViewById. Cleared in H3 and onDestroy so views from a discarded
     * layout are not handed back.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Runs only after storage permission is held, from the save button or from M3. Shows the
     * loading dialog before the background task starts.
     */
    public final void downloadMedia() {
        showLoadingDialog();
        BackgroundTask backgroundTask = new BackgroundTask(this);
        Disposable disposable = RxJavaPlugins.onAssembly(new ObservableFromCallable<>(backgroundTask)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CallbackDispatcher(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        Objects.requireNonNull(disposable, "disposable is null");
        try {
            new OpenHashSet<>().add(disposable);
        } catch (Throwable e2) {
            throw e2;
        }
    }

    /**
     * Builds a new player for the current URL and attaches it to the video view.
     */
    public final void initializePlayer() {
        // Build the player and attach it to the view
        BaseActivity activity = getBaseActivity();
        BaseActivity activity1 = getBaseActivity();
        l_2 renderersFactory = new l_2(activity1);
        u_2 builder = new u_2(activity, renderersFactory);
        j_2 loadControl = new j_2();
        // Each builder setter first asserts s is still false. s is set true just before the player
        // is built, so a builder yields one player only.
        oc.a_2.d(!builder.s);
        builder.f = new s_2(loadControl);
        mc.c_2 trackSelector = new mc.c_2();
        oc.a_2.d(!builder.s);
        builder.e = new s_2(trackSelector);
        oc.a_2.d(!builder.s);
        builder.s = true;
        this.player = new m1_2(builder);
        ((PlayerView) findViewById(ResourceIds.fragment_preview_vv)).setPlayer(this.player);
        m1_2 exoPlayer = this.player;
        Intrinsics.checkNotNull(exoPlayer);
        // Saved state is applied before the media is set, so playback starts at the stored window
        // and position.
        exoPlayer.v(this.playWhenReady);
        m1_2 exoPlayer2 = this.player;
        Intrinsics.checkNotNull(exoPlayer2);
        exoPlayer2.g(this.windowIndex, this.playbackPosition);
        Uri uri = Uri.parse(this.url);
        Intrinsics.checkNotNullExpressionValue(uri, "uri");
        // Media item and media source for the URL
        Context context = b4();
        q_2 dataSourceFactory = new q_2(context, "exoplayer-codelab");
        g_2 extractorsFactory = new g_2();
        y_2 extractorsSupplier = new y_2(extractorsFactory);
        bb.c_2 drmProvider = new bb.c_2();
        nc.u_2 loadErrorPolicy = new nc.u_2();
        n0_2.d_2.a_2 clippingBuilder = new n0_2.d_2.a_2();
        n0_2.f_2.a_2 drmBuilder = new n0_2.f_2.a_2(null);
        List streamKeys = Collections.emptyList();
        p_2<Object> subtitles = f0_2.y;
        n0_2.g_2.a_2 liveBuilder = new n0_2.g_2.a_2();
        oc.a_2.d(drmBuilder.b == null || drmBuilder.a != null);
        n0_2.f_2 drmConfiguration;
        if (drmBuilder.a != null) {
            drmConfiguration = new n0_2.f_2(drmBuilder, null);
        } else {
            drmConfiguration = null;
        }
        n0_2.i_2 playbackProperties = new n0_2.i_2(uri, null, drmConfiguration, null, streamKeys, null, subtitles, null, null);
        n0_2 mediaItem = new n0_2("", clippingBuilder.a(), playbackProperties, new n0_2.g_2(liveBuilder, null), o0_2.b0, null);
        Objects.requireNonNull(playbackProperties);
        i_2 drmSessionManager;
        if (drmConfiguration != null && d0_2.a >= 18) {
            synchronized (drmProvider.a) {
                if (!d0_2.a(drmConfiguration, drmProvider.b)) {
                    drmProvider.b = drmConfiguration;
                    drmProvider.c = drmProvider.a(drmConfiguration);
                }
                drmSessionManager = drmProvider.c;
                Objects.requireNonNull(drmSessionManager);
            }
        } else {
            drmSessionManager = i_2.a;
        }
        // 1048576 is 1024 × 1024.
        yb.y_2 mediaSource = new yb.y_2(mediaItem, dataSourceFactory, extractorsSupplier, drmSessionManager, loadErrorPolicy, 1048576, null);
        m1_2 exoPlayer3 = this.player;
        Intrinsics.checkNotNull(exoPlayer3);
        exoPlayer3.l0();
        List mediaSources = Collections.singletonList(mediaSource);
        exoPlayer3.l0();
        a0_2 controller = exoPlayer3.d;
        int currentWindow = controller.f0();
        long currentPosition = controller.getCurrentPosition();
        controller.w++;
        // Any media already in the list is removed from index 0 to its size, so the URL replaces
        // earlier items rather than appending.
        if (!controller.l.isEmpty()) {
            controller.m0(0, controller.l.size());
        }
        ArrayList holders = new ArrayList<>();
        int i2 = 0;
        while (i2 < mediaSources.size()) {
            u0_2.c_2 holder = new u0_2.c_2((yb.q_2) mediaSources.get(i2), controller.m);
            holders.add(holder);
            controller.l.add(i2 + 0, new a0_2.a_2(holder.b, holder.a.n));
            i2++;
        }
        controller.A = controller.A.f(0, holders.size());
        e1_2 timeline = new e1_2(controller.l, controller.A);
        if (!timeline.r() && -1 >= timeline.y) {
            throw new j0_2(timeline, -1, -9223372036854775807L);
        } else {
            y0_2 playbackInfo = controller.j0(controller.E, timeline, controller.g0(timeline, currentWindow, currentPosition));
            int state = playbackInfo.e;
            // If a window was current and the state is not 1, the state becomes 2 when that window
            // index still exists in the new timeline. Otherwise it becomes 4.
            if (currentWindow != -1 && state != 1) {
                state = !timeline.r() && currentWindow < timeline.y ? 2 : 4;
            }
            y0_2 newPlaybackInfo = playbackInfo.g(state);
            c0_2 internalPlayer = controller.h;
            long positionMs = d0_2.C(currentPosition);
            yb.d0_2 shuffleOrder = controller.A;
            ((z_2.b_2) internalPlayer.B.i(17, new c0_2.a_2(holders, shuffleOrder, currentWindow, positionMs, null))).b();
            controller.p0(newPlaybackInfo, 0, 1, false, !controller.E.b.a.equals(newPlaybackInfo.b.a) && !controller.E.a.r() ? true : false, 4, controller.e0(newPlaybackInfo), -1);
            exoPlayer3.c();
        }
    }

    /**
     * Does nothing when no player exists, so L3 followed by Q3 releases only once. Position and
     * window are read before teardown so the next initializePlayer can resume.
     */
    public final void releasePlayer() {
        m1_2 exoPlayer = this.player;
        if (exoPlayer != null) {
            Intrinsics.checkNotNull(exoPlayer);
            this.playbackPosition = exoPlayer.getCurrentPosition();
            m1_2 exoPlayer2 = this.player;
            Intrinsics.checkNotNull(exoPlayer2);
            this.windowIndex = exoPlayer2.B();
            m1_2 exoPlayer3 = this.player;
            Intrinsics.checkNotNull(exoPlayer3);
            // Release the player and its components
            exoPlayer3.l0();
            if (d0_2.a < 21) {
                AudioTrack track = exoPlayer3.o;
                if (track != null) {
                    track.release();
                    exoPlayer3.o = null;
                }
            }
            exoPlayer3.i.a(false);
            o1_2 streamVolumeManager = exoPlayer3.k;
            o1_2.c_2 receiver = streamVolumeManager.e;
            if (receiver != null) {
                // A failed unregister is logged, and the receiver field is cleared anyway so
                // teardown continues.
                try {
                    streamVolumeManager.a.unregisterReceiver(receiver);
                } catch (RuntimeException e2) {
                    oc.q_2.c("StreamVolumeManager", "Error unregistering stream volume receiver", e2);
                }
                streamVolumeManager.e = null;
            }
            s1_2 wakeLock = exoPlayer3.l;
            wakeLock.d = false;
            wakeLock.a();
            t1_2 wifiLock = exoPlayer3.m;
            wifiLock.d = false;
            wifiLock.a();
            xa.c_2 audioFocus = exoPlayer3.j;
            audioFocus.c = null;
            audioFocus.a();
            a0_2 controller = exoPlayer3.d;
            Objects.requireNonNull(controller);
            String hash = Integer.toHexString(System.identityHashCode(controller));
            String deviceInfo = d0_2.e;
            HashSet<String> registeredModules = xa.d0_2.a;
            String modules;
            synchronized (xa.d0_2.class) {
                modules = xa.d0_2.b;
            }
            // The log line reads "Release <hash> [ExoPlayerLib/2.16.1] [<deviceInfo>]
            // [<modules>]". The capacity is sized from those three variable parts.
            StringBuilder builder = TextJoiner.buildString(l0_2.a(modules, l0_2.a(deviceInfo, l0_2.a(hash, 36))), "Release ", hash, " [", "ExoPlayerLib/2.16.1");
            StringAppender.append(builder, "] [", deviceInfo, "] [", modules);
            Log.i("ExoPlayerImpl", builder.append("]").toString());
            c0_2 internalPlayer = controller.h;
            boolean released;
            // The internal player is asked to release only if it is not already released and its
            // thread is alive. Otherwise it counts as released.
            synchronized (internalPlayer) {
                if (!internalPlayer.T && internalPlayer.C.isAlive()) {
                    internalPlayer.B.f(7);
                    internalPlayer.o0(new s_2(internalPlayer), internalPlayer.P);
                    released = internalPlayer.T;
                } else {
                    released = true;
                }
            }
            // If release did not complete, listeners get event 10 before they are cleared.
            if (!released) {
                oc.p_2 listeners = controller.i;
                listeners.b(10, a6.e_2.v);
                listeners.a();
            }
            controller.i.c();
            controller.f.j(null);
            o_2 collector = controller.o;
            if (collector != null) {
                controller.q.c(collector);
            }
            // The playback info is reset to state 1 so readings taken after release see the reset
            // values.
            y0_2 idleInfo = controller.E.g(1);
            controller.E = idleInfo;
            y0_2 resetInfo = idleInfo.a(idleInfo.b);
            controller.E = resetInfo;
            resetInfo.q = resetInfo.s;
            controller.E.r = 0L;
            o_2 analytics = exoPlayer3.h;
            n_2 handler = analytics.B;
            oc.a_2.e(handler);
            handler.b(new c0.a_2(analytics));
            exoPlayer3.g0();
            Surface surface = exoPlayer3.q;
            if (surface != null) {
                surface.release();
                exoPlayer3.q = null;
            }
            if (exoPlayer3.F) {
                Objects.requireNonNull(null);
                throw null;
            }
            exoPlayer3.C = Collections.emptyList();
            // A null field is what lets N3 build a fresh player later.
            this.player = null;
        }
    }

    @Override
    public void H3() {
        super.H3();
        viewCache.clear();
    }

    /**
     * Playback stops and the player is released. Position and window stay saved, and N3 turns
     * autoplay back on.
     */
    @Override
    public void L3() {
        this.Y = true;
        playWhenReady = false;
        releasePlayer();
    }

    /**
     * With a non-empty URL, autoplay is switched on. A player is rebuilt only for video or audio,
     * and only when none exists, since L3 and Q3 release it.
     */
    @Override
    public void N3() {
        this.Y = true;
        if ((url.length() == 0 ? true : false) == false) {
            playWhenReady = true;
            if (this.player == null) {
                DialogHelper dialogHelper2 = DialogHelper.instance;
                if (Intrinsics.areEqual(dialogHelper2.getFileType(url), "video") || Intrinsics.areEqual(dialogHelper2.getFileType(url), "audio")) {
                    initializePlayer();
                }
            }
        }
    }

    @Override
    public void Q3() {
        this.Y = true;
        releasePlayer();
    }

    /**
     * Shows only when not already showing and playWhenReady is true. While it is false, nothing
     * appears.
     */
    @Override
    public void showLoadingDialog() {
        Dialog dialog = this.dialogHelper.K0;
        boolean showing = (dialog != null ? dialog.isShowing() : false) == true;
        if (!showing && playWhenReady) {
            dialogHelper.show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Failures while hiding are ignored.
        try {
            dialogHelper.dismiss();
        } catch (Exception e2) { }
    }

    /**
     * Misses are looked up in a0, and only found views are cached. Returns null when a0 is null or
     * the id is absent.
     */
    @Override
    public View findViewById(int i2) {
        View view = viewCache.get(Integer.valueOf(i2));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i2);
                if (view != null) {
                    viewCache.put(Integer.valueOf(i2), view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public void bindPreview() {
        // A missing argument becomes "", which skips all setup below.
        String bundleUrl = requireArguments().getString("bundle_url");
        if (bundleUrl == null) {
            bundleUrl = "";
        }
        url = bundleUrl;
        if ((bundleUrl.length() == 0) == false) {
            j0.a((YouTubePlayerView) findViewById(ResourceIds.fragment_preview_youtube_player));
            ConfirmDialog dialog = dialogHelper;
            // The loading dialog cannot be dismissed by the user.
            dialog.cancelable = false;
            dialog.message = "L O A D I N G ...";
            ((ImageButton) findViewById(ResourceIds.fragment_preview_btn_save)).setOnClickListener(new PreviewClickListener(this, 0));
            DialogHelper dialogHelper2 = DialogHelper.instance;
            // The file type decides the path. Video and audio go to the player, then YouTube
            // links, then everything else as an image.
            if (Intrinsics.areEqual(dialogHelper2.getFileType(url), "video") || Intrinsics.areEqual(dialogHelper2.getFileType(url), "audio")) {
                ((PlayerView) findViewById(ResourceIds.fragment_preview_vv)).setVisibility(View.VISIBLE);
                initializePlayer();
            } else {
                String link = url;
                Intrinsics.checkNotNullParameter(link, "url");
                Pattern pattern = Pattern.compile("(?:http(?:s)?://)?(?:www\\.|m\\.)?(?:youtu\\.be/|youtube\\.com/(?:(?:watch)?\\?(?:.*&)?v(?:i)?=|(?:embed|v|vi|user)/))([a-zA-Z0-9\\-_])+");
                Matcher matcher = pattern.matcher(link);
                if (matcher.find()) {
                    // YouTube links play in the embedded YouTube player
                    ((ImageButton) findViewById(ResourceIds.fragment_preview_btn_save)).setVisibility(View.GONE);
                    ((YouTubePlayerView) findViewById(ResourceIds.fragment_preview_youtube_player)).setVisibility(View.VISIBLE);
                    YouTubePlayerView playerView = (YouTubePlayerView) findViewById(ResourceIds.fragment_preview_youtube_player);
                    nj.a_2 readyListener = new nj.a_2() {
                        @Override
                        public void a(mj.e_2 youTubePlayer) {
                            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
                            PreviewFragment fragment = PreviewFragment.this;
                            fragment.youTubePlayer = youTubePlayer;
                            String videoUrl = fragment.url;
                            Intrinsics.checkNotNullParameter(videoUrl, "url");
                            String cleanedUrl = kotlin.text.StringsKt.replace(videoUrl, "&feature=youtu.be", "", false);
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                            String lowerUrl = cleanedUrl.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lowerUrl, "this as java.lang.String).toLowerCase(locale)");
                            String videoId;
                            if (m_2.C(lowerUrl, "youtu.be", false, 2)) {
                                // Short links carry the id after the last slash
                                videoId = cleanedUrl.substring(m_2.L(cleanedUrl, "/", 0, false, 6) + 1);
                                Intrinsics.checkNotNullExpressionValue(videoId, "this as java.lang.String).substring(startIndex)");
                            } else {
                                // The id is the text after watch?v=, watch/, /videos/ or embed/,
                                // up to #, & or ?. For example, "…/watch?v=AbC&t=5" gives "AbC".
                                // /user/ and /v/ links yield no id.
                                Matcher idMatcher = Pattern.compile("(?<=watch\\?v=|watch/|/videos/|embed/)[^#&?]*").matcher(cleanedUrl);
                                if (idMatcher.find()) {
                                    videoId = idMatcher.group();
                                } else {
                                    videoId = null;
                                }
                            }
                            // Without an id, nothing is loaded into the player.
                            if (videoId != null) {
                                mj.e_2 loadedPlayer = PreviewFragment.this.youTubePlayer;
                                if (loadedPlayer == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mYoutubePlayer");
                                    throw null;
                                }
                                // Starts the video at 0 seconds.
                                loadedPlayer.g(videoId, 0.0F);
                            }
                        }
                    };
                    Objects.requireNonNull(playerView);
                    playerView.u.getYouTubePlayer$core_release().f(readyListener);
                    YouTubePlayerView fullScreenView = (YouTubePlayerView) findViewById(ResourceIds.fragment_preview_youtube_player);
                    nj.c_2 fullScreenListener = new nj.c_2() {
                        @Override
                        @SuppressLint("SourceLockedOrientationActivity")
                        public void j() {
                            int zero = ZERO;
                            PreviewFragment.this.getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            PreviewFragment.this.getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            PreviewFragment.this.getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        }

                        @Override
                        public void l() {
                            int zero = ZERO;
                            PreviewFragment.this.getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            PreviewFragment.this.getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            PreviewFragment.this.getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    };
                    Objects.requireNonNull(fullScreenView);
                    fullScreenView.v.a(fullScreenListener);
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    ((TouchImageView) findViewById(ResourceIds.fragment_preview_imv)).setLayoutParams(new RelativeLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));
                    // For PDFs, save is hidden but keeps its space, and the PDF row opens the URL
                    // through mode 1.
                    if (Intrinsics.areEqual(dialogHelper2.getFileType(url), "pdf")) {
                        ((ImageButton) findViewById(ResourceIds.fragment_preview_btn_save)).setVisibility(View.INVISIBLE);
                        ((LinearLayout) findViewById(ResourceIds.fragment_preview_ll_pdf)).setVisibility(View.VISIBLE);
                        ((LinearLayout) findViewById(ResourceIds.fragment_preview_ll_pdf)).setOnClickListener(new PreviewClickListener(this, 1));
                    }
                    showLoadingDialog();
                    ((TouchImageView) findViewById(ResourceIds.fragment_preview_imv)).setVisibility(View.VISIBLE);
                    // Both the failure and success callbacks hide the loading dialog, and both
                    // return false.
                    dialogHelper2.loadImage(b4(), (TouchImageView) findViewById(ResourceIds.fragment_preview_imv), dialogHelper2.getImageSource(url, 0), null, new q9.f_2<Object>() {
                        @Override
                        public boolean a(a9.q_2 q_2Var, Object obj, r9.h_2<Object> h_2Var, boolean z) {
                            PreviewFragment.this.hideLoadingDialog();
                            return false;
                        }

                        @Override
                        public boolean f(Object obj, Object obj2, r9.h_2<Object> h_2Var, com.bumptech.glide.load.a_2 a2Var, boolean z) {
                            Drawable drawable = (Drawable) obj;
                            PreviewFragment.this.hideLoadingDialog();
                            return false;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void M3(int i2, String[] strArr, int[] iArr) {
        Intrinsics.checkNotNullParameter(strArr, "permissions");
        if ((iArr.length == 0 ? true : false) == false) {
            int i3 = 0;
            int length = iArr.length;
            while (i3 < length) {
                int i4 = iArr[i3];
                i3++;
                if (i4 != 0) {
                    return;
                }
            }
            downloadMedia();
        }
    }

    @Override
    public void onDestroy() {
        viewCache.clear();
    }

    @Override
    public int getLayoutId() {
        return au.com.dortelio.littletikes.R.layout.fragment_preview_image;
    }
}
