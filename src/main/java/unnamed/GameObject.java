package unnamed;

/**
 * An item the track scrolls past, an obstacle or a pickup: its type, its place in the world, its
 * state, the size of one frame and its hit box {x, y, width, height}.
 */
public abstract class GameObject implements Entity
{
  protected int type;
  protected int posX;
  protected int posY;
  protected int state;
  protected int frameWidth;
  protected int frameHeight;
  protected int[] bounds;

  public final int getType()
  {
    return type;
  }

  public final int getState()
  {
    return state;
  }

	/**
	 * The box is centred on x and rises from the feet, to match anchor 33. It is null unless state
	 * is 0, so props in other states cannot collide.
	 */
	public final int[] getHitBox()
	{
		if(state == 0)
		{
			// Example: x 100, width 20, y 200, height 30 give a box from 90, 170.
			bounds[0] = getX() - bounds[2] / 2;
			bounds[1] = getY() - bounds[3];
			return bounds;
		} else
		{
			return null;
		}
	}

	public final int getX()
	{
		// Screen coordinates: the world position less the camera.
		return posX - Stage.cameraX;
	}

	public final int getY()
	{
		return posY - Stage.cameraY;
	}
}
