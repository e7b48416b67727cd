package unnamed;

/**
 * A runner on the track, the player or the chef: x and y in the world, its state and speed, the
 * size of one animation frame and its hit box {x, y, width, height}.
 */
public abstract class Sprite
{
  /**
   * World coordinates; on screen they are less Stage.cameraX and cameraY.
   */
  protected int x = 0;
  protected int y = 0;
  protected int state = 0;
  protected int speed = 0;
  protected int frameWidth = 0;
  protected int frameHeight = 0;
  protected int[] bounds = null;

  /** Places the sprite for a new run. */
  public abstract void init();

  public final int getState()
  {
    return state;
  }
}
