/*
 * Binds comment rows of a post's detail screen into a RecyclerView. The constructor stores the
 * item list, keeps the signed-in user id from shared preferences and casts the hosting activity to
 * a BoardItemListener callback. onCreateViewHolder inflates item_post_details, and
 * CommentViewHolder caches its child views and attaches the delete, like-button and like-count
 * click listeners, each given the holder and this adapter. onBindViewHolder then fills those
 * cached views from the CommentEntity at the bound position. It reads several preference values
 * again on every bind, so it picks up their current values.
 */
package app.postdetails;

import app.adapter.BaseAdapter2;
import app.attendance.ClickDispatcher;
import app.attendance.ClickDispatcher2;
import app.attendance.ItemClickListener;
import app.listener.BoardItemListener;
import app.service.ResourceIds;
import app.util.DialogHelper;
import app.util.PrefsHolder;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import au.com.dortelio.entity.BaseEntity;
import au.com.dortelio.entity.CommentEntity;
import au.com.dortelio.entity.UserEntity;
import au.com.dortelio.littletikes.R;
import au.com.dortelio.mvvm.base.BaseActivity;
import au.com.dortelio.ui.view.CircularImageView;
import au.com.dortelio.ui.view.CustomClickTextView;
import au.com.dortelio.ui.view.CustomImageButton;
import au.com.dortelio.ui.view.MediaView;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CommentAdapter extends BaseAdapter2
{
    /**
     * Read once at construction, so a later change to pref_user_id is not seen here. It is an
     * empty string when the preferences are null or the key is missing.
     */
    public final String currentUserId;
    
    public CommentAdapter(final List<? extends BaseEntity> items, final BaseActivity context) {
        this.context = context;
        this.setItems(items);
        final SharedPreferences prefs = PrefsHolder.prefs;
        String s2;
        if (prefs == null) {
            s2 = "";
        }
        else {
            final String string = prefs.getString("pref_user_id", "");
            if (string == null) {
                s2 = "";
            }
            else {
                s2 = string;
            }
        }
        this.currentUserId = s2;
        // The activity must implement BoardItemListener; otherwise this cast throws
        // ClassCastException and the adapter is never built.
        this.callback = (BoardItemListener)context;
    }
    
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n) {
        final CommentViewHolder commentViewHolder = (CommentViewHolder)holder;
        // Every item at a bound position must be a CommentEntity, or this cast throws.
        final CommentEntity commentEntity = (CommentEntity)this.adapterItems.get(n);
        commentViewHolder.usernameView.setText(commentEntity.getUsername());
        final TextView timeView = commentViewHolder.timeView;
        final BaseEntity.DateEntity dateAdded = commentEntity.getDateAdded();
        timeView.setText(dateAdded.getTimeAgo(this.getContext()));
        final SharedPreferences prefs = PrefsHolder.prefs;
        String s2;
        if (prefs == null) {
            s2 = "-";
        }
        else {
            // The default "-" is non-empty, so a missing logo preference still passes the length
            // check below. Only an explicitly stored empty string turns the logo branch off.
            final String string = prefs.getString("PREF_CONFIG_FEATURE_LOGO", "-");
            if (string == null) {
                s2 = "-";
            }
            else {
                s2 = string;
            }
        }
        // Comments without a user or posted by the centre show the configured logo
        boolean showLogo = false;
        // Examples: a comment with a null or empty user id gets the logo; one whose user id equals
        // pref_centre_id gets the logo; any other user id gets that user's avatar.
        if (s2.length() > 0) {
            if (commentEntity.getUserId() == null || commentEntity.getUserId().length() == 0) {
                showLogo = true;
            }
            else {
                final SharedPreferences prefs2 = PrefsHolder.prefs;
                String s4;
                if (prefs2 == null) {
                    s4 = "";
                }
                else {
                    final String string2 = prefs2.getString("pref_centre_id", "");
                    if (string2 == null) {
                        s4 = "";
                    }
                    else {
                        s4 = string2;
                    }
                }
                // When pref_centre_id is missing, s4 is "", which never equals the non-empty user
                // id checked here, so the avatar is used.
                showLogo = Objects.equals(commentEntity.getUserId(), s4);
            }
        }
        final DialogHelper dialogHelper = DialogHelper.INSTANCE;
        if (showLogo) {
            final SharedPreferences prefs3 = PrefsHolder.prefs;
            String s5 = "-";
            if (prefs3 != null) {
                final String string3 = prefs3.getString("PREF_CONFIG_FEATURE_LOGO", "-");
                if (string3 != null) {
                    s5 = string3;
                }
            }
            // The same logo preference is read again. It is turned into a URL and loaded with no
            // extra options.
            final String logoUrl = dialogHelper.getLogoUrl(s5);
            dialogHelper.loadImage(this.getContext(), commentViewHolder.avatarView, logoUrl, null, null);
        }
        else {
            // The avatar is looked up from the comment's user id and user type.
            dialogHelper.loadAvatar(this.getContext(), commentViewHolder.avatarView, commentEntity.getUserId(), commentEntity.getUserType(), false);
        }
        final SharedPreferences prefs4 = PrefsHolder.prefs;
        String s6;
        if (prefs4 == null) {
            s6 = "";
        }
        else {
            final String string4 = prefs4.getString("pref_user_type", "");
            if (string4 == null) {
                s6 = "";
            }
            else {
                s6 = string4;
            }
        }
        // Only runs when the user type is empty or equals "parent", ignoring case. The front
        // layout is selected when the comment was written by someone other than currentUserId. For
        // other user types, setSelected is not called on this bind.
        if (s6.length() == 0 || kotlin.text.StringsKt.equals(s6, "parent", true)) {
            final ConstraintLayout frontLayout = commentViewHolder.frontLayout;
            frontLayout.setSelected(!Objects.equals(commentEntity.getUserId(), this.currentUserId));
        }
        final String comment = commentEntity.getComment();
        // XOR with true negates the test, so the text is shown only for a non-null, non-empty
        // comment and is hidden otherwise.
        if ((comment == null || comment.length() == 0) ^ true) {
            commentViewHolder.commentView.setVisibility(View.VISIBLE);
            final TextView commentView = commentViewHolder.commentView;
            commentView.setText(commentEntity.getComment());
        }
        else {
            commentViewHolder.commentView.setVisibility(View.GONE);
        }
        final String mediaUrl = commentEntity.getMediaUrl();
        if ((mediaUrl == null || mediaUrl.length() == 0) ^ true) {
            commentViewHolder.mediaView.setVisibility(View.VISIBLE);
            final MediaView mediaView = commentViewHolder.mediaView;
            // The context is cast back to BaseActivity, which is the type the constructor
            // received.
            mediaView.setMedia((BaseActivity)this.getContext(), commentEntity.getMediaUrl());
        }
        else {
            commentViewHolder.mediaView.setVisibility(View.GONE);
        }
        // Runs only when at least one like exists. The loop stops at the first liker whose id
        // matches pref_user_id. Example: three likers with the current user second gives the text
        // "3" and the liked icon after two iterations.
        if ((commentEntity.getLikedBy() == null || commentEntity.getLikedBy().isEmpty()) ^ true) {
            final Iterator<UserEntity> iterator = commentEntity.getLikedBy().iterator();
            boolean likedByMe = false;
            while (iterator.hasNext()) {
                final String userId = iterator.next().getUserId();
                final SharedPreferences prefs5 = PrefsHolder.prefs;
                String s7;
                if (prefs5 == null) {
                    s7 = "";
                }
                else {
                    final String string5 = prefs5.getString("pref_user_id", "");
                    if (string5 == null) {
                        s7 = "";
                    }
                    else {
                        s7 = string5;
                    }
                }
                if (Objects.equals(userId, s7)) {
                    likedByMe = true;
                    break;
                }
            }
            final TextView likeCountView = commentViewHolder.likeCountView;
            final List<UserEntity> likedBy = commentEntity.getLikedBy();
            likeCountView.setText(String.valueOf(likedBy.size()));
            commentViewHolder.likeButton.setImageResource(likedByMe ? R.drawable.ic_action_liked : R.drawable.ic_action_like_border);
        }
        else {
            // With no likes, the count is "0" and ic_action_like is used, not the border icon
            // chosen for a list that holds likes without the current user.
            commentViewHolder.likeCountView.setText("0");
            commentViewHolder.likeButton.setImageResource(R.drawable.ic_action_like);
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        final View inflate = LayoutInflater.from(this.getContext()).inflate(R.layout.item_post_details, viewGroup, false);
        return new CommentViewHolder(inflate);
    }
    
    public final class CommentViewHolder extends RecyclerView.ViewHolder
    {
        public static final int VIEW_TYPE = 0;
        public final ImageView avatarView;
        public final TextView commentView;
        public final ConstraintLayout frontLayout;
        public final ImageView likeButton;
        public final TextView likeCountView;
        public final MediaView mediaView;
        public final TextView timeView;
        public final TextView usernameView;

        /**
         * Each view is found by id and cast to its custom type, which must match the layout or the
         * cast throws. After the fields are set, three click listeners are attached, each holding
         * this holder and the enclosing adapter.
         */
        public CommentViewHolder(final View view) {
            super(view);
            final CircularImageView avatarView = (CircularImageView)view.findViewById(ResourceIds.post_cmt_imv_avatar);
            this.avatarView = avatarView;
            final CustomClickTextView usernameView = (CustomClickTextView)view.findViewById(ResourceIds.post_cmt_txt_username);
            this.usernameView = usernameView;
            final CustomClickTextView timeView = (CustomClickTextView)view.findViewById(ResourceIds.post_cmt_txt_time);
            this.timeView = timeView;
            final CustomClickTextView commentView = (CustomClickTextView)view.findViewById(ResourceIds.post_cmt_txt_post);
            this.commentView = commentView;
            final ConstraintLayout frontLayout = (ConstraintLayout)view.findViewById(ResourceIds.item_comment_view_front);
            this.frontLayout = frontLayout;
            final MediaView mediaView = (MediaView)view.findViewById(ResourceIds.post_cmt_media_view);
            this.mediaView = mediaView;
            final CustomImageButton likeButton = (CustomImageButton)view.findViewById(ResourceIds.post_cmt_imv_like);
            this.likeButton = likeButton;
            final CustomClickTextView likeCountView = (CustomClickTextView)view.findViewById(ResourceIds.post_cmt_tv_like);
            this.likeCountView = likeCountView;
            ((CustomClickTextView)view.findViewById(ResourceIds.item_home_btn_delete)).setOnClickListener(new ClickDispatcher2(this, CommentAdapter.this));
            ((CustomImageButton)view.findViewById(ResourceIds.post_cmt_imv_like)).setOnClickListener(new ItemClickListener(CommentAdapter.this, this));
            ((CustomClickTextView)view.findViewById(ResourceIds.post_cmt_tv_like)).setOnClickListener(new ClickDispatcher(CommentAdapter.this, this));
        }
    }
}
