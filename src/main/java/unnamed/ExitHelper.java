package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.valroto.chicken.MenuScreen;

/**
 * The game's canvas and its loop: every frame delay, unless paused, the game is updated and then
 * painted. A key press reaches the game as one bit: digit n is 1 << n, then up, down, left, right,
 * fire, the left and the right soft key from 1024 to 65536.
 */
public final class ExitHelper extends Canvas implements Runnable
{

  private static MIDlet midlet;
  private static MenuScreen game;
  private boolean paused;

  public ExitHelper(MIDlet m)
  {
    midlet = m;
    setFullScreenMode(GameContext.getInstance().isFullScreen());
  }

  public static void setGame(MenuScreen screen)
  {
    game = screen;
  }

  public void setPaused(boolean pause)
  {
    paused = pause;
  }

  /** Ends the MIDlet. */
  public static void exit()
  {
    GameContext.getSound().stop();
    midlet.notifyDestroyed();
  }

  /** Feedback of kind 1, a vibration of the given length in tenths of a second. */
  public static void trigger(int kind, int length)
  {
    if (kind == 1)
      Display.getDisplay(midlet).vibrate(length * 100);
  }

  public void run()
  {
    while (true)
    {
      if (!paused)
      {
        game.update();
        repaint();
        serviceRepaints();
      }
      try
      {
        Thread.sleep(GameContext.getInstance().getFrameDelay());
      }
      catch (InterruptedException e)
      {
        return;
      }
    }
  }

  protected void paint(Graphics g)
  {
    game.render(g);
  }

  protected void showNotify()
  {
    paused = false;
  }

  public void keyPressed(int keyCode)
  {
    int mask = toMask(keyCode);
    if (mask != 0 && !game.onKeyPressed(mask))
      game.onKey(mask);
  }

  private int toMask(int keyCode)
  {
    if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9)
      return 1 << (keyCode - KEY_NUM0);
    // -6 and -7 are the soft keys' codes on MIDP phones.
    if (keyCode == -6 || keyCode == -7)
      return (keyCode == -6) != GameContext.getInstance().isSoftKeySwapped() ? 32768 : 65536;
    switch (getGameAction(keyCode))
    {
    case UP:
      return 1024;
    case DOWN:
      return 2048;
    case LEFT:
      return 4096;
    case RIGHT:
      return 8192;
    case FIRE:
      return 16384;
    }
    return 0;
  }
}
