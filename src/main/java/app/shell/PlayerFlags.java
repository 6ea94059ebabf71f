/*
 * Per-instance player flags with their defaults, plus one static debugging switch shared by all
 * instances.
 */
package app.shell;

public final class PlayerFlags
{
  public static boolean debugging = false;
  public boolean paused = false;
  public boolean fullscreen = false;
  public boolean enabled = true;
  public boolean muted = false;
}
