package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The game's one music player. A phone without an audio device stays silent: the error is
 * swallowed and play() leaves no player behind.
 */
public final class SoundPlayer
{

  private boolean enabled;
  private Player player;

  public void setEnabled(boolean on)
  {
    enabled = on;
  }

  /** Plays a MIDI resource loops times (-1 for ever), in place of what was playing. */
  public void play(String res, int loops)
  {
    // When disabled nothing starts, and music already playing goes on.
    if (!enabled)
      return;
    // Stopped first so only one player is ever open.
    stop();
    try
    {
      player = Manager.createPlayer(getClass().getResourceAsStream(res), "audio/midi");
      player.setLoopCount(loops);
      player.start();
    }
    catch (Exception e)
    {
      // Closes a half-made player, so a failure leaves player null.
      stop();
    }
  }

  public void stop()
  {
    if (player == null)
      return;
    try
    {
      player.stop();
    }
    catch (Exception e)
    {
    }
    // Closed even when stop threw.
    player.close();
    player = null;
  }
}
