package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A pickup on the track: style 0 is food, 1 a shield, 2 boots. Once eaten (state 2) it leaves
 * play through state 10, which GameScene removes.
 */
public final class FoodItem extends GameObject
{

  /** Places the pickup and returns the x where the next item may start. */
  public final int init(int style, int x, int y)
  {
    type = style;
    posX = x;
    posY = y;
    state = 0;
    Image img = loadImage();
    frameWidth = img.getWidth();
    frameHeight = img.getHeight();
    bounds = new int[] {0, 0, frameWidth, frameHeight};
    // A random gap of 20 to 50 px past this one's right edge: x 100, width 16 gives about 136 to
    // 166.
    return posX + frameWidth + GraphicsUtil.randomInt(20, 50);
  }

  private Image loadImage()
  {
    // The file follows the type: type 1 loads /prop/food1.png.
    return GraphicsUtil.loadImage("/prop/food" + type + ".png");
  }

  public final void setState(byte newState)
  {
    state = newState;
  }

  public final void paint(Graphics g)
  {
    if (state == 0)
      GraphicsUtil.drawImageAligned(g, loadImage(), getX(), getY(), Graphics.BOTTOM | Graphics.HCENTER);
  }

  public final void update()
  {
    // An eaten pickup spends one frame in state 2, then moves to 10.
    if (state == 2)
      state = 10;
  }
}
