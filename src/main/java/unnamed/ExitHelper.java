package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.valroto.chicken.MenuScreen;

/**
 * The game's canvas and its loop: every frame delay, unless paused, the game is updated and then
 * painted. A key press reaches the game as one bit: digit n is 1 << n, then up, down, left, right,
 * fire, the left and the right soft key from 1024 to 65536. It also hosts the community screens:
 * setting nextScreen opens one by its id, and while one is open it is painted, updated and given
 * the keys in the game's place, with the dialogs and the loading notice over it.
 */
public final class ExitHelper extends Canvas implements Runnable
{

  private static MIDlet midlet;
  static MenuScreen game;
  private boolean paused;
  /** Ids of the screens that only the community home opens, and of the game itself. */
  static final int GAME = 1, ARENA = 6, PROFILE = 7, MY_GAMES = 8;
  /** The id of the community screen to open at the next frame; GAME returns to the game. */
  public int nextScreen = -1;
  BaseScreen screen;

  public ExitHelper(MIDlet m)
  {
    midlet = m;
    // Screens reach the canvas through Loader.app, so it is set before any screen opens.
    Loader.app = this;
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
      // While paused the loop still sleeps and polls until showNotify clears the flag.
      if (!paused)
      {
        tick();
        repaint();
        // Waits for the paint to end, so the next tick never runs during a paint.
        serviceRepaints();
      }
      try
      {
        Thread.sleep(GameContext.getInstance().getFrameDelay());
      }
      catch (InterruptedException e)
      {
        // An interrupt ends the loop, and with it every frame.
        return;
      }
    }
  }

  /** One frame: the screen asked for opens, then the open screen or its dialog, or the game, moves. */
  void tick()
  {
    if (nextScreen >= 0)
    {
      int id = nextScreen;
      // Cleared before opening, so a constructor may set nextScreen for the next frame.
      nextScreen = -1;
      // An id open does not know, as GAME, gives null and hands the frames back to the game.
      screen = open(id);
    }
    // Taken once per frame, so everything this frame sees the same key.
    KeyInput.current.next();
    if (screen == null)
    {
      game.update();
      return;
    }
    // While the loading notice shows, neither the screen nor a dialog takes keys.
    if (Loader.loading)
      return;
    int top = topDialog();
    DialogAction dialog = Loader.dialogs[top];
    int key = KeyInput.current.rawKey;
    // With a dialog up, the screen beneath is frozen and only the soft keys answer.
    if (dialog == null)
      screen.update();
    else if (key == KeyInput.SOFT_LEFT || key == KeyInput.SOFT_RIGHT)
    {
      // Cleared before perform, so perform may put up another dialog.
      Loader.dialogs[top] = null;
      dialog.selectedOption = key == KeyInput.SOFT_LEFT ? 1 : 0;
      dialog.perform();
    }
  }

  private static BaseScreen open(int id)
  {
    switch (id)
    {
    case 5:
      return new FriendListScreen();
    case 52:
      return new AddFriendScreen();
    case 53:
      return new FriendResultScreen();
    case 111:
      return new FriendScreen();
    case 9:
      return new MessageScreen();
    case 2:
      return new RankingScreen();
    case 0:
    case 3:
      return new HomeScreen();
    case ARENA:
      return new LevelSelectScreen();
    case PROFILE:
      return new ProfileEditor();
    case MY_GAMES:
      return new GameListScreen();
    }
    return null;
  }

  protected void paint(Graphics g)
  {
    if (screen == null)
    {
      game.render(g);
      return;
    }
    if (Loader.loading)
    {
      drawBox(g, "加载中，请稍候…");
      return;
    }
    screen.paint(g);
    DialogAction dialog = Loader.dialogs[topDialog()];
    if (dialog != null)
      drawBox(g, dialog.message);
  }

  /** The dialog shown and answered: the question when there is one, else the notice. */
  private static int topDialog()
  {
    // Slot 1 holds the question and wins over the notice in slot 0.
    return Loader.dialogs[1] != null ? 1 : 0;
  }

  /** A box with a message in the middle of the screen. */
  private void drawBox(Graphics g, String message)
  {
    int w = getWidth(), h = getHeight();
    g.setColor(0xffffff);
    // A 60 px box, 10 px in from each side, centred on the screen's middle.
    g.fillRect(10, h / 2 - 30, w - 20, 60);
    g.setColor(0x336699);
    g.drawRect(10, h / 2 - 30, w - 20, 60);
    g.setFont(Fonts.defaultFont);
    g.drawString(message, w / 2, h / 2, Graphics.BASELINE | Graphics.HCENTER);
  }

  protected void showNotify()
  {
    // Coming back to the canvas, as from the text box, resumes the loop.
    paused = false;
  }

  public void keyPressed(int keyCode)
  {
    if (screen != null)
    {
      // Soft keys keep their raw codes; others pass their game action, or the raw code when they
      // have none.
      int action = keyCode == KeyInput.SOFT_LEFT || keyCode == KeyInput.SOFT_RIGHT ? 0 : getGameAction(keyCode);
      KeyInput.current.press(action == 0 ? keyCode : action, action);
      return;
    }
    int mask = toMask(keyCode);
    // onKey gets the key only when onKeyPressed does not take it.
    if (mask != 0 && !game.onKeyPressed(mask))
      game.onKey(mask);
  }

  private int toMask(int keyCode)
  {
    // Digits map to bits 1 to 512: key 5 gives 32.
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
    // Keys with no mapping give 0 and are dropped.
    return 0;
  }
}
