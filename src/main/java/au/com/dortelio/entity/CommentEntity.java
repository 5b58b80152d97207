/*
 * Holds one comment: its author's id, name and type, the comment text, an optional media URL, the
 * date it was added as DateEntity, and the users who liked it. All fields are read-only.
 */
package au.com.dortelio.entity;

import java.util.List;

public class CommentEntity extends BaseEntity {
    private String userId;
    private String username;
    private String userType;
    private String comment;
    private String mediaUrl;
    private BaseEntity.DateEntity dateAdded;
    /**
     * likedBy is returned as held and is null when never filled, so a like count needs a null
     * check before size().
     */
    private List<UserEntity> likedBy;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserType() {
        return userType;
    }

    public String getComment() {
        return comment;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public BaseEntity.DateEntity getDateAdded() {
        return dateAdded;
    }

    public List<UserEntity> getLikedBy() {
        return likedBy;
    }
}
