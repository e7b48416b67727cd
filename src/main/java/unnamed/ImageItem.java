package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row of a list or a header: an image, when it has one, and the lines of its content beside
 * it. Left, right and fire go to the content.
 */
public class ImageItem extends UiItem
{
  public Image image;
  public TextBlock content;
  public int paddingTop = 2;
  public int paddingLeft = 2;
  public int paddingRight = 2;
  public int imageGap = 4;
  public boolean drawFrame = true;

  public ImageItem()
  {
  }

  public ImageItem(int top, int width)
  {
    this.top = top;
    this.width = width;
  }

  public void setImage(Image img)
  {
    image = img;
    layout();
  }

  /** Puts the content beside the image, as wide as the row leaves it. */
  public void setContent(TextBlock block)
  {
    content = block;
    // The content starts past the image and a 4 px gap: a 32 px image gives x 38.
    block.x = paddingLeft + (image == null ? 0 : image.getWidth() + imageGap);
    block.top = paddingTop;
    // Set the row's width and image before this call; both decide the content's place and width.
    block.innerWidth = width - block.x - paddingRight - block.marginLeft - block.marginRight - 2 * block.padding;
    layout();
  }

  private void layout()
  {
    int h = image == null ? 0 : image.getHeight();
    if (content != null)
      h = Math.max(h, content.height);
    // paddingTop also pads the bottom: a 32 px image alone gives 36.
    height = paddingTop + h + paddingTop;
  }

  public void update()
  {
    // Content must be set before the row is updated.
    content.update();
  }

  void paint(Graphics g, int ox, int oy, boolean selected)
  {
    if (selected)
    {
      g.setColor(FOCUS_COLOR);
      g.fillRect(ox + x, oy + top, width, height);
    }
    if (image != null)
    {
      g.drawImage(image, ox + x + paddingLeft, oy + top + paddingTop, Graphics.TOP | Graphics.LEFT);
      if (drawFrame)
      {
        g.setColor(0x999999);
        // The frame is drawn over the image's edge.
        g.drawRect(ox + x + paddingLeft, oy + top + paddingTop, image.getWidth(), image.getHeight());
      }
    }
    if (content != null)
      content.paint(g, ox + x, oy + top, false);
  }
}
