/*
 * Gson deserializer that rebuilds an EvolutionObjective from its three stored fields by calling
 * the constructor. This recreates the transient relocator, string ids and scorer, and checks the
 * total again.
 */
package com.solvenix.smoqgames27.evolutions;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class EvolutionObjectiveDeserializer implements JsonDeserializer<EvolutionObjective> {
    @Override
    public EvolutionObjective deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        // The enums are decoded through the context. "total" must be present, because a missing
        // member makes get return null and the getAsInt call then fails.
        MatchType matchType = context.deserialize( jsonObject.get("matchType"),MatchType.class);
        EvolutionTaskType evolutionTaskType = context.deserialize(jsonObject.get("evolutionTaskType"), EvolutionTaskType.class);
        int total = jsonObject.get("total").getAsInt();

        return new EvolutionObjective(matchType, evolutionTaskType, total);
    }
}
