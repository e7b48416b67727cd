package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * The game's settings: what GameMidlet sets before the canvas is built, the JAD's settings and the
 * one music player.
 */
public final class GameContext
{

  private static GameContext instance;
  /**
   * One player for the whole run, made before any instance.
   */
  private static final SoundPlayer sound = new SoundPlayer();

  /**
   * The JAD attributes getParams() reads, in order; [5] is the community server's address and [6]
   * the player's id, the two values Loader.setup takes, and [4] the "more games" link.
   */
  private static final String[] PARAM_NAMES = {"MIDlet-Name", "MIDlet-Vendor", "MIDlet-Version",
      "MIDlet-Jar-URL", "Games-Link", "Server-Url", "User-Id"};

  private int screenWidth;
  private int screenHeight;
  private boolean fullScreen;
  private MIDlet midlet;
  private boolean dialKeyMode;
  private int frameDelay;
  private int keyDelay;
  private String helpText;
  private String aboutText;
  private String rmsName;
  private int startMode;
  private Font font;
  private String[] params;
  /**
   * Nine values, all 0 until callers fill them.
   */
  private final int[] layoutValues = new int[9];

  public static GameContext getInstance()
  {
    // Created on first use; GameMidlet fills it before the canvas reads it.
    if (instance == null)
      instance = new GameContext();
    return instance;
  }

  public static SoundPlayer getSound()
  {
    return sound;
  }

  public void setScreenWidth(int width) { screenWidth = width; }
  public void setScreenHeight(int height) { screenHeight = height; }
  public void setFullScreen(boolean full) { fullScreen = full; }
  public void setMidlet(MIDlet m) { midlet = m; }
  public void setDialKeyMode(boolean mode) { dialKeyMode = mode; }
  public void setFrameDelay(int delay) { frameDelay = delay; }
  public void setKeyDelay(int delay) { keyDelay = delay; }
  public void setHelpText(String text) { helpText = text; }
  public void setAboutText(String text) { aboutText = text; }
  public void setRmsName(String name) { rmsName = name; }
  public void setStartMode(int mode) { startMode = mode; }
  public void setFont(Font f) { font = f; }

  /** Music starts enabled or not from this setting. */
  public void setSoundEnabled(boolean enabled)
  {
    sound.setEnabled(enabled);
  }

  public int getWidth() { return screenWidth; }
  public int getHeight() { return screenHeight; }
  /**
   * Half the width by shift: 240 gives 120.
   */
  public int getCenterX() { return screenWidth >> 1; }
  public boolean isFullScreen() { return fullScreen; }
  public MIDlet getMidlet() { return midlet; }
  public int getFrameDelay() { return frameDelay; }
  public String getHelpText() { return helpText; }
  public String getAboutText() { return aboutText; }
  public String getRmsName() { return rmsName; }
  public Font getFont() { return font; }
  /**
   * The array itself is returned, so callers' writes change the settings.
   */
  public int[] getLayoutValues() { return layoutValues; }

  /** The left and right soft keys keep their places on this phone. */
  public boolean isSoftKeySwapped() { return false; }

  /** MIDP 2.0's drawRegion resolves anchors itself, so the hand-made fallback is not needed. */
  public boolean needsRegionFallback() { return false; }

  /** The images are plain PNGs, not XOR-coded ones. */
  public boolean useImageCache() { return false; }

  /** How far behind the player the chef may fall before it speeds up. */
  public int getChaseDistance() { return 80; }

  public String getLinkUrl() { return getParams()[4]; }

  /** The JAD's settings in the order of PARAM_NAMES, read once. */
  public String[] getParams()
  {
    // Read once, so the midlet must be set before the first call.
    if (params == null)
    {
      params = new String[PARAM_NAMES.length];
      for (int i = 0; i < params.length; i++)
        params[i] = midlet.getAppProperty(PARAM_NAMES[i]);
    }
    return params;
  }
}
