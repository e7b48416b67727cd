/*
 * Shows an add-friend button, a two-tab bar (friends and friend requests) and one list panel below
 * it for the active tab. Lists are fetched from Loader a page at a time; pager clicks and actions
 * reload them on background threads. update moves focus among button, tabs and list with the up
 * and down keys. onItemClick reacts to clicks from those components and navigates by setting
 * Loader.app.nextScreen. The clicked friend or request is stored in selectedFriend before actions
 * run.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class FriendListScreen extends BaseScreen {

    /**
     * The requested page, overwritten with the server's current page after each fetch.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int friendPageCount;
    private int friendCurrentPage;

    /**
     * Same roles as the friend paging fields, for the requests tab.
     */
    private int requestPage = 1;
    private int requestPageSize = 10;
    private int requestPageCount;
    private int requestCurrentPage;

    /**
     * Replaced by every buildFriendList call; callers swap it in components themselves.
     */
    public PanelView friendMenu;

    /**
     * UserInfo entries in the same order as the friend rows, so a row index selects its user.
     */
    public Vector friends;
    /**
     * Null until the requests tab is first opened.
     */
    public PanelView requestMenu;
    private Vector requests;
    private ButtonItem addButton;
    private PanelView tabMenu;
    /**
     * Running y used during layout; once the constructor finishes it is the top of the list panel.
     */
    private int listY;

    /**
     * Static, so it stays readable after this screen is left; set on each friend or request row
     * click.
     */
    public static UserInfo selectedFriend = null;

    public FriendListScreen() {

        title = "好友";
        screenId = 2;
        // The first friend page is fetched synchronously here, before any layout.
        loadPageData();
        font = Fonts.defaultFont;
        // Layout steps down from contentTop. With contentTop 30, the button sits at 32 and is 21
        // tall, the tabs start at 55 and are 25 tall, and the list starts at 80.
        listY = contentTop;
        listY += 2;


        addButton = new ButtonItem("添加好友", Fonts.headerFont, Fonts.headerFont.stringWidth("添加好友"));
        addButton.x = contentLeft + (contentWidth - addButton.width) / 2;


        addButton.top = listY;
        addButton.height = 21;
        addButton.selected = false;
        addButton.style = 1;
        addButton.font = Fonts.headerFont;
        addComponent(addButton);
        listY += addButton.height;
        listY += 2;


        tabMenu = createTabBar("好友列表", "好友请求", contentLeft, listY, contentWidth, 25, 6);
        // The tab bar starts with focus; the friend list is built unfocused.
        tabMenu.focused = true;
        tabMenu.focus();
        listY += 25;

        buildFriendList();
        addComponent(friendMenu);
        friendMenu.focused = false;
    }

    /**
     * Loader.pageCount and currentPage are static results of the last fetch, so they must be read
     * right after it. Storing the returned page in pageNo makes later previous and next steps
     * start from the page actually shown.
     */
    private void loadPageData() {
        friends = Loader.fetchFriends(pageNo, pageSize);
        friendPageCount = Loader.pageCount;
        friendCurrentPage = Loader.currentPage;
        pageNo = friendCurrentPage;
    }

    @Override
    public final void update() {
        super.update();

        // Focus rests in one place: the button, the tab bar or the active list. The button only
        // reacts to fire, which activates it, and down, which moves to the tabs.
        if (addButton.selected) {
            switch (KeyInput.current.rawKey) {
                case Canvas.FIRE:
                    addButton.update();
                    break;
                case Canvas.DOWN:
                    addButton.selected = false;
                    tabMenu.focused = true;
                    break;
            }
            return;
        } else if (tabMenu.focused) {
            // The tab bar updates first, which may switch tabs through onItemClick. Down then
            // enters the list matching the selected tab and up returns to the button.
            tabMenu.update();
            switch (KeyInput.current.gameAction) {
                case Canvas.DOWN:
                    if (tabMenu.selectedIndex == 0) {
                        addButton.selected = false;
                        tabMenu.focused = false;
                        friendMenu.focused = true;
                        friendMenu.focus();
                        return;
                    } else if (tabMenu.selectedIndex == 1) {
                        addButton.selected = false;
                        tabMenu.focused = false;
                        requestMenu.focused = true;
                        requestMenu.focus();
                    }
                    return;
                case Canvas.UP:
                    addButton.selected = true;
                    tabMenu.focused = false;
                    return;
            }
            return;
        } else if (friendMenu != null && friendMenu.focused) {
            // Up on the first row, or on an empty list, hands focus back to the tabs. It also
            // unfocuses the row's actions, clears the selection to -1 and scrolls back.
            if (KeyInput.current.gameAction == Canvas.UP && (friendMenu.selectedIndex == 0 || friendMenu.items.size() == 0)) {
                tabMenu.focused = true;
                friendMenu.focused = false;
                ((TextItem) friendMenu.getSelectedItem()).content.focused = false;
                friendMenu.selectedIndex = -1;
                friendMenu.resetScroll();
                return;
            }
            friendMenu.update();
        } else if (requestMenu != null && requestMenu.focused) {
            // Same hand-back as for the friend list.
            if (KeyInput.current.gameAction == Canvas.UP && (requestMenu.selectedIndex == 0 || requestMenu.items.size() == 0)) {
                tabMenu.focused = true;
                requestMenu.focused = false;
                ((TextItem) requestMenu.getSelectedItem()).content.focused = false;
                requestMenu.selectedIndex = -1;
                requestMenu.resetScroll();
                return;
            }
            requestMenu.update();
            return;
        }
    }

    @Override
    public final void onItemClick(Object sender, int action) {
        super.onItemClick(sender, action);
        if (sender == this.addButton) {
            Loader.app.nextScreen = 52;
            return;
        }
        if (sender == tabMenu) {
            // The friends tab rebuilds from the cached friends without fetching.
            if (tabMenu.selectedIndex == 0) {
                components.removeElement(requestMenu);
                components.removeElement(friendMenu);
                buildFriendList();
                components.addElement(friendMenu);
                friendMenu.focused = false;
                if (requestMenu != null) {
                    requestMenu.focused = false;
                    return;
                }
            } else if (tabMenu.selectedIndex == 1) {
                // The first visit to the requests tab fetches on a thread; later visits rebuild
                // from the cached requests.
                if (requestMenu == null) {
                    reloadRequests();
                    return;
                }
                components.removeElement(friendMenu);
                components.removeElement(requestMenu);
                buildRequestList();
                components.addElement(requestMenu);
                friendMenu.focused = false;
                requestMenu.focused = false;
            }
            return;
        }
        if (sender == friendMenu) {
            UiItem selectedItem = friendMenu.getSelectedItem();
            // Type 0 is a user row and type 1 the pager row. Rows are built before the pager, so
            // selectedIndex also indexes friends.
            switch (selectedItem.type) {
                case 0:
                    selectedFriend = (UserInfo) friends.elementAt(friendMenu.selectedIndex);
                    TextItem row = (TextItem) friendMenu.getSelectedItem();
                    // Action indexes follow the order the buttons were registered in
                    // buildFriendList: 0 message, 1 view, 2 delete.
                    if (row.content.selectedIndex == 0) {
                        MessageScreen.recipient = (UserInfo) friends.elementAt(friendMenu.selectedIndex);
                        Loader.app.nextScreen = 9;
                        return;
                    } else if (row.content.selectedIndex == 1) {
                        System.out.println("...............xiang xi ye............");
                        FriendScreen.userInfo = (UserInfo) friends.elementAt(friendMenu.selectedIndex);

                        FriendScreen.currentTab = "好友首页";

                        Loader.app.nextScreen = 111;
                        System.out.println("...............xiang xi ye............");
                        return;
                    } else if (row.content.selectedIndex == 2) {
                        selectedFriend = (UserInfo) friends.elementAt(friendMenu.selectedIndex);
                        RemoveItemTask dialog = new RemoveItemTask(this);
                        dialog.setMessage("确认删除?");
                        // A delete only shows a confirmation dialog here.
                        Loader.dialogs[1] = dialog;
                    }
                    return;
                case 1:
                    TextItem pageRow = (TextItem) selectedItem;
                    if (pageRow.content.selectedIndex != -1) {
                        // Only the "上一页" label counts as previous; any other focused pager element
                        // counts as next. For example, page 3 becomes 2 and then reloads.
                        if (((UiItem) pageRow.content.focusableItems.elementAt(pageRow.content.selectedIndex)).text.equals("上一页")) {
                            System.out.println("...prePage");
                            pageNo--;
                            reloadFriends();
                            return;
                        }
                        System.out.println("...nextPage");
                        pageNo++;
                        reloadFriends();
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else if (sender == requestMenu) {
            UiItem selectedItem = requestMenu.getSelectedItem();
            switch (selectedItem.type) {
                case 0:
                    selectedFriend = (UserInfo) requests.elementAt(requestMenu.selectedIndex);
                    TextItem row = (TextItem) requestMenu.getSelectedItem();
                    // Index 0 is accept, which is sent to Loader before the request list is
                    // reloaded; index 1 opens an ignore confirmation.
                    if (row.content.selectedIndex == 0) {

                        Loader.acceptRequest(selectedFriend.id);
                        reloadRequests();
                    } else if (row.content.selectedIndex == 1) {
                        IgnoreConfirmDialog dialog = new IgnoreConfirmDialog(this);
                        dialog.setMessage("确认忽略?");
                        Loader.dialogs[1] = dialog;
                    }
                    break;
                case 1:
                    row = (TextItem) selectedItem;
                    if (row.content.selectedIndex != -1) {
                        if (((UiItem) row.content.focusableItems.elementAt(row.content.selectedIndex)).text.equals("上一页")) {
                            System.out.println("...prePage");
                            requestPage--;
                            reloadRequests();
                            return;
                        }
                        System.out.println("...nextPage");
                        requestPage++;
                        reloadRequests();
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new ListView each call from the cached friends, so the caller must remove the old
     * panel from components first. Each row holds the name, the detail and three action buttons.
     */
    public final void buildFriendList() {
        friendMenu = new ListView();
        friendMenu.setWidth(contentWidth);
        friendMenu.scrollable = true;
        friendMenu.focused = false;
        friendMenu.listener = this;
        int sz = friends.size();
        for (int i = 0; i < sz; i++) {
            UserInfo remoteFriend = (UserInfo) friends.elementAt(i);
            TextItem row = new TextItem();
            row.width = friendMenu.width;
            TextBlock rr = new TextBlock();
            rr.padding = 5;
            rr.hGap = 2;
            rr.itemSpacing = 2;
            rr.font = Fonts.defaultFont;
            rr.drawBackground = false;
            row.setContent(rr);
            rr.addText(remoteFriend.name, 0);
            UiItem w;
            // Long names push the detail onto its own line. Otherwise the detail sits on the same
            // line at mid-row; for example, with screenWidth 240 the threshold is 110 px.
            if (Fonts.defaultFont.stringWidth(remoteFriend.name) >= screenWidth / 2 - 10) {
                w = rr.addText(remoteFriend.detail + remoteFriend.detailSuffix, 0);
            } else {
                w = rr.appendText(remoteFriend.detail + remoteFriend.detailSuffix, 0);
                w.x = friendMenu.width / 2;
            }


            // The three actions are added to focusableItems in this order, which fixes the indexes
            // onItemClick tests.
            rr.focusableItems.addElement(rr.addText("发信息", 5876190));
            w = new UiItem(5876190, "查看", rr.font);
            rr.appendButton(w);
            // Wider gaps between buttons on screens at least 200 px wide.
            if (screenWidth < 200) {
                w.x += 5;
            } else {
                w.x += 10;
            }
            rr.focusableItems.addElement(rr.items.lastElement());

            w = new UiItem(5876190, "删除", rr.font);
            rr.appendButton(w);
            if (screenWidth < 200) {
                w.x += 5;
            } else {
                w.x += 10;
            }
            rr.focusableItems.addElement(rr.items.lastElement());
            rr.focused = false;
            // Preselects the first action of the row.
            rr.select(0);
            row.setContent(rr);
            friendMenu.addItem(row);
            row.setContent(rr);
        }

        // An empty page gets a placeholder item and no pager.
        if (friends.size() == 0) {
            friendMenu.addItem(UiHelper.createEmptyItem(friendMenu.width, (byte) (screenWidth / 40)));
        } else {
            UiHelper.addPager(friendMenu, screenWidth, friendPageCount, friendCurrentPage);
        }
        // The panel fills from listY down to contentHeight + 25.
        friendMenu.setBounds(contentLeft, listY, contentWidth,
                contentHeight + 25 - listY);
        friendMenu.focused = false;
    }

    /**
     * Needs requests loaded and friendMenu built, since row width is taken from friendMenu.width.
     * The two actions register as 0 accept and 1 ignore.
     */
    public final void buildRequestList() {
        requestMenu = new ListView();
        requestMenu.setWidth(contentWidth);
        requestMenu.scrollable = true;
        requestMenu.focused = false;
        requestMenu.listener = this;
        int sz = requests.size();
        for (int i = 0; i < sz; i++) {
            UserInfo remoteFriend = (UserInfo) requests.elementAt(i);
            TextItem row = new TextItem();
            row.width = friendMenu.width;
            TextBlock rr = new TextBlock();
            rr.padding = 5;
            rr.hGap = 2;
            rr.itemSpacing = 2;
            rr.font = Fonts.defaultFont;
            rr.drawBackground = false;
            row.setContent(rr);
            rr.addText(remoteFriend.name, 0);
            UiItem w = rr.appendText(remoteFriend.detail + remoteFriend.detailSuffix, 0);

            w.x = friendMenu.width / 2;

            rr.focusableItems.addElement(rr.addText("添加", 5876190));
            w = new UiItem(5876190, "拒绝", rr.font);
            rr.appendButton(w);

            // The second action button is placed at mid-width.
            w.x = requestMenu.width / 2;
            rr.focusableItems.addElement(rr.items.lastElement());
            rr.focused = false;
            rr.select(0);
            row.setContent(rr);
            requestMenu.addItem(row);
            row.setContent(rr);
        }

        if (requests.size() == 0) {
            requestMenu.addItem(UiHelper.createEmptyItem(requestMenu.width, (byte) (screenWidth / 40)));
        } else {
            UiHelper.addPager(requestMenu, screenWidth, requestPageCount, requestCurrentPage);
        }
        requestMenu.setBounds(contentLeft, listY, contentWidth, contentHeight + 25 - listY);
        requestMenu.focused = false;
    }

    /**
     * Shows the loading indicator; FriendDeleteThread fetches, rebuilds and hides it again.
     */
    private void reloadFriends() {
        Loader.showLoading();
        new FriendDeleteThread(this).start();
    }

    /**
     * Hands the request reload to a RequestReloadThread after showing the loading indicator.
     */
    private void reloadRequests() {
        Loader.showLoading();
        new RequestReloadThread(this).start();
    }

    @Override
    public final void navigateBack() {
        Loader.app.nextScreen = 0;
    }

    /**
     * Static entry point that lets the reload thread run the private loadPageData.
     */
    static void reloadData(FriendListScreen friend) {
        friend.loadPageData();

    }

    /**
     * Mirrors loadPageData for requests, reading the paging statics straight after the fetch.
     */
    static void loadRequestData(FriendListScreen friend) {
        friend.requests = Loader.fetchRequests(friend.requestPage,
                friend.requestPageSize);
        friend.requestPageCount = Loader.pageCount;
        friend.requestCurrentPage = Loader.currentPage;
        friend.requestPage = friend.requestCurrentPage;

    }

    /**
     * Removes the user through Loader, then starts a request-list reload.
     */
    static void removeFriend(FriendListScreen friend, UserInfo user) {
        Loader.removeUser(user.id);
        friend.reloadRequests();
    }
}
