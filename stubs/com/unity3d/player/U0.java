// Stand-in for the Unity player library's (obfuscated) video-player listener type com.unity3d.player.U0
// (not served by a registry here).
package com.unity3d.player;

public interface U0 {
}
