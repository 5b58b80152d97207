package au.com.dortelio.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the local program table, which log out clears. */
@Entity(tableName = "program")
public class DbProgramEntity {
    @PrimaryKey
    @NonNull
    public String id = "";
}
