/*
 * Shows another user's profile: a header with the user's name, signature and an add-friend button,
 * a two-tab bar, and under it either a paged list of the user's feed entries or a paged list of
 * the user's games. Focus moves among the header, the tabs and whichever list is shown, and update
 * sends each key only to the focused part. The static fetchFriends and fetchGames fill the page
 * fields, and buildFriendList and buildGameList turn those fields into list views, so a fetch must
 * come before a build. The static userInfo must be set before construction, because the
 * constructor reads it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class FriendScreen extends BaseScreen
{

  public FriendScreen()
  {
    screenId = 1;
    // contentY tracks the next free vertical position as the header, tab bar and list are stacked.
    contentY = contentTop;
    initHeader();
    addComponent(addFriendBar);
    contentY = addFriendBar.top + addFriendBar.height;
    contentY++;
    font = Fonts.defaultFont;
    // For a header ending at y 60, the tabs start at 63 and the list at 88.
    contentY += 2;
    // The tab height of 25 must match the 25 added to contentY afterwards, or the list would
    // overlap the tabs.
    tabBar = createTabBar("TA的动态", "TA的游戏", contentLeft, contentY, contentWidth, 25, 6);
    tabBar.focused = true;
    tabBar.focus();
    contentY += 25;
    // Only the feed page is loaded here; games are fetched the first time the second tab is
    // clicked, while games is still null.
    loadFriends();
    buildFriendList();
    addComponent(friendList);
    friendList.focused = false;
  }

  /**
   * Creates a new header each time it is called; update also calls it to rebuild the header when
   * focus leaves it downward.
   */
  private void initHeader()
  {
    addFriendBar = new ImageItem(contentTop, contentWidth);
    addFriendBar.setImage(Loader.addFriendIcon);
    TextBlock info = new TextBlock();
    info.font = Fonts.headerFont;
    // The text block gets whatever width is left after the icon, both paddings and the icon gap.
    info.innerWidth = addFriendBar.width - addFriendBar.image.getWidth() - addFriendBar.paddingLeft - addFriendBar.paddingRight - addFriendBar.imageGap;
    info.itemSpacing = 5;
    info.appendText(userInfo.name, 0x59a9de);
    System.out.println("++++" + userInfo.signature);
    info.appendText(userInfo.signature, 0);
    info.appendButton(new UiItem(0xff8f00, "加好友", info.font));
    // The appended button is added to the block's focusable items so that it can take focus and be
    // clicked.
    info.focusableItems.addElement(info.items.lastElement());
    info.focused = false;
    addFriendBar.setContent(info);
    // The screen listens to the header content, so onItemClick sees header clicks with
    // addFriendBar.content as the sender.
    addFriendBar.content.listener = this;
  }

  /**
   * Fetches one feed page for userInfo.id and copies the page count and current page from Loader's
   * shared fields. pageNo is then set to the page that was actually returned, so later previous
   * and next steps start from it.
   */
  private void loadFriends()
  {
    friends = Loader.fetchFriendFeeds(userInfo.id, pageNo, pageSize);
    friendPageCount = Loader.pageCount;
    friendCurrentPage = Loader.currentPage;
    pageNo = friendCurrentPage;
  }

  public final void update()
  {
    super.update();
    if(addFriendBar.content.focused)
    {
      // While the header is focused, fire goes to the header content, and down rebuilds the
      // header and returns focus to the tabs.
      switch(KeyInput.current.rawKey)
      {
      case Canvas.FIRE:
        addFriendBar.content.update();
        break;

      case Canvas.DOWN:
    	tabBar.focused = true;
    	components.removeElement(addFriendBar);
    	addFriendBar = null;
        initHeader();
        addComponent(addFriendBar);
        addFriendBar.content.focused = false;
        break;
      }
      return;
    }
    // Otherwise exactly one of the tab bar, feed list or game list handles the key; the tab bar
    // processes the key itself before its up and down handling.
    if(tabBar.focused)
    {
      tabBar.update();
      switch(KeyInput.current.gameAction)
      {
      case Canvas.UP:
        addFriendBar.content.focused = true;
        addFriendBar.content.focus();
        tabBar.focused = false;
        break;

      case Canvas.DOWN:
        // Down moves into the list that belongs to the selected tab.
        if(tabBar.selectedIndex == 0)
        {
          tabBar.focused = false;
          friendList.focused = true;
          friendList.focus();
        } else
        if(tabBar.selectedIndex == 1)
        {
          tabBar.focused = false;
          gameList.focused = true;
          gameList.focus();
        }
        break;
      }
    } else
    if(friendList != null && friendList.focused)
    {
      // Up on the first row gives focus back to the tabs and clears the list's selection instead
      // of passing the key to the list.
      if(KeyInput.current.gameAction == Canvas.UP && friendList.selectedIndex == 0)
      {
        tabBar.focused = true;
        friendList.focused = false;
        friendList.select(-1);
      } else
      {
        friendList.update();
      }
    } else
    if(gameList != null && gameList.focused)
      if(KeyInput.current.gameAction == Canvas.UP && (gameList.selectedIndex == 0 || gameList.items.size() == 0))
      {
        tabBar.focused = true;
        gameList.focused = false;
        ((ImageItem)gameList.getSelectedItem()).content.focused = false;
        gameList.selectedIndex = -1;
        gameList.resetScroll();
      } else
      {
        gameList.update();
      }
  }

  public final void onItemClick(Object sender, int data)
  {
    super.onItemClick(sender, data);
    if(sender == addFriendBar.content)
    {
      System.out.println("addFriendButton press");
      // Any click from the header content is treated as the add-friend button.
      Loader.addFriend(userInfo.id);
      System.out.println("addFriendButton press");
    } else
    if(sender == tabBar)
    {
      // Tab 0 rebuilds the feed list from the cached page and puts it in place of whichever list
      // was shown; neither list takes focus.
      if(tabBar.selectedIndex == 0)
      {
        components.removeElement(gameList);
        components.removeElement(friendList);
        buildFriendList();
        components.addElement(friendList);
        friendList.focused = false;
        if(gameList != null)
          gameList.focused = false;
      } else
      if(tabBar.selectedIndex == 1)
        if(games == null)
        {
          reloadGames();
        } else
        {
          components.removeElement(friendList);
          components.removeElement(gameList);
          buildGameList();
          components.addElement(gameList);
          friendList.focused = false;
          gameList.focused = true;
        }
    } else
    if(sender == friendList)
    {
      UiItem selected = friendList.getSelectedItem();
      // A type 1 row is handled as a paging row. The previous-page button lowers pageNo, any other
      // button raises it, and the page reloads in the background.
      switch(selected.type)
      {
      case 1:
        TextItem textItem = (TextItem)selected;
        if(textItem.content.selectedIndex != -1)
        {
          UiItem button = (UiItem)textItem.content.focusableItems.elementAt(textItem.content.selectedIndex);
          if(button.text.equals("上一页"))
          {
            System.out.println("...prePage");
            pageNo--;
            reloadFriends();
          } else
          {
            System.out.println("...nextPage");
            pageNo++;
            reloadFriends();
          }
        }
        break;
      }
    } else
    if(sender == gameList)
    {
      UiItem selected = gameList.getSelectedItem();
      switch(selected.type)
      {
      case 0:
        // Row 0 is built as an ImageItem and every other row as a TextItem, so the cast depends on
        // the index. Focusable item 0 of the row is its download button.
        if(gameList.selectedIndex == 0)
        {
          if(((ImageItem)gameList.getSelectedItem()).content.selectedIndex == 0)
          {
            // Rows and games share indices, because row i is built from element i of games.
            String gameId1 = ((GameInfo)games.elementAt(gameList.selectedIndex)).gameId;
            UiHelper.downloadGame(Loader.midlet, gameId1);
          }
          break;
        }
        if(((TextItem)gameList.getSelectedItem()).content.selectedIndex == 0)
        {
          String gameId = ((GameInfo)games.elementAt(gameList.selectedIndex)).gameId;
          UiHelper.downloadGame(Loader.midlet, gameId);
        }
        break;

      case 1:
        TextItem textItem = (TextItem)selected;
        if(textItem.content.selectedIndex != -1)
        {
          UiItem button = (UiItem)textItem.content.focusableItems.elementAt(textItem.content.selectedIndex);
          if(button.text.equals("上一页"))
          {
            System.out.println("...prePage");
            gamePageNo--;
            reloadGames();
          } else
          {
            System.out.println("...nextPage");
            gamePageNo++;
            reloadGames();
          }
        }
        break;
      }
    }
  }

  /**
   * Creates a new list on every call, so callers remove the old friendList from components before
   * adding the new one.
   */
  public final void buildFriendList()
  {
    friendList = new ListView();
    friendList.setWidth(contentWidth);
    friendList.scrollable = true;
    friendList.focused = false;
    friendList.listener = this;
    for(int i = 0; i < friends.size(); i++)
    {
      FeedItem feed = (FeedItem)friends.elementAt(i);
      TextItem item = new TextItem();
      System.out.println("---------------" + feed.content);
      item.width = friendList.innerWidth;
      TextBlock info = new TextBlock();
      info.marginRight = 5;
      info.marginTop = 2;
      info.itemSpacing = 2;
      info.font = Fonts.defaultFont;
      info.drawBorder = false;
      item.setContent(info);
      UiHelper.fillText(info, feed.content, info.innerWidth, 0);
      info.focused = false;
      info.select(0);
      item.setContent(info);
      friendList.addItem(item);
      item.setContent(info);
    }

    // An empty page gets a placeholder row sized by screenHeight / 40, which is 8 on a 320-pixel
    // screen; otherwise a pager row is appended.
    if(friends.size() == 0)
    {
      friendList.addItem(UiHelper.createEmptyItem(friendList.innerWidth, (byte)(screenHeight / 40)));
    } else
    {
      UiHelper.addPager(friendList, screenHeight, friendPageCount, friendCurrentPage);
    }
    // The height is contentHeight + 25 - contentY; with contentHeight 260 and contentY 88, the
    // list is 197 pixels tall.
    friendList.setBounds(contentLeft, contentY, contentWidth, contentHeight + 25 - contentY);
    friendList.focused = false;
  }

  /**
   * Mirrors buildFriendList for the games page and likewise creates a new list each call, which
   * callers swap into components.
   */
  public final void buildGameList()
  {
    gameList = new ListView();
    gameList.setWidth(contentWidth);
    gameList.scrollable = true;
    gameList.focused = false;
    gameList.listener = this;
    for(int i = 0; i < games.size(); i++)
    {
      GameInfo gameInfo = (GameInfo)games.elementAt(i);
      System.out.println("this is listBind_TA_Game");
      // Only the first game gets the downloaded icon, scaled to 35x35. The icon comes from
      // fetchGames, which loads it only while gameIcon is null.
      if(i == 0)
      {
		ImageItem img = new ImageItem();
        img.paddingTop = 6;
        img.paddingLeft = 0;
        img.paddingRight = 0;
        img.drawFrame = false;
        img.imageGap = 0;
        img.setImage(UiHelper.scaleImage(gameIcon, 35, 35));
        img.width = gameList.innerWidth;
        TextBlock desc = new TextBlock();
        desc.marginLeft = 0;
        desc.marginRight = 5;
        desc.marginTop = 2;
        desc.itemSpacing = 2;
        desc.padding = 0;
        desc.font = Fonts.defaultFont;
        desc.drawBorder = false;
        img.setContent(desc);
        UiHelper.fillText(desc, gameInfo.description, desc.innerWidth, 0x59a9de);
        UiItem button = new UiItem(0xfd0000, "下载", desc.font);
        // An empty line separates the description from the button. select(0) preselects the first
        // focusable item, which onItemClick treats as the download button.
        desc.appendLine("");
        desc.appendButton(button);
        desc.focusableItems.addElement(desc.items.lastElement());
        desc.focused = false;
        desc.select(0);
        img.setContent(desc);
        gameList.addItem(img);
        img.setContent(desc);
        continue;
      }
      TextItem item = new TextItem();
      item.indentTop = 6;
      item.indentLeft = 0;
      System.out.println("this is listBind_TA_Game");
      item.width = gameList.innerWidth;
      TextBlock desc = new TextBlock();
      desc.marginRight = 5;
      desc.marginTop = 6;
      desc.itemSpacing = 6;
      desc.padding = 0;
      desc.font = Fonts.defaultFont;
      desc.drawBorder = false;
      item.setContent(desc);
      UiHelper.fillText(desc, gameInfo.description, desc.innerWidth, 0x59a9de);
      UiItem button = new UiItem(0xfd0000, "下载", desc.font);
      desc.appendLine("");
      desc.appendButton(button);
      desc.focusableItems.addElement(desc.items.lastElement());
      desc.focused = false;
      desc.select(0);
      item.setContent(desc);
      gameList.addItem(item);
      item.setContent(desc);
    }

    if(games.size() == 0)
    {
      gameList.addItem(UiHelper.createEmptyItem(gameList.innerWidth, (byte)(screenHeight / 40)));
    } else
    {
      UiHelper.addPager(gameList, screenHeight, gamePageCount, gameCurrentPage);
    }
    gameList.setBounds(contentLeft, contentY, contentWidth, contentHeight + 25 - contentY);
    gameList.focused = false;
  }

  /**
   * Shows the loading indicator and moves the fetch for the new pageNo to a FriendPageThread.
   */
  private void reloadFriends()
  {
    Loader.showLoading();
    (new FriendPageThread(this)).start();
  }

  private void reloadGames()
  {
    Loader.showLoading();
    (new GamePageThread(this)).start();
  }

  /**
   * The back target depends on the static currentTab label: screen 5, 53 or 2. Any other label
   * leaves nextScreen as it was.
   */
  public final void navigateBack()
  {
    if(currentTab == "好友首页")
    {
      Loader.app.nextScreen = 5;
      return;
    }
    if(currentTab == "好友搜索结果")
    {
      Loader.app.nextScreen = 53;
      return;
    }
    if(currentTab == "成就排行")
      Loader.app.nextScreen = 2;
  }

  /**
   * Static entry that loads the current feed page into the given screen.
   */
  static void fetchFriends(FriendScreen screen)
  {
    screen.loadFriends();
  }

  /**
   * Loads the games page for gamePageNo into the screen and copies the page count and current page
   * from Loader.
   */
  static void fetchGames(FriendScreen screen)
  {
	  FriendScreen owner = screen;
	  owner.games = Loader.fetchGames(userInfo.id, owner.gamePageNo, owner.gamePageSize);
	    owner.gamePageCount = Loader.pageCount;
	    owner.gameCurrentPage = Loader.currentPage;
	    // gamePageNo follows the page the server reported, as with the feed pages.
	    owner.gamePageNo = owner.gameCurrentPage;
	    System.out.println("!!!!" + owner.games.size());
	    // The first game's icon is downloaded once. On any failure the default game icon is used,
	    // so gameIcon is never left null after a non-empty page.
	    if(owner.games.size() > 0 && owner.gameIcon == null)
	    {
	      String iconUrl = ((GameInfo)owner.games.elementAt(0)).iconUrl;
	      Image icon = null;
	      try
	      {
	         icon = Loader.downloadImage(iconUrl);
	      }
	      catch(Exception e)
	      {
	    	 icon = null;
	      }
	      if(icon != null )
	        owner.gameIcon = icon;
	      else
	    	  owner.gameIcon = Loader.defaultGameIcon;
	    }
  }
  
  
  /**
   * Page numbers start at 1, and each request asks for 10 items.
   */
  private int pageNo = 1;
  private int pageSize = 10;
  private int friendPageCount;
  private int friendCurrentPage;
  private int gamePageNo = 1;
  private int gamePageSize = 10;
  private int gamePageCount;
  private int gameCurrentPage;
  /**
   * Read by initHeader, loadFriends and fetchGames, so it must hold the profile being shown before
   * the screen is built.
   */
  public static UserInfo userInfo;
  public static String currentTab;
  public PanelView friendList;
  private Vector friends;
  private Vector games;
  public PanelView gameList;
  private ImageItem addFriendBar;
  private PanelView tabBar;
  private int contentY;
  /**
   * Filled at most once per screen and reused for the first row of every later games page.
   */
  private Image gameIcon = null;
}
