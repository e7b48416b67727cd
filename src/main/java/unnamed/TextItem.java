package unnamed;

/**
 * A row of text without an image; its content is indented by indentLeft and indentTop.
 */
public final class TextItem extends ImageItem
{
  public int indentTop = 2;
  public int indentLeft = 2;

  public void setContent(TextBlock block)
  {
    // The indents are copied into the padding each time content is set, so changing them later
    // takes effect only at the next setContent.
    paddingTop = indentTop;
    paddingLeft = indentLeft;
    super.setContent(block);
  }
}
