/*
 * Reply holder: squads, the current time, and wrong-version and maintenance flags that default to
 * false.
 */
package com.solvenix.smoqgames27.predictor;

import java.util.List;

public class PredictorSquadsResult {
    public List<PredictorSquad> squads;
    public long currentTime;
    public boolean wrongVersion = false;
    public boolean maintenance = false;
}
