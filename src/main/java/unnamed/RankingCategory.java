package unnamed;

/** A ranking of the game, by its id on the server. */
public final class RankingCategory
{
  /**
   * showRanking uses "0" for the game's ranking.
   */
  public String id;

  public RankingCategory(String id)
  {
    this.id = id;
  }
}
