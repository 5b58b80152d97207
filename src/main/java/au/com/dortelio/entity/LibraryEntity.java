/*
 * Holds one library item's ISBN number, title, description, picture and status on top of
 * BaseEntity, exposing each only through a getter.
 */
package au.com.dortelio.entity;

public class LibraryEntity extends BaseEntity {
    private String isbnNumber;
    private String title;
    private String description;
    private String picture;
    /**
     * Status is a free string; nothing here limits its values.
     */
    private String status;

    public String getIsbnNumber() {
        return isbnNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getStatus() {
        return status;
    }
}
