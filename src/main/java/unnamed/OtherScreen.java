package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What every game screen shares: the splash, the exit confirmation, the link screen, the way into
 * the community and the score upload.
 */
public abstract class OtherScreen
{

  protected GameContext context = GameContext.getInstance();

  /** Frames the splash stays up, about two seconds at the game's frame delay. */
  private static final int SPLASH_FRAMES = 25;
  private int splashFrame = 0;
  private boolean splashSkipped = false;
  private boolean exitConfirm = false;
  private boolean online = false;
  private int pendingAction = 0;
  private byte submitState = -1;

  public abstract void drawButtons(Graphics graphics, byte left, byte right);

  public abstract void setState(byte state);

  /**
   * Draws the vendor's splash; true once it has been shown long enough, or, when skippable, once
   * a key was pressed.
   */
  protected final boolean drawSplash(Graphics g, boolean skippable)
  {
    drawText(g, 0xffffff, 0, context.getMidlet().getAppProperty("MIDlet-Vendor"));
    return ++splashFrame >= SPLASH_FRAMES || (skippable && splashSkipped);
  }

  protected final void handleSplashKey(int keyCode)
  {
    splashSkipped = keyCode != 0;
  }

  protected final boolean isExitConfirm()
  {
    return exitConfirm;
  }

  protected final void setExitConfirm(boolean confirm)
  {
    exitConfirm = confirm;
  }

  protected final void drawExitConfirm(Graphics g)
  {
    drawText(g, 0, 0xffffff, "确定要退出游戏吗？");
    drawButtons(g, (byte) 3, (byte) 4);
  }

  /** The link screen is the last one: the music stops here. */
  protected final void initLinkScreen()
  {
    GameContext.getSound().stop();
  }

  protected final void drawLinkScreen(Graphics g)
  {
    drawText(g, 0, 0xffffff, "访问更多精彩游戏？");
    drawButtons(g, (byte) 3, (byte) 4);
  }

  /** Asks the phone to open url; exits first when the phone says it must and exitIfNeeded. */
  protected final void openLink(String url, boolean exitIfNeeded)
  {
    try
    {
      if (context.getMidlet().platformRequest(url) && exitIfNeeded)
        ExitHelper.exit();
    }
    catch (Exception e)
    {
      System.out.println("platformRequest " + e);
    }
  }

  private void drawText(Graphics g, int back, int fore, String text)
  {
    g.setColor(back);
    g.fillRect(0, 0, context.getWidth(), context.getHeight());
    g.setColor(fore);
    g.setFont(context.getFont());
    g.drawString(text, context.getCenterX(), context.getHeight() >> 1,
        Graphics.BASELINE | Graphics.HCENTER);
  }

  protected final boolean isOnline()
  {
    return online;
  }

  protected final void setPendingAction(int action)
  {
    pendingAction = action;
  }

  protected final void connectNetwork()
  {
  }

  protected final void showRanking()
  {
  }

  protected final void showOnline()
  {
  }

  protected final void submitScore(int score, String categoryId)
  {
  }

  public final byte getSubmitState()
  {
    return submitState;
  }

  protected final void setSubmitState(byte state)
  {
    submitState = state;
  }
}
