package app.post;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class JsonListHelper {

    /** Stores the list under the given key and returns a fresh empty list. */
    public static ArrayList addListToJson(ArrayList list, JsonObject object, String tag) {
        // Gson serialises the list as it is now, so later changes to it do not reach the JSON.
        Gson gson = new Gson();
        object.add(tag, gson.toJsonTree(list));
        return new ArrayList();
    }
}
