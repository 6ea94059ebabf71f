/*
 * Connects challenge builders to SbcRepository. apply places a finished challenge through
 * putChallenge, either in the given sub-challenge map or, when none is given, in the top-level map
 * read at construction. The same code and requirement rules therefore hold for both.
 */
package app.sbc;

import java.util.HashMap;
import java.util.Map;

public class SbcServiceAdapter implements SbcBuildStep {
    private SbcRepository service;
    private Map challenges;
    private boolean keepChildBuilders;
    private Map childBuilders = new HashMap();

    public SbcServiceAdapter(SbcRepository service, boolean keepChildBuilders) {
        this.service = service;
        this.challenges = service.getChallenges();
        this.keepChildBuilders = keepChildBuilders;
    }

    @Override
    public void apply(SbcChildBuilder builder, Map userSubChallenge, SbcChallenge challenge, boolean addMinPlayersRequirement) {
        Map targetMap = userSubChallenge != null ? userSubChallenge : challenges;
        this.service.putChallenge(targetMap, challenge, addMinPlayersRequirement);
        // This runs after putChallenge, so a builder is recorded only for a challenge that was
        // accepted.
        if(keepChildBuilders) {
            this.childBuilders.put(challenge.code, builder);
        }
    }
}
