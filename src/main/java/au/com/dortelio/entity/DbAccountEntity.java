/*
 * Maps a saved login to a row of the Room table "account", keyed by id. Room reads columns through
 * the getters. With private fields and no setters, it builds rows through the five-argument
 * constructor, whose parameter names match the fields.
 */
package au.com.dortelio.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** An account saved on the device, to switch to without typing it again. */
@Entity(tableName = "account")
public class DbAccountEntity {
    /**
     * id is the primary key and must not be null. A second row with the same id collides with the
     * first rather than adding another account.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String firstName;
    private String surName;
    private String email;
    /**
     * The password is stored exactly as passed to the constructor, in the same row as the email.
     */
    private String password;

    public DbAccountEntity(@NonNull String id, String firstName, String surName, String email, String password) {
        this.id = id;
        this.firstName = firstName;
        this.surName = surName;
        this.email = email;
        this.password = password;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getSurName() {
        return surName;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
