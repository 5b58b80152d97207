/*
 * Empties the program table in a single Room delete statement.
 */
package au.com.dortelio.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface ProgramDao {

    @Query("DELETE FROM program")
    void clear();
}
