package unnamed;

import java.util.Vector;

public final class RankingScreen extends Screen {

    private int level = 1;
    private int pageSize = 10;
    private int scrollX;
    private int scrollY;

    private ListControl rankList;

    /**
     * Has to be set before construction, as its id selects which ranking to fetch.
     */
    public static RankingCategory rankingSource;
    private Vector ranks;

    public RankingScreen() {
        title = "\u64c2\u53f0\u6218\u51b5";
        layoutMode = 2;
        // The first page loads in the constructor; level is then replaced by the page the server
        // returned.
        ranks = Loader.fetchRanking(level, pageSize,
                rankingSource.id);
        scrollX = Loader.pageCount;
        scrollY = Loader.currentPage;
        level = scrollY;
        rankList = new ScrollList();
        rankList.setWidth(width);
        rankList.scrollable = true;
        rankList.setBounds(left, top, width, height);
        int sz = ranks.size();
        for (int i = 0; i < sz; i++) {
            UserInfo remoteFriend = (UserInfo) ranks.elementAt(i);
            ListRow row = new ListRow();
            row.width = rankList.width;
            RowLayout rr = new RowLayout();
            rr.padding = 5;
            rr.hGap = 2;
            rr.vGap = 2;
            rr.font = Fonts.normal;
            rr.drawBackground = false;
            row.setContent(rr);
            // Each row shows "rank. name" and then the score.
            rr.addText(new StringBuffer(String.valueOf(remoteFriend.rank)).append(". ").append(remoteFriend.name).toString(), 0);
            rr.addText(new StringBuffer("分数:").append(remoteFriend.score).toString(), 0);
            rr.focused = false;
            rr.select(0);
            row.setContent(rr);
            rankList.addItem(row);
            row.setContent(rr);
        }
        // An empty result shows a notice in place of the pager.
        if (ranks.size() == 0) {
            rankList.addItem(Paging.createEmptyNotice(rankList.width, (byte) (screenWidth / 40)));
        } else {
            Paging.addPager(rankList, screenWidth, scrollX, scrollY);
        }
        addComponent(rankList);
        rankList.focused = true;
        rankList.activate();
    }

    @Override
    public final void update() {
        super.update();
        if (rankList.focused) {
            rankList.handleInput();
            return;
        }
    }

    @Override
    public final void onAction(Object sender, int i) {
        super.onAction(sender, i);
    }

    @Override
    public final void onBack() {
        Loader.app.nextScreen = 3;
    }
}
