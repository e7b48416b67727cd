package unnamed;

/** One entry of a player's news. */
public final class FeedItem
{
  public String content;

  FeedItem(String[] row)
  {
    // Only the row's first column is kept.
    content = row[0];
  }
}
