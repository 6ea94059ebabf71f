// Stand-in for the Unity player library's (obfuscated) release task type com.unity3d.player.h0 (not
// served by a registry here).
package com.unity3d.player;

public interface h0 {

    void a();
}
