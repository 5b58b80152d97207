package app.serializer;

import au.com.dortelio.entity.UserEntity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * One person of a drill record as the server takes it: the id and name that their type uses
 * (children by child id and name, staff by staff id and name, visitors by their own), and the type.
 */
public final class UserEntitySerializer implements JsonSerializer<UserEntity> {

    @Override
    public JsonElement serialize(UserEntity user, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        String userType = String.valueOf(user.getUserType());
        json.addProperty("Id", userType.equals("children") ? user.getChildId() : userType.equals("staff") ? user.getStaffId() : user.getId());
        json.addProperty("Name", userType.equals("children") ? user.getChild() : userType.equals("staff") ? user.getStaffName() : user.getName());
        json.addProperty("UserType", userType);
        return json;
    }
}
