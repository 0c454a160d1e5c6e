package app.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/** Strings as the server sends them: null reads as "", a number as its text, an object or array as its JSON. */
public class StringAdapter implements JsonSerializer<String>, JsonDeserializer<String> {

    public String deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (element.isJsonNull()) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    public JsonElement serialize(String src, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
