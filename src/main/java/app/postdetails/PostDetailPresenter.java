/*
 * Loads a media item and its comments for the post detail view. loadMedia reads the user id, token
 * and centre id from shared preferences, each defaulting to an empty string, and enqueues a
 * getMedia call with them and the media id. The callback flattens the media and its comments into
 * one list for showComments, then hides loading. Callbacks in this package call loadMedia again to
 * refresh the screen after a like.
 */
package app.postdetails;

import android.content.SharedPreferences;

import app.api.NotificationService;
import app.base.BasePresenter;
import app.base.BaseView;
import app.api.ApiCallback;
import app.api.ApiClientFactory;
import app.util.PrefsHolder;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.MediaEntity;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public final class PostDetailPresenter extends BasePresenter<PostDetailView> {
    /**
     * s is the media id sent to getMedia. b is passed through unchanged as the second argument of
     * showComments.
     */
    public final void loadMedia(final String s, final boolean b) {
        // A new ApiClientFactory is created on each call, and its service field supplies the API
        // interface.
        final NotificationService service = new ApiClientFactory().service;
        final SharedPreferences prefs = PrefsHolder.prefs;
        String string;
        if (prefs == null) {
            string = "";
        } else {
            final String string2 = prefs.getString("pref_user_id", "");
            if (string2 == null) {
                string = "";
            } else {
                string = string2;
            }
        }
        final SharedPreferences prefs2 = PrefsHolder.prefs;
        String string3;
        if (prefs2 == null) {
            string3 = "";
        } else {
            final String string4 = prefs2.getString("pref_user_tkn", "");
            if (string4 == null) {
                string3 = "";
            } else {
                string3 = string4;
            }
        }
        final SharedPreferences prefs3 = PrefsHolder.prefs;
        String s2;
        if (prefs3 == null) {
            s2 = "";
        } else {
            final String string5 = prefs3.getString("pref_centre_id", "");
            if (string5 == null) {
                s2 = "";
            } else {
                s2 = string5;
            }
        }
        final Call<MediaEntity> p5 = service.getMedia(string, string3, s2, s);
        p5.enqueue(new ApiCallback<MediaEntity>() {
            @Override
            public void onFailure(Call<MediaEntity> call, Throwable t) {
                // On failure only the loading indicator is hidden; showComments is not called, so
                // the view keeps what it showed before.
                super.onFailure(call, t);
                BaseView view = PostDetailPresenter.this.view;
                PostDetailView postDetailView = (PostDetailView) view;
                if (postDetailView != null) {
                    postDetailView.hideLoading();
                }
            }

            @Override
            public void onResponse(final Call<MediaEntity> apiCall, final Response<MediaEntity> apiResponse) {
                final MediaEntity mediaEntity = apiResponse.body();
                // A missing body and the result "media_not_found" are treated alike: showComments
                // receives null instead of a list.
                if (mediaEntity == null || (mediaEntity.getResult() != null && Objects.equals(mediaEntity.getResult(), "media_not_found"))) {
                    final PostDetailView view = (PostDetailView) PostDetailPresenter.this.view;
                    if (view != null) {
                        view.showComments(null, b);
                    }
                } else {
                    // The media itself is always at index 0 and its comments follow in their given
                    // order. Example: media with two comments gives a list of size 3. A null
                    // comment list gives a list holding just the media.
                    final ArrayList<BaseEntity> list = new ArrayList<BaseEntity>();
                    list.add(mediaEntity);
                    if (mediaEntity.getAllComments() != null) {
                        list.addAll(mediaEntity.getAllComments());
                    }
                    final PostDetailView view2 = (PostDetailView) PostDetailPresenter.this.view;
                    if (view2 != null) {
                        view2.showComments(list, b);
                    }
                }
                // The view is re-read after showComments, and loading is hidden in both branches.
                // It stays visible only when the view has detached.
                final PostDetailView view3 = (PostDetailView) PostDetailPresenter.this.view;
                if (view3 != null) {
                    view3.hideLoading();
                }
            }
        });
    }
}
