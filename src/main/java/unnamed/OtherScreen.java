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
  /** What the network prompt resumes once the player agrees: 0 nothing, or a RESUME_ value. */
  private int pendingAction = 0;
  private static final int RESUME_RANKING = 1, RESUME_ONLINE = 2, RESUME_UPLOAD = 3;
  private int pendingScore;
  private String pendingCategory;
  private byte submitState = -1;

  public abstract void drawButtons(Graphics graphics, byte left, byte right);

  public abstract void setState(byte state);

  /** Asks whether to go online, then resumes the action whatToResume. */
  public abstract void promptNetwork(int whatToResume);

  /**
   * Draws the vendor's splash; true once it has been shown long enough, or, when skippable, once
   * a key was pressed.
   */
  protected final boolean drawSplash(Graphics g, boolean skippable)
  {
    drawText(g, 0xffffff, 0, context.getMidlet().getAppProperty("MIDlet-Vendor"));
    // Frames are counted per call; without a skip the splash ends after 25 draws.
    return ++splashFrame >= SPLASH_FRAMES || (skippable && splashSkipped);
  }

  protected final void handleSplashKey(int keyCode)
  {
    // Any key but 0 marks the splash skipped; code 0 clears the mark.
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
      // platformRequest returns true when the MIDlet has to exit before the phone can serve the
      // request.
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
    // Drawn centred on the baseline at half the screen height.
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

  /** The player agreed to go online: what asked for the network goes on. */
  protected final void connectNetwork()
  {
    // online stays true, so the prompt never comes again for this screen.
    online = true;
    if (pendingAction == RESUME_RANKING)
      showRanking();
    else if (pendingAction == RESUME_ONLINE)
      showOnline();
    else if (pendingAction == RESUME_UPLOAD)
      submitScore(pendingScore, pendingCategory);
  }

  /** Opens the game's ranking. */
  protected final void showRanking()
  {
    if (!online)
    {
      promptNetwork(RESUME_RANKING);
      return;
    }
    // The game's ranking opens on category "0".
    RankingScreen.rankingSource = new RankingCategory("0");
    Loader.app.nextScreen = 2;
  }

  /** Logs in, retrying until the server accepts, and then opens the community home. */
  protected final void showOnline()
  {
    if (!online)
    {
      promptNetwork(RESUME_ONLINE);
      return;
    }
    new SleepTask().start();
  }

  /** Uploads the score in the background: state 2 meanwhile, then 0 when it was taken, 1 when not. */
  protected final void submitScore(final int score, final String categoryId)
  {
    if (!online)
    {
      // Kept so connectNetwork can upload the same score once the player agrees.
      pendingScore = score;
      pendingCategory = categoryId;
      promptNetwork(RESUME_UPLOAD);
      return;
    }
    // Set before the thread starts, so a check right after sees 2, not the old state.
    submitState = 2;
    new Thread()
    {
      public void run()
      {
        // Written by the upload thread; until the first submit the state is -1.
        submitState = Loader.uploadScore(score, categoryId) ? (byte) 0 : (byte) 1;
      }
    }.start();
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
