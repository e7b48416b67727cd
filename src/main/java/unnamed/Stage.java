package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.valroto.chicken.LevelData;

/**
 * The scrolling track: its length and the camera, which keeps the player where it started on the
 * screen. Positions on screen are world positions less the camera's.
 */
public final class Stage
{

  public static int cameraX = 0;
  public static int cameraY = 0;
  public static int trackLength = 0;

  private final ChickenPlayer player;
  private int playerScreenX = 0;

  public Stage(ChickenPlayer player)
  {
    this.player = player;
  }

  /** A track as long as the difficulty's entry in LevelData.scoreLevels, from its start. */
  public final void loadLevel(int difficulty)
  {
    trackLength = LevelData.scoreLevels[difficulty];
    cameraX = 0;
    // The player's start x becomes its fixed place on the screen.
    playerScreenX = player.x;
  }

  public final void update()
  {
    // Never scrolls before the track start: start x 40 and player at 300 give camera 260; player
    // at 20 gives 0.
    cameraX = Math.max(0, player.x - playerScreenX);
  }

  /** Tiles the background across the screen, scrolled with the camera. */
  public final void paint(Graphics g)
  {
    Image bg = GraphicsUtil.loadImage("/stagebg.png");
    int w = bg.getWidth();
    // Tiles start at -(cameraX % w): cameraX 250 and w 100 put tiles at -50, 50, 150 and on to the
    // screen's width.
    for (int i = -(cameraX % w); i < GameContext.getInstance().getWidth(); i += w)
      GraphicsUtil.drawImageAligned(g, bg, i, 0, 0);
  }
}
