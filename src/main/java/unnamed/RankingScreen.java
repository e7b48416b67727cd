/*
 * Shows one page of the ranking for rankingSource, with one row per user giving rank, name and
 * score, plus a pager. A pager click stores the target page in openPage and sets nextScreen to 2;
 * the next RankingScreen constructed reads openPage to load that page.
 */
package unnamed;

import java.util.Vector;

public final class RankingScreen extends BaseScreen {

    /** The page the next ranking opens at: the first, or the one a pager click chose. */
    private static int openPage = 1;
    /**
     * Instance initialisers run per construction, so each screen picks up the current openPage.
     */
    private int pageNo = openPage;
    private int pageSize = 10;
    private int pageCount;
    private int currentPage;

    private PanelView rankList;

    /**
     * Must be set before construction; its id selects the ranking fetched.
     */
    public static RankingCategory rankingSource;
    private Vector ranks;

    public RankingScreen() {
        title = "\u64c2\u53f0\u6218\u51b5";
        screenId = 2;
        // The first page loads in the constructor; pageNo is then replaced by the page the server
        // returned.
        ranks = Loader.fetchRanking(pageNo, pageSize,
                rankingSource.id);
        // Reset right after use, so a later fresh open starts at page 1.
        openPage = 1;
        pageCount = Loader.pageCount;
        currentPage = Loader.currentPage;
        pageNo = currentPage;
        rankList = new ListView();
        rankList.setWidth(contentWidth);
        rankList.scrollable = true;
        rankList.setBounds(contentLeft, contentTop, contentWidth, contentHeight);
        int sz = ranks.size();
        for (int i = 0; i < sz; i++) {
            UserInfo remoteFriend = (UserInfo) ranks.elementAt(i);
            TextItem row = new TextItem();
            row.width = rankList.width;
            TextBlock rr = new TextBlock();
            rr.padding = 5;
            rr.hGap = 2;
            rr.itemSpacing = 2;
            rr.font = Fonts.defaultFont;
            rr.drawBackground = false;
            row.setContent(rr);
            rr.addText(remoteFriend.rank + ". " + remoteFriend.name, 0);
            rr.addText("分数:" + remoteFriend.score, 0);
            rr.focused = false;
            rr.select(0);
            row.setContent(rr);
            rankList.addItem(row);
            row.setContent(rr);
        }
        // An empty result shows a placeholder instead of a pager.
        if (ranks.size() == 0) {
            rankList.addItem(UiHelper.createEmptyItem(rankList.width, (byte) (screenWidth / 40)));
        } else {
            UiHelper.addPager(rankList, screenWidth, pageCount, currentPage);
        }
        addComponent(rankList);
        rankList.focused = true;
        rankList.focus();
    }

    @Override
    public final void update() {
        super.update();
        if (rankList.focused) {
            rankList.update();
            return;
        }
    }

    @Override
    public final void onItemClick(Object sender, int i) {
        super.onItemClick(sender, i);
        // Type 1 is the pager row. The step UiHelper.pageStep gives for the clicked item is added
        // to the page shown.
        if (rankList.getSelectedItem().type == 1) {
            openPage = pageNo + UiHelper.pageStep(rankList.getSelectedItem());
            Loader.app.nextScreen = 2;
        }
    }

    @Override
    public final void navigateBack() {
        // Back navigates to screen 3.
        Loader.app.nextScreen = 3;
    }
}
