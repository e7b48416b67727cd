package unnamed;

/** An arena level: its id and name. */
public final class LevelInfo
{
  public String levelId;
  public String name;

  LevelInfo(String[] row)
  {
    // Columns by position: the id first, then the name.
    levelId = row[0];
    name = row[1];
  }
}
