/*
 * Static drawing and resource helpers: a bounded random number, region drawing that resolves
 * anchors by hand when GameContext asks for a fallback, image loading with a cache keyed by path,
 * a rectangle overlap test and a full-screen fill. When GameContext.useImageCache() is true,
 * images are read as a 4-byte key followed by an XOR-encoded payload; otherwise they are loaded
 * directly from the resource. Loaded images stay in the static cache until clearImageCache is
 * called.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil
{

  /**
   * Returns a value from min to max inclusive. For min 20 and max 50, nextInt is taken mod 31 and
   * its absolute value is added to 20, giving 20 to 50. Math.abs keeps negative remainders in
   * range.
   */
  public static int randomInt(int min, int max)
  {
    if (min < 0 || max < 0 || min > max)
      new IllegalArgumentException();
    if (min == max)
      return min;
    return Math.abs(random.nextInt() % (max - min + 1)) + min;
  }

  /**
   * Uses the manual anchor path when the context reports needsRegionFallback; otherwise it calls
   * Graphics.drawRegion directly.
   */
  public static void drawImageRegion(Graphics g, Image src, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor)
  {
    if (GameContext.getInstance().needsRegionFallback())
      drawRegionAligned(g, src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
    else
      g.drawRegion(src, x_src, y_src, width, height, transform, x_dest, y_dest, anchor);
  }

  /**
   * Draws the whole image untransformed, with the same choice between the fallback and drawRegion.
   */
  public static void drawImageAligned(Graphics g, Image img, int x, int y, int anchor)
  {
    if (GameContext.getInstance().needsRegionFallback())
      drawRegionAligned(g, img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
    else
      g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
  }

  // Resolves the anchor by hand and draws with a top-left anchor.
  private static void drawRegionAligned(Graphics g, Image img, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor)
  {
    // The anchor is shifted using the drawn width and height, which a quarter turn (transforms 4
    // to 7) swaps. For a 40x20 region at (100, 50) with anchor BOTTOM | HCENTER, the top-left
    // becomes (80, 30).
    int drawnWidth = transform < 4 ? width : height;
    int drawnHeight = transform < 4 ? height : width;
    switch (anchor)
    {
    // Any anchor not listed, including TOP | LEFT, leaves the point unchanged.
    default:
      break;

    case Graphics.VCENTER | Graphics.HCENTER:
      x_dest -= drawnWidth / 2;
      y_dest -= drawnHeight / 2;
      break;

    case Graphics.VCENTER | Graphics.LEFT:
      y_dest -= drawnHeight / 2;
      break;

    case Graphics.VCENTER | Graphics.RIGHT:
      x_dest -= drawnWidth;
      y_dest -= drawnHeight / 2;
      break;

    case Graphics.TOP | Graphics.HCENTER:
      x_dest -= drawnWidth / 2;
      break;

    case Graphics.TOP | Graphics.RIGHT:
      x_dest -= drawnWidth;
      break;

    case Graphics.BOTTOM | Graphics.HCENTER:
      x_dest -= drawnWidth / 2;
      y_dest -= drawnHeight;
      break;

    case Graphics.BOTTOM | Graphics.LEFT:
      y_dest -= drawnHeight;
      break;

    case Graphics.BOTTOM | Graphics.RIGHT:
      x_dest -= drawnWidth;
      y_dest -= drawnHeight;
      break;
    }
    // Anchor 0 is treated by drawRegion as TOP | LEFT, which matches the point that was shifted
    // above.
    g.drawRegion(img, x_src, y_src, width, height, transform, x_dest, y_dest, 0);
  }

  /**
   * Reads a classpath resource into memory one byte at a time and closes the stream at end of
   * stream. A missing resource or a failed read raises a RuntimeException.
   */
  private static byte[] readResourceBytes(String resName)
  {
	InputStream in = resName.getClass().getResourceAsStream(resName);
	if (in == null)
		throw new RuntimeException("[" + resName +"]没找到");
    ByteArrayOutputStream bs = new ByteArrayOutputStream();
    while (true) 
    {
      int i;
	try {
		i = in.read();
		if (i < 0)
			in.close();
	} catch (IOException e) {
		throw new RuntimeException("[" + resName +"]没找到"+e.getMessage()); 
    }
	  if (i >= 0) {
		  bs.write(i);
	  }
	  else {
		  return bs.toByteArray();
  	  }
  	}
  }
  /**
   * The flag from GameContext selects the encoded path in loadImageCached.
   */
  public static final Image loadImage(String imageName)
  {
    return loadImageCached(imageCache, imageName, GameContext.getInstance().useImageCache());
  }
  
  
  /**
   * A cached image is returned without reading the resource again.
   */
  private static Image loadImageCached(Hashtable imageCache, String imagePath, boolean decrypt)
  {
	    lastImage = (Image)imageCache.get(imagePath);
	    if (lastImage == null) {
	        if (decrypt)
	        {
	      // The first 4 bytes are the XOR key for the rest of the file.
	      byte[] b = readResourceBytes(imagePath);
	      byte[] key=new byte[4];
	      System.arraycopy(b, 0, key, 0, key.length);
	      int header=4;
	      // dat_header is the payload length after the 4-byte key. The payload is XORed in whole
	      // 4-byte blocks and then the leftover bytes, so payload byte n uses key byte n mod 4; a
	      // 10-byte payload is two blocks plus 2 remaining bytes.
	      int dat_header=b.length-header;
	      int k_len=key.length;
	      int num_byteroutines=dat_header/k_len; 
	      int num_bytes_remain=dat_header%k_len;
	      int i=0,ii=0;
	      for(i=0;i<num_byteroutines;i++)
	      {
	    	  for(ii=0;ii<k_len;ii++)
	    	  {
	    		  b[header+i*k_len+ii]=(byte)(b[header+i*k_len+ii]^key[ii]);
	    	  }
	      }
	      if(num_bytes_remain>0){
	    	  for(i=0;i<num_bytes_remain;i++)
	    	  {
	    		  b[header+num_byteroutines*k_len+i]=(byte)(b[header+num_byteroutines*k_len+i]^key[i]);
	    	  }
	      }
	      // The image is decoded from offset 4, which skips the key.
	      lastImage = Image.createImage(b,key.length,b.length-key.length);
	      imageCache.put(imagePath, lastImage);
	      if (lastImage == null)
	      {
	        try
	        {
	          lastImage = Image.createImage(imagePath);
	        }
	        catch (IOException e)
	        {
	          System.out.println("找不到文件[" + imagePath + "]");
	        }
	        imageCache.put(imagePath, lastImage);
	      }
	        }
	        else
	        {
	      try
	      {
	        // On the plain path, an IOException is logged, null is returned and nothing is cached,
	        // so a later call tries again.
	        lastImage = Image.createImage(imagePath);
	        imageCache.put(imagePath, lastImage);
	      }
	      catch (IOException e)
	      {
	        System.out.println("找不到文件[" + imagePath + "]");
	      }
	        }
	    }
	    return lastImage;
	  }
	  
  public static final void clearImageCache()
  {
    if (imageCache != null)
      imageCache.clear();
  }
  
  /**
   * True when any bit of mask is also set in flag.
   */
  public static final boolean isKey(int flag, int mask)
  {
    if ((flag & mask) != 0)
      return true;
    return false;
  }
  
  /**
   * Rectangles are {x, y, width, height}, and edges that only touch count as overlapping:
   * {0,0,10,10} and {10,0,5,5} give left 10 and right 10, so the result is true.
   */
  public static boolean rectsIntersect(int rect1[], int rect2[]) {
    if(rect1 == null || rect2 == null)
      return false;
    int left = Math.max(rect1[0], rect2[0]);
    int top = Math.max(rect1[1], rect2[1]);
    int right = Math.min(rect1[0] + rect1[2], rect2[0] + rect2[2]);
    int bottom = Math.min(rect1[1] + rect1[3], rect2[1] + rect2[3]);
    return left <= right && top <= bottom;
  }
  
  
  /**
   * Resets the clip to the full screen and fills it with black.
   */
  public static final void clearScreen(Graphics g, int col)
  {
    g.setColor(0);
    g.setClip(0, 0, GameContext.getInstance().getWidth(), GameContext.getInstance().getHeight());
    g.fillRect(0, 0, GameContext.getInstance().getWidth(), GameContext.getInstance().getHeight());
  }
  
  
  
  
  private static Random random = new Random();
  public static final Font smallFont;
  private static final Hashtable imageCache;
  private static Image lastImage=null;
  
  static
  {
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
    // The image cache starts with capacity 2 and grows as more paths are loaded.
    imageCache = new Hashtable(2);
  }
}
