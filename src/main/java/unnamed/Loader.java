package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The client of the community server, and the state the community screens share: the canvas
 * that hosts them (app), the dialogs over them, the loading notice and the text input. A request is an HTTP GET of the server's address, the action
 * and its parameters, always with the player's id (user). The reply is UTF-8 text: a header line,
 * then one line per record, fields separated by tabs. The header is the code ("0" is done) and
 * then either the page count and the page returned, or a message and data.
 */
public final class Loader
{

  /**
   * The game's ids on the community server, set once by init; gameId goes into the ranking, level
   * list and score requests.
   */
  static int gameId;
  static String appId;
  static String appKey;
  static String serverUrl;
  static String userId;

  /** The canvas that shows the community screens. */
  public static ExitHelper app;
  static MIDlet midlet;
  static Image addFriendIcon;
  static Image defaultGameIcon;
  /** Over the open screen: [1] a question, [0] a notice. */
  static final DialogAction[] dialogs = new DialogAction[2];
  /** While a background request runs the screen shows a notice and takes no keys. */
  static boolean loading;
  private static InputManager inputManager;
  /** The arena level the server let the player into, and its data. */
  static String currentLevelId;
  static String levelData;

  /** Of the last page read: how many pages there are and which one the server returned. */
  public static int pageCount = 0;
  public static int currentPage = 0;

  /**
   * Which record class fetchPage builds from each reply line after the header.
   */
  private static final int USERS = 0, FEEDS = 1, GAMES = 2, LEVELS = 3;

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
    // GameContext must already hold the MIDlet when setup is called.
    midlet = GameContext.getInstance().getMidlet();
    addFriendIcon = GraphicsUtil.loadImage("/community/avatar.png");
    defaultGameIcon = GraphicsUtil.loadImage("/community/game.png");
  }

  /** Hands play back to the game, at its gate select. */
  static void startLevel()
  {
    app.nextScreen = ExitHelper.GAME;
    ExitHelper.game.setState((byte) 16);
  }

  static void showLoading()
  {
    loading = true;
  }

  static void hideLoading()
  {
    loading = false;
  }

  static void showMessage(String text)
  {
    DialogAction notice = new DialogAction();
    notice.setMessage(text);
    // Slot 0 holds one notice, so a newer one replaces it; a question in slot 1 stays.
    dialogs[0] = notice;
  }

  static InputManager getInputManager()
  {
    // Made on first use and then shared by every screen.
    if (inputManager == null)
      inputManager = new InputManager();
    return inputManager;
  }

  static Vector fetchRanking(int page, int size, String categoryId)
  {
    // Text values are encoded because they go into the URL; gameId is an int and needs none.
    return fetchPage("ranking", "&game=" + gameId + "&category=" + encode(categoryId), page, size, USERS);
  }

  static Vector fetchFriends(int page, int size)
  {
    return fetchPage("friends", "", page, size, USERS);
  }

  static Vector fetchRequests(int page, int size)
  {
    return fetchPage("requests", "", page, size, USERS);
  }

  /** Players whose phone number is phone or whose nickname holds nickname. */
  static Vector searchUsers(String phone, String nickname, int page, int size)
  {
    return fetchPage("search", "&phone=" + encode(phone) + "&nickname=" + encode(nickname), page, size, USERS);
  }

  static Vector fetchFriendFeeds(String user, int page, int size)
  {
    return fetchPage("feeds", "&of=" + encode(user), page, size, FEEDS);
  }

  static Vector fetchGames(String user, int page, int size)
  {
    return fetchPage("games", "&of=" + encode(user), page, size, GAMES);
  }

  static Vector fetchLevels(int page, int size)
  {
    return fetchPage("levels", "&game=" + gameId, page, size, LEVELS);
  }

  static boolean acceptRequest(String id)
  {
    return done(call("accept", "&id=" + encode(id)));
  }

  /** Ignores the request of the player id. */
  static boolean removeUser(String id)
  {
    return done(call("ignore", "&id=" + encode(id)));
  }

  static boolean deleteFriend(String id)
  {
    return done(call("delete", "&id=" + encode(id)));
  }

  /** Asks the player id to be a friend. */
  static boolean addFriend(String id)
  {
    return done(call("add", "&id=" + encode(id)));
  }

  static boolean sendMessage(String to, String text)
  {
    return done(call("message", "&to=" + encode(to) + "&text=" + encode(text)));
  }

  static boolean removeGame(String game)
  {
    return done(call("removegame", "&id=" + encode(game)));
  }

  static boolean login()
  {
    return done(call("login", ""));
  }

  static boolean uploadScore(int score, String categoryId)
  {
    return done(call("score", "&game=" + gameId + "&category=" + encode(categoryId) + "&score=" + score));
  }

  /** Asks to play the arena level levelId under name; null when the server can't be reached. */
  static ServerResponse requestLevel(String user, String name, String game, String levelId)
  {
    String[][] reply = call("level", "&player=" + encode(user) + "&name=" + encode(name) + "&game="
        + encode(game) + "&level=" + encode(levelId));
    // Only the header becomes the response; its code is not checked here, so callers read code
    // themselves.
    return reply == null ? null : new ServerResponse(reply[0]);
  }

  static Image downloadImage(String url)
  {
    byte[] data = get(url);
    // Only a failed download gives null; bytes that are not an image make createImage throw.
    return data == null ? null : Image.createImage(data, 0, data.length);
  }

  /** A page of records; the page the server returned lands in currentPage. */
  private static Vector fetchPage(String action, String query, int page, int size, int kind)
  {
    String[][] reply = call(action, query + "&page=" + page + "&size=" + size);
    Vector records = new Vector();
    // On failure the counters read as an empty first page, not the previous page's numbers.
    if (!done(reply))
    {
      pageCount = 0;
      currentPage = 1;
      return records;
    }
    // A done reply must carry the page count and page in header fields 1 and 2.
    pageCount = Integer.parseInt(reply[0][1]);
    currentPage = Integer.parseInt(reply[0][2]);
    for (int i = 1; i < reply.length; i++)
    {
      if (kind == USERS)
        records.addElement(new UserInfo(reply[i]));
      else if (kind == FEEDS)
        records.addElement(new FeedItem(reply[i]));
      else if (kind == GAMES)
        records.addElement(new GameInfo(reply[i]));
      else
        records.addElement(new LevelInfo(reply[i]));
    }
    return records;
  }

  static boolean done(String[][] reply)
  {
    // split never returns an empty array, so a reply always has row 0 and field 0.
    return reply != null && "0".equals(reply[0][0]);
  }

  /** The reply's lines split at tabs, or null when the server can't be reached. */
  static String[][] call(String action, String query)
  {
    // serverUrl is joined to the action with nothing between them, so it must already end where
    // the action name begins.
    byte[] data = get(serverUrl + action + "?user=" + encode(userId) + query);
    if (data == null)
      return null;
    try
    {
      // The charset name can fail with UnsupportedEncodingException, an IOException, and then the
      // call gives null.
      String[] lines = split(new String(data, "UTF-8"), '\n');
      String[][] rows = new String[lines.length][];
      for (int i = 0; i < lines.length; i++)
        rows[i] = split(lines[i], '\t');
      return rows;
    }
    catch (IOException e)
    {
      return null;
    }
  }

  private static byte[] get(String url)
  {
    HttpConnection c = null;
    InputStream in = null;
    try
    {
      c = (HttpConnection) Connector.open(url);
      // Any status but 200 counts as unreachable, just like a network error.
      if (c.getResponseCode() != HttpConnection.HTTP_OK)
        return null;
      in = c.openInputStream();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // Reads one byte at a time until read returns -1 at the end of the stream.
      for (int b = in.read(); b >= 0; b = in.read())
        out.write(b);
      return out.toByteArray();
    }
    catch (Exception e)
    {
      // Every failure, a bad URL included, is logged and gives null.
      System.out.println("Loader " + url + " " + e);
      return null;
    }
    finally
    {
      // Closes the stream before the connection; close errors are dropped so the result stands.
      try
      {
        if (in != null)
          in.close();
        if (c != null)
          c.close();
      }
      catch (IOException e)
      {
      }
    }
  }

  private static String[] split(String text, char separator)
  {
    Vector parts = new Vector();
    int start = 0;
    // Empty parts are kept: "a\tb\t" gives {"a", "b", ""}, and "" gives {""}.
    for (int i = text.indexOf(separator); i >= 0; i = text.indexOf(separator, start))
    {
      parts.addElement(text.substring(start, i));
      start = i + 1;
    }
    parts.addElement(text.substring(start));
    String[] result = new String[parts.size()];
    parts.copyInto(result);
    return result;
  }

  /** UTF-8 percent-encoding of a query value. */
  static String encode(String value)
  {
    StringBuffer sb = new StringBuffer();
    try
    {
      // Works on UTF-8 bytes, so each byte of a character is escaped: "é" gives "%C3%A9" and a
      // space gives "%20".
      byte[] bytes = value.getBytes("UTF-8");
      for (int i = 0; i < bytes.length; i++)
      {
        int b = bytes[i] & 0xff;
        if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9') || b == '-' || b == '_' || b == '.')
          sb.append((char) b);
        else
          sb.append('%').append(Integer.toHexString(0x100 | b).substring(1).toUpperCase());
      }
    }
    catch (IOException e)
    {
    }
    return sb.toString();
  }
}
