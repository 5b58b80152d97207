package app.evacuation;

import au.com.dortelio.entity.UserEntity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the list of people in a drill record.
 */
public final class EvacuationListType extends TypeToken<List<UserEntity>> {
}
