/*
 * Shows one media url, read from the "bundle_url" argument, and chooses how to show it in
 * bindPreview by the file type that DialogHelper reports. Video and audio play in an ExoPlayer
 * PlayerView, links matching a YouTube pattern play in an embedded YouTubePlayerView, and anything
 * else goes to a zoomable TouchImageView through DialogHelper.loadImage; a pdf also gets a panel
 * that opens the url. The ExoPlayer follows the lifecycle: onPause and onStop release it after
 * saving position and window index, and onResume rebuilds it so initializePlayer can seek back to
 * that point. The save button leads to downloadMedia, which runs BackgroundTask off the main
 * thread behind a loading dialog. Views are looked up through a per-instance cache.
 */
package app.preview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import au.com.dortelio.mvvm.base.BaseActivity;




import io.reactivex.internal.operators.observable.ObservableFromCallable;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ortiz.touchview.TouchImageView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import app.adapter.BaseFragment;
import app.dispatch.CallbackDispatcher;
import app.service.ResourceIds;
import app.util.DialogHelper;
import app.widget.ConfirmDialog;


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





import kotlin.jvm.internal.Intrinsics;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.util.OpenHashSet;
import io.reactivex.plugins.RxJavaPlugins;

public final class PreviewFragment extends BaseFragment {
    public static final int ZERO = 0;

    /**
     * An empty url means there is nothing to show: bindPreview and onResume both do nothing in
     * that case.
     */
    public String url = "";
    /**
     * The loading dialog. bindPreview makes it non-cancelable and sets its message,
     * showLoadingDialog shows it, and hideLoadingDialog dismisses it.
     */
    public ConfirmDialog dialogHelper = new ConfirmDialog();

    public YouTubePlayer youTubePlayer;
    /**
     * Written by releasePlayer and read back by initializePlayer, so a rebuilt player resumes
     * where the old one stopped. They start at 0, so the first player starts at the beginning.
     */
    public long playbackPosition;
    public int windowIndex;
    public boolean playWhenReady;
    /**
     * Null before the first build and after each release; onResume uses the null to decide whether
     * to rebuild.
     */
    public SimpleExoPlayer player;
    /**
     * Maps view id to view. Filled by findViewById and cleared in onDestroyView and onDestroy, so
     * views from a destroyed hierarchy are not handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Shows the loading dialog, then runs BackgroundTask as a callable and hands its result to
     * CallbackDispatcher.
     */
    public final void downloadMedia() {
        showLoadingDialog();
        BackgroundTask backgroundTask = new BackgroundTask(this);
        // subscribeOn puts the callable on an io thread wherever it appears in the chain, while
        // observeOn delivers the result to CallbackDispatcher on the main thread.
        Disposable disposable = RxJavaPlugins.onAssembly(new ObservableFromCallable<>(backgroundTask)).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CallbackDispatcher(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        Objects.requireNonNull(disposable, "disposable is null");
        try {
            new OpenHashSet<>().add(disposable);
        } catch (Throwable e2) {
            throw e2;
        }
    }

    /**
     * Builds a fresh player each time it is called, so releasePlayer must have cleared the
     * previous one first; onResume and bindPreview call it only for video or audio.
     */
    public final void initializePlayer() {
        // Build the player and attach it to the view
        BaseActivity activity = getBaseActivity();
        this.player = new SimpleExoPlayer.Builder(activity, new DefaultRenderersFactory(activity)).setLoadControl(new DefaultLoadControl())
                .setTrackSelector(new DefaultTrackSelector(activity)).build();
        ((PlayerView) findViewById(ResourceIds.fragment_preview_vv)).setPlayer(this.player);
        // Restores the state saved by releasePlayer. Playback starts by itself only if
        // playWhenReady is true when the player is built.
        this.player.setPlayWhenReady(this.playWhenReady);
        this.player.seekTo(this.windowIndex, this.playbackPosition);
        Uri uri = Uri.parse(this.url);
        Intrinsics.checkNotNullExpressionValue(uri, "uri");
        // Media item and media source for the URL; it replaces earlier items rather than appending.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(requireContext(), "exoplayer-codelab"),
                new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(uri));
        // Passing false for resetPosition keeps the position set by seekTo above; that is why the
        // seek can come before the media is set.
        this.player.setMediaSources(Collections.singletonList(mediaSource), false);
        // Starts loading the media. Without prepare the player stays idle even with playWhenReady
        // set.
        this.player.prepare();
    }

    /**
     * Does nothing when no player exists, so the back-to-back calls from onPause and onStop
     * release it only once.
     */
    public final void releasePlayer() {
        SimpleExoPlayer exoPlayer = this.player;
        if (exoPlayer != null) {
            Intrinsics.checkNotNull(exoPlayer);
            // Position and window index must be read before release, because the player cannot be
            // used afterwards.
            this.playbackPosition = exoPlayer.getCurrentPosition();
            SimpleExoPlayer exoPlayer2 = this.player;
            Intrinsics.checkNotNull(exoPlayer2);
            this.windowIndex = exoPlayer2.getCurrentWindowIndex();
            SimpleExoPlayer exoPlayer3 = this.player;
            Intrinsics.checkNotNull(exoPlayer3);
            // Release the player and its components
            exoPlayer3.release();
            this.player = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before the release, so a player rebuilt later starts paused unless onResume sets
        // the flag again. It also stops showLoadingDialog from showing the dialog while the
        // fragment is paused.
        playWhenReady = false;
        releasePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped for an empty url. Otherwise playback is armed and a missing player is rebuilt.
        if ((url.length() == 0 ? true : false) == false) {
            playWhenReady = true;
            // A player that still exists is kept. After onPause or onStop the field is null, so
            // the player is recreated here for video or audio urls only.
            if (this.player == null) {
                DialogHelper dialogHelper2 = DialogHelper.instance;
                if (Intrinsics.areEqual(dialogHelper2.getFileType(url), "video") || Intrinsics.areEqual(dialogHelper2.getFileType(url), "audio")) {
                    initializePlayer();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    /**
     * Shows the dialog only when it is not already on screen and playWhenReady is true. Because
     * that flag starts false and only onResume sets it, calls made while the fragment is not
     * resumed show nothing.
     */
    public void showLoadingDialog() {
        Dialog dialog = this.dialogHelper.getDialog();
        // getDialog returns null before the dialog has first been shown; that case counts as not
        // showing.
        boolean showing = (dialog != null ? dialog.isShowing() : false) == true;
        if (!showing && playWhenReady) {
            dialogHelper.show(getChildFragmentManager(), "");
        }
    }

    /**
     * Any exception thrown by dismiss is swallowed, so the image-load callbacks can call this
     * without failing.
     */
    public void hideLoadingDialog() {
        try {
            dialogHelper.dismiss();
        } catch (Exception e2) { }
    }

    /**
     * Looks the id up in the cache first and searches the fragment's view only on a miss. For
     * example, the first call for fragment_preview_vv searches the hierarchy and stores the
     * result, and later calls return the stored view. Misses are not cached, and the result is
     * null when the fragment has no view or the id is absent.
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
        // A missing argument is treated as an empty url, which leaves the screen unbound.
        String bundleUrl = requireArguments().getString("bundle_url");
        if (bundleUrl == null) {
            bundleUrl = "";
        }
        url = bundleUrl;
        if ((bundleUrl.length() == 0) == false) {
            // The YouTube view is registered as a lifecycle observer for every non-empty url,
            // whatever its type.
            getLifecycle().addObserver((YouTubePlayerView) findViewById(ResourceIds.fragment_preview_youtube_player));
            ConfirmDialog dialog = dialogHelper;
            dialog.cancelable = false;
            dialog.message = "L O A D I N G ...";
            ((ImageButton) findViewById(ResourceIds.fragment_preview_btn_save)).setOnClickListener(new PreviewClickListener(this, 0));
            DialogHelper dialogHelper2 = DialogHelper.instance;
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
                    // Runs once the embedded player is ready. It keeps the player and loads the
                    // video whose id it extracts from the url.
                    YouTubePlayerCallback readyListener = new YouTubePlayerCallback() {
                        @Override
                        public void onYouTubePlayer(YouTubePlayer youTubePlayer) {
                            Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
                            PreviewFragment fragment = PreviewFragment.this;
                            fragment.youTubePlayer = youTubePlayer;
                            String videoUrl = fragment.url;
                            Intrinsics.checkNotNullParameter(videoUrl, "url");
                            // Removes the "&feature=youtu.be" marker so it cannot end up inside
                            // the extracted id.
                            String cleanedUrl = kotlin.text.StringsKt.replace(videoUrl, "&feature=youtu.be", "", false);
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                            String lowerUrl = cleanedUrl.toLowerCase(locale);
                            Intrinsics.checkNotNullExpressionValue(lowerUrl, "this as java.lang.String).toLowerCase(locale)");
                            String videoId;
                            if (lowerUrl.contains("youtu.be")) {
                                // Short links carry the id after the last slash
                                videoId = cleanedUrl.substring(cleanedUrl.lastIndexOf("/") + 1);
                                Intrinsics.checkNotNullExpressionValue(videoId, "this as java.lang.String).substring(startIndex)");
                            } else {
                                Matcher idMatcher = Pattern.compile("(?<=watch\\?v=|watch/|/videos/|embed/)[^#&?]*").matcher(cleanedUrl);
                                if (idMatcher.find()) {
                                    videoId = idMatcher.group();
                                } else {
                                    videoId = null;
                                }
                            }
                            // With no id found, for example for a user/ link, nothing is loaded
                            // and the player stays empty.
                            if (videoId != null) {
                                YouTubePlayer loadedPlayer = PreviewFragment.this.youTubePlayer;
                                if (loadedPlayer == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("mYoutubePlayer");
                                    throw null;
                                }
                                // Starts the video from 0 seconds.
                                loadedPlayer.loadVideo(videoId, 0.0F);
                            }
                        }
                    };
                    Objects.requireNonNull(playerView);
                    playerView.getYouTubePlayerWhenReady(readyListener);
                    YouTubePlayerView fullScreenView = (YouTubePlayerView) findViewById(ResourceIds.fragment_preview_youtube_player);
                    // Entering and leaving fullscreen switch both the activity's requested
                    // orientation and its window flags.
                    YouTubePlayerFullScreenListener fullScreenListener = new YouTubePlayerFullScreenListener() {
                        @Override
                        @SuppressLint("SourceLockedOrientationActivity")
                        public void onYouTubePlayerExitFullScreen() {
                            int zero = ZERO;
                            // Leaving fullscreen locks the activity to portrait and swaps
                            // FLAG_FULLSCREEN for FLAG_FORCE_NOT_FULLSCREEN.
                            PreviewFragment.this.getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            PreviewFragment.this.getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            PreviewFragment.this.getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        }

                        @Override
                        public void onYouTubePlayerEnterFullScreen() {
                            int zero = ZERO;
                            // Entering fullscreen lets the sensor choose any orientation and swaps
                            // the flags the other way.
                            PreviewFragment.this.getBaseActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                            PreviewFragment.this.getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                            PreviewFragment.this.getBaseActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        }
                    };
                    Objects.requireNonNull(fullScreenView);
                    fullScreenView.addFullScreenListener(fullScreenListener);
                } else {
                    // The image view is sized to the default display's width and height in pixels.
                    DisplayMetrics metrics = new DisplayMetrics();
                    getBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    ((TouchImageView) findViewById(ResourceIds.fragment_preview_imv)).setLayoutParams(new RelativeLayout.LayoutParams(metrics.widthPixels, metrics.heightPixels));
                    // For a pdf the save button becomes INVISIBLE, so it keeps its space in the
                    // layout, and the PDF panel opens the url through mode 1. The pdf still goes
                    // on through the image load below.
                    if (Intrinsics.areEqual(dialogHelper2.getFileType(url), "pdf")) {
                        ((ImageButton) findViewById(ResourceIds.fragment_preview_btn_save)).setVisibility(View.INVISIBLE);
                        ((LinearLayout) findViewById(ResourceIds.fragment_preview_ll_pdf)).setVisibility(View.VISIBLE);
                        ((LinearLayout) findViewById(ResourceIds.fragment_preview_ll_pdf)).setOnClickListener(new PreviewClickListener(this, 1));
                    }
                    // The dialog shown here is dismissed by whichever of the two listener
                    // callbacks Glide calls.
                    showLoadingDialog();
                    ((TouchImageView) findViewById(ResourceIds.fragment_preview_imv)).setVisibility(View.VISIBLE);
                    dialogHelper2.loadImage(requireContext(), (TouchImageView) findViewById(ResourceIds.fragment_preview_imv), dialogHelper2.getImageSource(url, 0), null, new RequestListener<Object>() {
                        @Override
                        public boolean onLoadFailed(GlideException q_2Var, Object obj, Target<Object> h_2Var, boolean z) {
                            PreviewFragment.this.hideLoadingDialog();
                            // Returning false lets Glide carry on with its default failure
                            // handling for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object obj, Object obj2, Target<Object> h_2Var, DataSource a2Var, boolean z) {
                            Drawable drawable = (Drawable) obj;
                            PreviewFragment.this.hideLoadingDialog();
                            // Returning false lets Glide put the loaded drawable into the
                            // TouchImageView itself.
                            return false;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i2, String[] strArr, int[] iArr) {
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
        super.onDestroy();
        // Clears the cache again here as well as in onDestroyView.
        viewCache.clear();
    }

    @Override
    public int getLayoutId() {
        return au.com.dortelio.littletikes.R.layout.fragment_preview_image;
    }
}
