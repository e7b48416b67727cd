package unnamed;

/**
 * The client of the community server.
 */
public final class Loader
{

  static int gameId;
  static String appId;
  static String appKey;
  static String serverUrl;
  static String userId;

  /** The game's id and its key on the community server. */
  public static void init(int game, String app, String key)
  {
    gameId = game;
    appId = app;
    appKey = key;
  }

  /** The server's address and the player's id, from the JAD. */
  public static void setup(String server, String user)
  {
    serverUrl = server;
    userId = user;
  }
}
