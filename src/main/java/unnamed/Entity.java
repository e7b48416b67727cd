package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An item on the track, as GameScene moves, draws and sorts it: x and y on the screen.
 */
public interface Entity
{
  /**
   * As GameObject gives them: the world position less the camera.
   */
  int getX();

  int getY();

  int getState();

  void paint(Graphics g);

  void update();
}
