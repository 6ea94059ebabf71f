/*
 * Hook that SbcChildBuilder calls once during each build, with the builder, the enclosing
 * challenge map, the built challenge and a boolean flag.
 */
package app.sbc;

import java.util.Map;

public interface SbcBuildStep {
    void apply(SbcChildBuilder sbcBuilder, Map allChallenges, SbcChallenge result, boolean noSbc);
}
