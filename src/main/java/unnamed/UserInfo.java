package unnamed;

/**
 * A player of the community, as a ranking, friend, request or search row shows it.
 */
public final class UserInfo
{
  public String id;
  public String name;
  public String signature;
  public String rank;
  public String score;
  public String detail;
  public String detailSuffix;

  /** From a reply's row: id, name, signature, rank, score, detail, its suffix. */
  UserInfo(String[] row)
  {
    id = row[0];
    name = row[1];
    signature = row[2];
    rank = row[3];
    score = row[4];
    detail = row[5];
    detailSuffix = row[6];
  }
}
