/*
 * Carries one media item: title, text data, media type, URLs and thumbnail, post, uploader id and
 * name, a comment count, date, size, flags, tracks, two comment lists and poll options. Callers
 * set local values such as uploadedUrl, size, date, selected and fromGallery through setters.
 * mediaUrl, url, post, video, pinned, custom and tracks are read-only. A native ad can be attached
 * in the entry's place.
 */
package au.com.dortelio.entity;

import java.util.ArrayList;
import java.util.List;

public class MediaEntity extends BaseEntity {
    private String title;
    private String data;
    private String mediaType;
    private String mediaUrl;
    private String thumbnail;
    private String url;
    private String post;
    private String userId;
    private String username;
    private String uploadedUrl;
    /**
     * comments is a plain count kept apart from the two comment lists; setComments does not touch
     * them and they don't update it.
     */
    private int comments;
    /**
     * date and size are longs with no unit fixed here; both start at 0 until set.
     */
    private long date;
    private long size;
    private boolean video;
    /**
     * selected is the only flag with both a getter and a setter, so callers toggle it in place.
     */
    private boolean selected;
    /**
     * Write-only: setFromGallery stores it and nothing here reads it.
     */
    private boolean fromGallery;
    private boolean pinned;
    private boolean custom;
    private String tracks;
    /** A native ad shown in the feed in this entry's place (never sent or stored). */
    private transient com.google.android.gms.ads.formats.UnifiedNativeAd nativeAds;
    /**
     * messageComments (ArrayList) and allComments (List) are separate lists; nothing here keeps
     * them in step.
     */
    private ArrayList<CommentEntity> messageComments;
    private List<CommentEntity> allComments;
    /** The post's poll: its options (id and title); none when the post asks nothing. */
    private List<MediaEntity> pollOptions;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getPost() {
        return post;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUploadedUrl() {
        return uploadedUrl;
    }

    public void setUploadedUrl(String uploadedUrl) {
        this.uploadedUrl = uploadedUrl;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFromGallery(boolean fromGallery) {
        this.fromGallery = fromGallery;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isCustom() {
        return custom;
    }

    public String getTracks() {
        return tracks;
    }

    public ArrayList<CommentEntity> getMessageComments() {
        return messageComments;
    }

    public List<CommentEntity> getAllComments() {
        return allComments;
    }

    public List<MediaEntity> getPollOptions() {
        return pollOptions;
    }

    public com.google.android.gms.ads.formats.UnifiedNativeAd getNativeAds() {
        // Returns whatever setNativeAds stored. As the field is transient, Java serialization
        // leaves it null in a restored copy.
        return nativeAds;
    }

    public void setNativeAds(com.google.android.gms.ads.formats.UnifiedNativeAd nativeAds) {
        this.nativeAds = nativeAds;
    }
}
