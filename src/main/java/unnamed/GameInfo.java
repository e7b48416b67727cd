package unnamed;

/** A game a player has: its id, name, description and the address of its icon. */
public final class GameInfo
{
  public String gameId;
  public String name;
  public String description;
  public String iconUrl;

  GameInfo(String[] row)
  {
    // Columns are taken by position, so a row needs at least four.
    gameId = row[0];
    name = row[1];
    description = row[2];
    iconUrl = row[3];
  }
}
