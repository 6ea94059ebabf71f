/*
 * Typed form of the cloud function's reply: an upgrade flag, a direction flag and the list of
 * packs. fromMap converts the reply map, and getGsonForUpdate supplies the Gson setup that both
 * parsing and pack storage use.
 */
package com.solvenix.smoqgames27.updatechecker;

import evolutions.EvolutionRequirementAdapter;

import com.solvenix.smoqgames27.evolutions.EvolutionObjective;
import com.solvenix.smoqgames27.evolutions.EvolutionObjectiveDeserializer;
import com.solvenix.smoqgames27.evolutions.EvolutionRequirement;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class UpgradeRequestResult {
  public boolean upgrade;

  public boolean directionUp;

  public UpgradeRequestPack[] data;

  /**
   * Round-trips the map through JSON so that Gson can build typed nested objects out of plain maps
   * and lists.
   */
  public static UpgradeRequestResult fromMap(Map<String, Object> map) {
    Gson gson = getGsonForUpdate();
    String json = gson.toJson(map);
    return gson.fromJson(json, UpgradeRequestResult.class);
  }

  /**
   * A new Gson is built on every call, with adapters registered for the evolution requirement and
   * objective types.
   */
  public static Gson getGsonForUpdate() {
    return new GsonBuilder()
            .registerTypeAdapter(
                    EvolutionRequirement.class,
                    new EvolutionRequirementAdapter()
            )
            .registerTypeAdapter(
                    EvolutionObjective.class,
                    new EvolutionObjectiveDeserializer()
            )
            .create();
  }
}
