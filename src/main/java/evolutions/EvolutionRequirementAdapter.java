/*
 * Gson adapter that stores each EvolutionRequirement as an object with two fields: type holds the
 * concrete class name and data holds its fields. Reading resolves the named class and deserializes
 * data into it.
 */
package evolutions;

import com.solvenix.smoqgames27.evolutions.EvolutionRequirement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

// Writes the concrete requirement class name next to its data so the subclass can be restored
public class EvolutionRequirementAdapter implements JsonSerializer, JsonDeserializer {
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return this.serializeRequirement((EvolutionRequirement) src, typeOfSrc, context);
    }

    @Override
    public EvolutionRequirement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        // Because class names are stored in the JSON, renaming or moving a requirement class makes
        // saved data fail here with a RuntimeException wrapping ClassNotFoundException.
        String className = object.get("type").getAsString();
        json = object.get("data");

        try {
            EvolutionRequirement requirement = (EvolutionRequirement)context.deserialize(json, Class.forName(className));
            return requirement;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public JsonElement serializeRequirement(EvolutionRequirement requirement, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = new JsonObject();
        object.add("type", new JsonPrimitive(requirement.getClass().getName()));
        // Serialization goes through the context, which uses the object's runtime class, so the
        // subclass's own fields are written.
        object.add("data", context.serialize(requirement));
        return object;
    }
}
