package deserializers;

import au.com.dortelio.entity.ChildDetailEntity;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * Reads the child detail answer into a ChildDetailEntity, with a plain Gson of its own (the
 * context's would call this adapter again).
 */
public final class ChildDetailDeserializer implements JsonDeserializer<ChildDetailEntity> {

    @Override
    public ChildDetailEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new Gson().fromJson(json, ChildDetailEntity.class);
    }
}
