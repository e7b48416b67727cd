package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/** Pieces the community screens share. */
final class UiHelper
{
  static final int LINK_COLOR = 0x59a9de;

  /** A panel for a screen's fields and buttons, filling its content area. */
  static PanelView createForm(BaseScreen screen)
  {
    PanelView form = new PanelView();
    form.padding = 8;
    form.itemSpacing = 6;
    form.drawBackground = false;
    form.setBounds(screen.contentLeft, screen.contentTop, screen.contentWidth, screen.contentHeight);
    return form;
  }

  /** Adds the pager row: previous and next page buttons, then page / pages. */
  static void addPager(PanelView list, int screenSize, int pageCount, int currentPage)
  {
    // The row is type 1, the pager, which is how a list tells it apart from record rows and the
    // empty notice.
    TextItem row = new TextItem();
    row.type = 1;
    row.width = list.innerWidth;
    TextBlock pager = new TextBlock();
    pager.drawBorder = false;
    pager.drawBackground = false;
    // Example: a screen size of 240 gives a 15 px gap between the buttons and the page count.
    pager.hGap = screenSize / 16;
    row.setContent(pager);
    // Only the two page buttons join focusableItems; the page / pages text cannot be selected.
    pager.focusableItems.addElement(pager.addText("上一页", LINK_COLOR));
    pager.focusableItems.addElement(pager.appendText("下一页", LINK_COLOR));
    pager.appendText(currentPage + "/" + pageCount, 0);
    // The previous-page button starts selected, so clicking at once steps back.
    pager.select(0);
    // Set again once the texts are in, as createEmptyItem also does.
    row.setContent(pager);
    list.addItem(row);
  }

  /** -1 when the pager row's chosen button is the previous page, else 1. */
  static int pageStep(UiItem pagerRow)
  {
    TextBlock pager = ((TextItem) pagerRow).content;
    // This matches the exact label addPager uses. If one label changes and the other does not,
    // every click counts as next page.
    return ((UiItem) pager.focusableItems.elementAt(pager.selectedIndex)).text.equals("上一页") ? -1 : 1;
  }

  /** The row an empty list shows, gap pixels below the list's top. */
  static UiItem createEmptyItem(int width, byte gap)
  {
    TextItem row = new TextItem();
    // Type 2 marks the empty notice.
    row.type = 2;
    row.width = width;
    row.indentTop = gap;
    TextBlock notice = new TextBlock();
    notice.drawBorder = false;
    notice.drawBackground = false;
    row.setContent(notice);
    notice.addText("暂无内容", 0x999999);
    row.setContent(notice);
    return row;
  }

  /** Adds text to block as lines no wider than width. */
  static void fillText(TextBlock block, String text, int width, int color)
  {
    int start = 0;
    // Empty text runs no iteration and adds nothing.
    for (int i = 1; i <= text.length(); i++)
    {
      // The end test must come first, because at i == length the width call would reach one past
      // the text. The width covers start..i inclusive, so a line breaks just before the character
      // that would overflow. A line therefore always holds at least one character, even one wider
      // than width.
      if (i == text.length() || block.font.substringWidth(text, start, i - start + 1) > width)
      {
        block.addText(text.substring(start, i), color);
        start = i;
      }
    }
  }

  /** The image scaled to w x h by taking the nearest pixel. */
  static Image scaleImage(Image src, int w, int h)
  {
    int sw = src.getWidth(), sh = src.getHeight();
    // Both images are held as whole int arrays, sw*sh plus w*h entries.
    int[] from = new int[sw * sh], to = new int[w * h];
    src.getRGB(from, 0, sw, 0, 0, sw, sh);
    for (int y = 0; y < h; y++)
      for (int x = 0; x < w; x++)
        to[y * w + x] = from[(y * sh / h) * sw + x * sw / w];
    // True keeps the source's alpha.
    return Image.createRGBImage(to, w, h, true);
  }

  /** Asks the phone to fetch the game from the community server. */
  static void downloadGame(MIDlet midlet, String gameId)
  {
    try
    {
      // A refused request throws, and the user sees a message instead.
      midlet.platformRequest(Loader.serverUrl + "download?id=" + gameId);
    }
    catch (Exception e)
    {
      Loader.showMessage("无法下载");
    }
  }
}
