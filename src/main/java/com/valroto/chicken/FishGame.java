/*
 * Runs a fish game's screens as a state machine on the inherited mode field: setState switches
 * mode and prepares the new screen, onKey routes keys by mode, render draws the current mode, and
 * update advances the loading bar and the play tick. The main path runs splash (1), cover (2),
 * story pages (101), main menu (3), gate map (16), loading (13), play (14) and results (20), with
 * help, about, sound, link and gallery screens opened from the menus. GameScene holds the play
 * logic: it gets keys and ticks in mode 14, and paintPauseMenu paints it in modes 14 and 20 when
 * not paused. Input and drawing share paused, gateIndex and the two cursors, and every setState
 * call ends by clearing the image cache.
 */
package com.valroto.chicken;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ExitHelper;
import unnamed.GameContext;
import unnamed.GraphicsUtil;
import unnamed.Loader;
import unnamed.MenuPanel;

/**
 * 游戏类
 */
public final class FishGame extends MenuScreen {
    /**
     * Story page on screen, also used to build the /jqN.png name; setState(101) sets it to -1 so
     * the first showNextStoryPage call lands on page 0.
     */
    private int pageIndex=0;
    /**
     * Main menu entries in left/right order; each value is both the row drawn from /menuf.png by
     * drawFrameButton and the case chosen in the mode 3 confirm switch, which handles ids 0 and 2
     * through 8.
     */
    private int[] menuItems = { 0, 7, 8, 6, 2, 3, 4, 5};    //主菜单
    /**
     * A position in menuItems, not an id; the modular wrap in onKey keeps it in 0..7.
     */
    private int menuCursor = 0;
    /**
     * Pause menu entries from top to bottom; each value picks a row of /pause.png and a case in
     * the pause confirm switch.
     */
    private int[] pauseItems = { 0, 4, 5, 1, 2, 3};        //暂停菜单
    private int pauseCursor = 0;
    /**
     * True while the pause menu is up in mode 14; the help, sound and mode 15 handlers read it on
     * exit to go back to mode 14 instead of the main menu.
     */
    private boolean paused = false;

    public SaveData config;
    /**
     * Play logic, created once in the constructor and reused for every gate.
     */
    private GameScene gameScene;

    /**
     * Loading bar percentage: reset to 0 on entering mode 13 and raised by 10 per update tick
     * until it reaches 100.
     */
    private int loadProgress = 0;
    /**
     * Cleared to -1 on entering play; update only advances the game scene while it is -1.
     */
    private int selectedIndex = -1;
    // 未使用
    private int reservedValue = 0;
    /**
     * Gate chosen on the map; it is passed to setDifficulty and changeState, indexes
     * LevelData.positions for the flag, and scales the submitted score.
     */
    private int gateIndex = 0;
    /**
     * Drawn on the main menu, pause menu and some background screens; populated with 5 at
     * construction and with 7 each time play starts.
     */
    private ItemSpawner spawner = null;
    /**
     * Picks one of three rows in /result.png and, in mode 20, which screen the confirm key opens;
     * set from outside through setResultLevel.
     */
    private int resultLevel = 0;
    /**
     * Count of gates recounted on each entry to mode 16; gates below it draw their g<i>1 image and
     * gateIndex cycles within it.
     */
    private int gateCount = 1;

    // 构造方法
    public FishGame() {
        if (spawner == null) {
            spawner = new ItemSpawner();// 游戏副逻辑
        }
        spawner.populate(5);
        config = SaveData.getInstance();
        // Mode 1 has no case in setState, so this only sets mode and clears the image cache, which
        // lets it run before gameScene exists.
        setState((byte) 1);   //设置开机屏幕

        gameScene = new GameScene (this);// 游戏主逻辑
        Loader.init(10472, "APP_ID_PLACEHOLDER", "W1DYdgZVmYEDg0d8E4iq2mJaTRE=");

        Loader.setup(GameContext.getInstance().getParams()[5], GameContext.getInstance().getParams()[6]);
    }



    /**
     * Fast path for play: during unpaused play, a key matching the isKey mask goes straight to the
     * game scene and true reports it handled; every other key returns false.
     */
    public final boolean onKeyPressed(int keyCode) {
       if (mode == 14 & !paused && GraphicsUtil.isKey(keyCode, 16383)) {    //游戏
            gameScene.handleKeys(keyCode);
            return true;
        }
        return false;
    }

    // 负责菜单的和触发事件逻辑

    public final void onKey(int keyCode) {
        // Id 95 is the network dialog raised by promptNetwork; while it is open it takes every key
        // ahead of the mode switch. Confirm connects and cancel dismisses, and both close it with
        // reset.
        if (getSelected() == 95) {
            if (GraphicsUtil.isKey(keyCode, 32768)) {
                connectNetwork();
                reset(); // Yes
                return;
            } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                reset();
            }
            return;
        }
        switch (mode) {
            case 1:  //开机屏幕
                handleSplashKey(keyCode);
                break;
            case 2:  //封面屏幕
                // Any non-zero key leaves the cover for the story pages.
                if(keyCode!=0){
                    setState((byte) 101);
                 }
                 break;

            case 3:   //主菜单
                // While the exit prompt shows, confirm goes to the link screen (18) and cancel
                // only hides the prompt; menu navigation is skipped.
                if (isExitConfirm()){
                    if (GraphicsUtil.isKey(keyCode, 32768)) {
                        setState((byte) 18);
                    } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                        setExitConfirm(false);
                    }
                    break;
                 }
                if (GraphicsUtil.isKey(keyCode, 4112)) { // 选择器, 左
                    // Wraps left: from 0, (0 - 1 + 8) % 8 gives 7, the last entry. Adding the
                    // length first keeps the operand non-negative, since Java's % would give -1.
                    menuCursor = (menuCursor - 1 + menuItems.length)
                            % menuItems.length;
                } else if (GraphicsUtil.isKey(keyCode, 8256)) { // 右
                    menuCursor = (menuCursor + 1) % menuItems.length;
                } else if (GraphicsUtil.isKey(keyCode, 49184)) { // 键入
                    switch (menuItems[menuCursor]) {
                        case 0:
                            setState((byte) 16);
                            break;
                        case 2:
                            setState((byte) 7);
                            break;
                        case 3:
                            setState((byte) 4);
                            break;
                        case 4:
                            setState((byte) 5);
                            break;
                        case 5:
                            // Exit opens a prompt inside mode 3 instead of changing mode; the next
                            // key is taken by the isExitConfirm branch above.
                            setExitConfirm(true);
                            break;
                        case 6:
                            openLink(engine.getLinkUrl(), true);
                            break;
                        case 7:
                            showRanking();
                            break;
                        case 8:
                            showOnline();
                            break;
                    }
                }
                break;
            case 4:   //help屏幕
                // Pass the key input to info panel
                if (GraphicsUtil.isKey(keyCode, 1028)) {
                    widget.scrollUp();
                } else if (GraphicsUtil.isKey(keyCode, 2304)) {
                    widget.scrollDown();
                } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                    widget.dispose();
                    // Assigning mode directly, rather than calling setState(14), returns to the
                    // paused game without rerunning the play setup that would repopulate the
                    // spawner, call changeState and unpause.
                    if (paused) {
                        mode = 14;
                    } else {
                        setState((byte) 3);
                    }
                }
                break;
            case 5:
                // Pass the key input to info panel
                if (GraphicsUtil.isKey(keyCode, 1028)) {
                    widget.scrollUp();
                } else if (GraphicsUtil.isKey(keyCode, 2304)) {
                    widget.scrollDown();
                } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                    // This screen does not check paused and always returns to mode 3.
                    setState((byte) 3);
                    widget.dispose();
                }
                break;
            case 7:   //喇叭状态图
                // Confirm turns sound on and starts /bg.mid with -1 as the play argument; cancel
                // turns it off and stops it. Both leave the screen the way help does, by the
                // paused flag.
                if (GraphicsUtil.isKey(keyCode, 32768)) {
                    // Set Music ON
                    GameContext.getSound().setEnabled(true);
                    GameContext.getSound().play("/bg.mid", -1);

                    if (paused) {
                        mode = 14;
                    } else {
                        setState((byte) 3);
                    }
                } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                    // Set Music OFF
                    GameContext.getSound().setEnabled(false);
                    GameContext.getSound().stop();

                    if (paused) {
                        mode = 14;
                    } else {
                        setState((byte) 3);
                    }
                }
                break;
            case 14:   //游戏
                // An open dialog in play takes every key: id 4 is the return-to-menu prompt from
                // the pause menu, id 3 restarts the scene at gateIndex on confirm, and any other
                // id is just closed by confirm.
                if (getSelected() >= 0) {
                    if (getSelected() == 4) { // 返回主菜单对话框
                        if (GraphicsUtil.isKey(keyCode, 49184)) {
                            setPaused(false);
                            setState((byte) 20);
                            setState((byte) 3);
                            reset();
                        } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                            reset();
                        }
                    } else if (getSelected() == 3) {
                        if (GraphicsUtil.isKey(keyCode, 49184)) {
                            gameScene.changeState(gateIndex);
                            reset();
                        } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                            reset();
                        }
                    } else if (getSelected() != -1) {
                        if (GraphicsUtil.isKey(keyCode, 49184)) {
                            reset();
                        }
                    }
                    break;
                }
                if (paused) {
                    if (GraphicsUtil.isKey(keyCode, 2304)) {
                        // Down wraps from the last entry (5) to 0 and up wraps from 0 to 5, so the
                        // cursor stays within the six entries.
                        pauseCursor = (pauseCursor == (pauseItems.length - 1)) ? 0
                                : (pauseCursor + 1);
                    } else if (GraphicsUtil.isKey(keyCode, 1028)) {
                        pauseCursor = (pauseCursor == 0) ? (pauseItems.length - 1)
                                : (pauseCursor - 1);
                    } else if (GraphicsUtil.isKey(keyCode, 16416)) {
                        switch (pauseItems[pauseCursor]) {
                            case 0:
                                setPaused(false);
                                break;
                            case 1:
                                setState((byte) 7);
                                break;
                            case 2:
                                setState((byte) 4);
                                break;
                            case 3:
                                // The answer comes back as dialog id 4 and is handled in the
                                // getSelected() branch above.
                                showDialog("确定要返回主菜单吗？", 4);
                                break;
                            case 4:
                                showRanking();
                                break;
                            case 5:
                                showOnline();
                                break;
                        }
                    }
                } else {
                    // Outside the pause menu this key pauses; every other key goes to the game
                    // scene.
                    if (GraphicsUtil.isKey(keyCode, 32768)) {
                        setPaused(true);
                    } else {
                        gameScene.handleKeys(keyCode);
                    }
                }
                break;
            case 15:
                if (GraphicsUtil.isKey(keyCode, 65536)) {
                    if (paused) {
                        mode = 14;
                        return;
                    }
                    setState((byte) 3);
                }
                break;
            case 16:   //选关
                 // An open dialog on the map is closed only by confirm.
                 if (getSelected() > -1) {
                    if (GraphicsUtil.isKey(keyCode, 49184)) {
                        reset();
                    }
                    break;
                 }
                if (GraphicsUtil.isKey(keyCode, 49184)) {
                    // Confirm loads the chosen gate: difficulty is set now, and the loading screen
                    // (13) enters play once its bar fills.
                    gameScene.setDifficulty(gateIndex);
                    setState((byte) 13);
                } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                    setState((byte) 3);
                } else if (GraphicsUtil.isKey(keyCode, 5140)) {
                    // Cycles within the counted gates: with gateCount 3, forward from 2 gives 0,
                    // and back from 0 gives (0 - 1 + 3) % 3 = 2.
                    gateIndex = (gateIndex + 1) % gateCount;
                } else if (GraphicsUtil.isKey(keyCode, 10560)) {
                    gateIndex = (gateIndex - 1 + gateCount) % gateCount;
                }
                break;
            case 18:
                if (GraphicsUtil.isKey(keyCode, 32768)) {
                    openLink(context.getLinkUrl(), true);
                } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                    ExitHelper.exit();
                }
                break;
            case 20:   //成绩屏幕
                // While the submit state is not -1, keys only drive the submission: on success
                // cancel sets -2 and then -1 below, on failure cancel sets -1, and waiting (2) or
                // any other state ignores keys.
                if (getSubmitState() != -1) {
                    switch (getSubmitState()) {
                        case 0: // 提交成功
                            if (GraphicsUtil.isKey(keyCode, 65536)) {
                                setSubmitState((byte) -2);
                            }
                            break;
                        case 1: // 提交失败
                            break;
                        case 2: // 请稍后
                            return;
                        default:
                            return;
                    }
                    if (GraphicsUtil.isKey(keyCode, 65536)) {
                        setSubmitState((byte) -1);
                    }
                    break;
                }
                // Confirm acts on the result row: 1 goes back to the map, 2 reloads the same gate,
                // and any other value moves to the next gate.
                if (GraphicsUtil.isKey(keyCode, 32768)) {

                    if (resultLevel == 1) {
                        setState((byte) 16);
                    } else if (resultLevel == 2) {
                        gameScene.setDifficulty(gateIndex);
                        setState((byte) 13);
                    } else {
                        // The fallback branch for any other resultLevel moves on to the next gate;
                        // after the last gate it plays the last gate again.
                        gateIndex = Math.min(gateIndex + 1, LevelData.positions.length - 1);
                        gameScene.setDifficulty(gateIndex);
                        setState((byte) 13);
                    }
                } else if (GraphicsUtil.isKey(keyCode, 65536)) {
                    // Cancel returns to the gate map whatever the result row.
                    setState((byte) 16);
                } else if (getSubmitState() != 0) { // 提交成绩
                    if (GraphicsUtil.isKey(keyCode, 32)) {
                        // The score is what GraphicsUtil.randomInt(1, 50) returns plus 50 per gate
                        // number: on gateIndex 2 a roll of 10 submits 10 + 3 * 50 = 160.
                        submitScore(GraphicsUtil.randomInt(1, 50) + (gateIndex
                                + 1)
                                * 50, Integer.toString(0));
                    }
                }
                break;
            case 23:
                if (GraphicsUtil.isKey(keyCode, 65536)) {
                    setState((byte) 3);
                }
                break;
            case 38:
                if (GraphicsUtil.isKey(keyCode, 32768)) {
                    setState((byte) 2);
                }
                break;
            case 101:   //故事屏幕
                // Each confirm shows the next story page; after the last one showNextStoryPage
                // opens the main menu.
                if (GraphicsUtil.isKey(keyCode, 49184)) {
                    showNextStoryPage();
                }
                break;
        }
    }





    public final void render(Graphics g) {
        switch (mode) {
            case 1:  //开机屏幕
                // Once drawSplash reports the splash done, music starts, the cover opens, and
                // dialog 95 is raised if not online.
                if (drawSplash(g,true)) {
                    GameContext.getSound().play("/bg.mid", -1);
                    setState((byte) 2);
                    if (!isOnline()) {
                        promptNetwork(0);
                    }
                }
                break;
            case 2:  //封面屏幕
                GraphicsUtil.drawImageAligned(g, GraphicsUtil
                        .loadImage("/cover.png"), 0, 0, 0);
                // The prompt is drawn only on frames where randomInt(0, 3) is above 0, so it
                // flickers.
                if (GraphicsUtil.randomInt(0, 3) > 0) {
                    g.setFont(engine.getFont());
                    g.setColor(0xff0000);
                    g.drawString("按任意键继续", screenWidth / 2, screenHeight - 40, Graphics.BOTTOM | Graphics.HCENTER);
                }
                break;
            case 3: {   //主菜单
                if (isExitConfirm()) {
                    drawExitConfirm(g);
                    break;
                }
                GraphicsUtil.drawImageAligned(g, GraphicsUtil
                        .loadImage("/cover.png"), 0, 0, 0);
                spawner.draw(g);

                // Only the selected entry is drawn, as one framed button centred 56 pixels above
                // the bottom, with the marker bar halves 120 pixels apart around it.
                int menuX = engine.getCenterX();
                int menuY = screenHeight - 56;
                drawFrameButton(g, menuItems[menuCursor], menuX, menuY);
                drawSplitBar(g, menuX, menuY, 120);
                break;
            }
            case 4:
                drawBackground(g);
                widget.draw(g);
                // Set Up/Down Indicator
                if (widget.canScrollDown()) {
                    // The down arrow sits 10 pixels left of centre and the up arrow 10 pixels
                    // right; each shows only while the panel can scroll that way.
                    GraphicsUtil.drawImageAligned(g, GraphicsUtil
                            .loadImage("/xx.png"),
                            (screenWidth >> 1) - 10, screenHeight - 2,
                            Graphics.BOTTOM | Graphics.HCENTER);
                }
                if (widget.canScrollUp()) {
                    GraphicsUtil.drawImageAligned(g, GraphicsUtil
                            .loadImage("/ss.png"),
                            (screenWidth >> 1) + 10, screenHeight - 2,
                            Graphics.BOTTOM | Graphics.HCENTER);
                }

                drawButtons(g, (byte) -1, (byte) 1);
                break;
            case 5:
                drawBackground(g);
                widget.draw(g);
                // Set Up/Down Indicator
                if (widget.canScrollDown()) {
                    GraphicsUtil.drawImageAligned(g, GraphicsUtil
                            .loadImage("/xx.png"),
                            (screenWidth >> 1) - 10, screenHeight - 2,
                            Graphics.BOTTOM | Graphics.HCENTER);
                }
                if (widget.canScrollUp()) {
                    GraphicsUtil.drawImageAligned(g, GraphicsUtil
                            .loadImage("/ss.png"),
                            (screenWidth >> 1) + 10, screenHeight - 2,
                            Graphics.BOTTOM | Graphics.HCENTER);
                }

                drawButtons(g, (byte) -1, (byte) 1);
                break;
            case 7:   //喇叭状态图
                drawBackground(g);


                GraphicsUtil.drawImageAligned(g, GraphicsUtil
                        .loadImage("/sound.png"), (screenWidth >> 1),
                        (screenHeight >> 1) - 20, Graphics.TOP
                                | Graphics.HCENTER);

                drawButtons(g, (byte) 3, (byte) 4);
                break;
            case 13: { // 载入页
                g.setColor(0);
                g.fillRect(0, 0, screenWidth, screenHeight);
                drawBackground(g);

                Image progBg = GraphicsUtil.loadImage("/process.png");
                // Bar background and fill are both centred at y 100. The fill is clipped to
                // loadProgress percent of its width less 2 pixels: a 102-pixel image at 30 shows
                // 30 * 100 / 100 = 30 pixels.
                int progX = (screenWidth - progBg.getWidth()) / 2;
                GraphicsUtil.drawImageAligned(g, progBg, progX, 100, 0);
                Image progBar = GraphicsUtil.loadImage("/process1.png");
                int progResW = progBar.getWidth();
                int progW = (screenWidth - progResW) / 2;
              GraphicsUtil.drawImageRegion(g, progBar, 0, 0,
                        loadProgress * (progResW - 2) / 100, progBar.getHeight(), 0,
                       progW, 100, 0);
                g.setColor(0xff0000);
                g.setFont(GameContext.getInstance().getFont());
                g.drawString(loadProgress + "% 载入中。。。", screenWidth >> 1, 90,
                        Graphics.BOTTOM | Graphics.HCENTER);

                break;
            }
            case 14:   //游戏
                // Paints the game scene or the pause menu, then any open dialog on top.
                paintPauseMenu(g);//绘制游戏暂停菜单
                if (getSelected() >= 0) {
                    paintMenu(g);
                }
                break;
            case 16:   //选关
                drawGateMap(g);
                break;
            case 18:
                drawLinkScreen(g);
                break;
            case 20: {   //成绩屏幕
                paintPauseMenu(g);//绘制游戏暂停菜单
                LevelData.drawBackground(g);
                int centerX = engine.getCenterX();

                GraphicsUtil.drawImageAligned(g, GraphicsUtil.loadImage("/banner.png"),
                            centerX, 100,
                            Graphics.HCENTER | Graphics.TOP);
                Image img = GraphicsUtil.loadImage("/result.png");
                int w = img.getWidth();
                // /result.png holds three equal rows and resultLevel picks the row drawn below the
                // banner.
                int h = img.getHeight() / 3;
                GraphicsUtil.drawImageRegion(g, img, 0, resultLevel * h, w, h, 0,
                        centerX, 130, Graphics.HCENTER | Graphics.TOP);
                // The submit hint shows in every state except success; the message and buttons
                // below depend on the same state.
                if (getSubmitState() != 0) { // 提交成绩
                    g.setColor(0xff0000);
                    g.drawString("按5键  提交成绩", centerX, 230, Graphics.TOP
                            | Graphics.HCENTER);
                }
                if (getSubmitState() == 2) { // 请稍后
                    LevelData.drawBackground(g);
                    g.setColor(0xff0000);
                    g.drawString("请稍后正在提交成绩",centerX, 170,Graphics.TOP| Graphics.HCENTER);

                } else if (getSubmitState() == 1) { // 提交失败
                     g.setColor(0xff0000);
                     g.drawString("提交失败！",  centerX, 195, Graphics.TOP
 | Graphics.HCENTER);
                     drawButtons(g, (byte) -1, (byte) 1);
                } else if (getSubmitState() == 0) { // 提交成功
                    g.setColor(0xff0000);
                    g.drawString("提交成功！", centerX, 195, Graphics.TOP
 | Graphics.HCENTER);
                    drawButtons(g, (byte) -1, (byte) 1);
                } else {
                   drawButtons(g, (byte) 6, (byte) 1);
                }
                break;
            }
            case 23:
                drawFishGallery(g);
                break;
            case 101:   //故事屏幕
                // Clears the screen with colour 0, draws the page image at top centre, then the
                // panel text set by showNextStoryPage below it.
                GraphicsUtil.clearScreen(g, 0);
                GraphicsUtil.drawImageAligned(g, GraphicsUtil.loadImage("/jq"+pageIndex+".png"), engine.getCenterX(), 10, Graphics.HCENTER|Graphics.TOP);
                widget.draw(g);
                drawButtons(g, (byte) 6, (byte) -1);
                break;
        }
        // Any open dialog is painted last so it covers the current screen.
        if (getSelected() != -1) {
            paintMenu(g);
        }
    }
     private void drawFishGallery(Graphics g) {
        // Clear up the screen
        drawBackground(g);

        int sepX=10;
        int sepY=35;
        g.setColor(0x4356a5);
        // Fills a panel inset 10 pixels at each side, from 35 pixels down to 25 pixels above the
        // bottom, then outlines it.
        g.fillRect(sepX, sepY, screenWidth - sepX- sepX, screenHeight - sepY- 25);
        g.setColor(0x01c1b2);

        g.drawRect(sepX, sepY, screenWidth - sepX- sepX, screenHeight - sepY- 25);
        // Ten fish are laid out four per row over three rows; on a 240-pixel-wide screen each cell
        // is (240 - 30) / 4 = 52 pixels wide and the first centre is at 15 + 26 = 41.
        int w=(screenWidth - 15 - 15)/4;
        int h=( screenHeight - sepY- 25)/3;
        int startX =15+w /2,startY =sepY+20;
        int curX=startX,curY=startY;
        // Frame counter for the gallery animation, wrapping after 100. The value
        // (galleryFrame/2)%2 switches between the left and right halves of each sprite every two
        // frames.
        if((galleryFrame++)==100){
            galleryFrame=0;
        }


        for (int
                i = 0, ii = 10; i < ii; i++) {

                    // Each sprite holds two frames side by side, so tempW is one frame's width; a
                    // black outlined box the size of one frame sits behind it.
                    Image b=GraphicsUtil.loadImage("/fish/"+"pf"+i+".png");
                     int tempW=b.getWidth()/2;
                     int tempH=b.getHeight();
                     g.setColor(0X000000);
                      g.fillRect(curX-tempW/2,curY-tempH/2,tempW,tempH);
                         g.setColor(0x9b5352);
                     g.drawRect(curX-tempW/2,curY-tempH/2,tempW,tempH);
                           GraphicsUtil.drawImageRegion(g, b, (tempW * ((galleryFrame/2) % 2)),
                    0,
                    tempW, tempH, 0,
                   curX, curY, Graphics.VCENTER| Graphics.HCENTER);
                    // /fish/fishname.png holds ten equal rows, one name per fish in index order,
                    // drawn 25 pixels below the sprite centre.
                    Image names = GraphicsUtil.loadImage("/fish/"+"fishname.png");
                    int nameW = names.getWidth();
                    int nameH = names.getHeight() /10;
                             GraphicsUtil.drawImageRegion(g, names, 0,
                    nameH*i,
                    nameW,nameH, 0,
                   curX, curY+25, Graphics.TOP| Graphics.HCENTER);


                // After every fourth fish the position returns to the first column and drops one
                // row: fish 0 to 3 fill row one, 4 to 7 row two, 8 and 9 row three.
                if ((i + 1) % 4 == 0) {
                    curX = startX;
                    curY += h;
                } else {
                    curX += w;
                }
        }

        drawButtons(g, (byte) -1,(byte) 1);
    }
     private int galleryFrame=0;
    /**
     * Show next story page.
     */
    private void showNextStoryPage() {
        // Past the last entry of LevelData.storyTexts the index is held on the last page and the
        // main menu opens; otherwise the page's text is laid out in the panel under that page's
        // image.
        pageIndex++;
        if (pageIndex >= LevelData.storyTexts.length) {
            pageIndex = LevelData.storyTexts.length - 1;
            setState((byte) 3);
        } else {
            Image text = GraphicsUtil.loadImage(
                    "/jq" + pageIndex + ".png");

            // The text box starts 25 pixels below the image, 15 pixels from each side, and leaves
            // 20 at the bottom: a 100-pixel image on a 320-pixel screen leaves 320 - 100 - 45 =
            // 175 pixels of height.
            widget.setText(LevelData.storyTexts[pageIndex],
                    engine.getFont(), 15,
                    text.getHeight() + 25, screenWidth - 30, screenHeight
                            - text.getHeight() - 25 - 20, 0);
            widget.setMode((byte) 1);
            widget.setTextColor(0xffffff);
            widget.setBackColor(0);
        }
    }
 private void drawGateMap(Graphics tempGraphics) {
         GraphicsUtil.drawImageAligned(tempGraphics, GraphicsUtil.loadImage("/gatebg.png"), 0, 0, 0);


     Graphics g= tempGraphics;
     int gate=gateCount;
     Image img=null;
        for (int i = 0,
                ii = LevelData.positions.length; i < ii; i++) {
            // Gates below gateCount draw the g<i>1 image and the rest g<i>0, so the map marks the
            // gates counted in setState(16).
            if (i < gate) {
                img = (GraphicsUtil.loadImage("/gate/"+"g"+i+"1.png"));

            } else {
                img = (GraphicsUtil.loadImage("/gate/"+"g"+i+"0.png"));
            }

            GraphicsUtil.drawImageAligned(g, img,
                    LevelData.positions[i][0],
                    LevelData.positions[i][1],
                    Graphics.BOTTOM |Graphics.HCENTER);

        }
        int index = gateIndex;

         // The flag over the chosen gate is skipped whenever randomInt returns 1, so it flickers.
         if(GraphicsUtil.randomInt(0, 3)!=1)
          GraphicsUtil.drawImageAligned(g, GraphicsUtil.loadImage(
                 "/gate/gflag.png"),
                 LevelData.positions[index][0],
                LevelData.positions[index][1]- 20,
                Graphics.TOP| Graphics.RIGHT);
        // With a dialog open it is painted in place of the soft-key buttons.
        if (getSelected() != -1) {
            paintMenu(tempGraphics);
        } else {

                drawButtons(tempGraphics, (byte) 0, (byte) 1);


        }
    }

  /**
     * Paint game pause menu
     *
     * @param g graphics
     */
    private void  paintPauseMenu(Graphics g) {
        // Paused: stacks the entries from y 80 in 30-pixel steps at the screen centre, each a
        // /pause.png row picked by its id, and the focused one gets the marker bar sized to
        // /fontbg.png. Unpaused: paints the game scene and its soft key.
        if (paused) {
            Graphics tempG = g;
            GraphicsUtil.drawImageAligned(tempG, GraphicsUtil.loadImage("/" +
                    "commbg.png"),0,0, 0);

            // Draw pause menus
            spawner.draw(tempG);
            int w = screenWidth >> 1, h = 80;

            for (int i = 0, ii = pauseItems.length; i < ii; i++) {
                int resId = pauseItems[i];
                boolean focus = (i == pauseCursor);

                Image b=GraphicsUtil.loadImage("/pause.png");
                int tempW=b.getWidth();
               // /pause.png holds six equal rows, one per pause id 0 to 5.
               int tempH=b.getHeight()/6;
                if(focus){
                    GraphicsUtil.drawImageRegion(tempG, b, 0,(tempH * resId),
                    tempW, tempH, 0,
                    w, h, Graphics.VCENTER |Graphics. HCENTER);
                    drawSplitBar(tempG, w, h - 3, GraphicsUtil.loadImage("/fontbg.png").getWidth());
                }else{
                     GraphicsUtil.drawImageRegion(tempG, b, 0, tempH * resId,
                    tempW, tempH, 0,
                    w, h, Graphics.VCENTER | Graphics.HCENTER);
                }
                 h += 30;

            }
        } else {
            // Display game scene
            gameScene.paint(g);
            drawButtons(g, (byte) 2, (byte) -1);
        }
    }

   /**
     * Draw the bar that marks the selected menu item
     *
     * @param g graphics
     * @param x center position
     * @param y middle position
     */
    private static void drawSplitBar(Graphics g, int x, int y, int splitWidth) {
        // Splits the marker image into left and right halves placed splitWidth apart around x; rnd
        // moves them in opposite directions, so the pair closes or widens by the same amount on
        // each side.
        Image res = GraphicsUtil.loadImage("/menujt.png");
        int rnd = GraphicsUtil.randomInt(-1, 1), w = res.getWidth() >> 1;
        GraphicsUtil.drawImageRegion(g, res, 0, 0, w,
                res.getHeight(), 0,
                x - (splitWidth / 2) + rnd,
                y, Graphics.VCENTER | Graphics.HCENTER);
        GraphicsUtil.drawImageRegion(g, res, w, 0, w,
                res.getHeight(), 0,
                x + (splitWidth / 2) - rnd,
                y, Graphics.VCENTER | Graphics.HCENTER);
    }

private static void drawFrameButton(Graphics g, int index, int x,
            int y) {
        // /menuf.png holds ten equal rows; index picks the row, drawn centred over /menubg.png at
        // x, y.
        Image res = GraphicsUtil.loadImage("/menuf.png");
        int h = (res.getHeight()) / 10;

            GraphicsUtil.drawImageAligned(g, GraphicsUtil.loadImage("/menubg.png"), x, y, Graphics.VCENTER | Graphics.HCENTER);
            GraphicsUtil.drawImageRegion(g, res, 0, h * index, res.getWidth(),
            h, 0, x, y,
            Graphics.VCENTER| Graphics.HCENTER);



    }

    private void drawBackground(Graphics g) {
            GraphicsUtil.drawImageAligned(g, GraphicsUtil.loadImage("/commbg.png"), 0, 0, 0);

        // resId picks a title row from /menuf.png: 3 for help and mode 15, 4 for about, 2 for the
        // gallery, and -1 for no title.
        int resId = -1;
        switch (mode) {
            case 4:
                resId = 3;
                break;
            case 5:
                resId = 4;
                break;
            case 7:
                break;
            case 15:
                resId = 3;
                break;
            // Falls through on purpose so that mode 23 also draws the spawner. Modes 4, 5, 7 and
            // 15 skip the spawner.
            case 23:
                resId = 2;
                // 继续执行 default
            default:
                spawner.draw(g);
        }
        int centerX = screenWidth>> 1;
        if (resId != -1) {
           drawFrameButton(g, resId, screenWidth >> 1, 10);

        } else if (mode == 22) {
            // Mode 22 has no menuf row and draws the /shop.png heading instead.
            Image res = GraphicsUtil.loadImage("/shop.png");
            GraphicsUtil.drawImageAligned(g, res, centerX, 10, Graphics.TOP
                    | Graphics.HCENTER);
        }
    }

    public final void setState(byte state) {
        // mode is set before the switch, so the init methods and the helpers they call already see
        // the new mode.
        mode = state;
        switch (mode) {
            case 3:
                setPaused(false);
                break;
            case 4:
                initHelpScreen();
                break;
            case 5:
                initAboutScreen();
                break;
            case 13:  //载入页
                loadProgress = 0;//载入进度
                break;
            case 14:        //游戏
                // Entering play repopulates the spawner, clears selectedIndex so update runs,
                // restarts the scene at gateIndex and unpauses.
                spawner.populate(7);
                selectedIndex = -1;
                gameScene.changeState(gateIndex);
                setPaused(false);
                break;
            case 16:       //选关
                // Get game passed level
                int[] gateSetting = config.getValues();
                // Counts the leading non-zero saved values and stops at the first zero: {1, 1, 0,
                // 1} gives gateCount 2.
                gateCount = 0;
                for (int i = 0, ii = gateSetting.length; (i < ii)
                        && gateSetting[i] != 0; i++) {
                        gateCount++;
                }
               break;
            case 18:
                initLinkScreen();
                break;
            case 101:       //故事屏幕
                // Starting at -1 lets showNextStoryPage step onto page 0.
                pageIndex=-1;
                showNextStoryPage();
                break;
        }
        // Runs after every state change, so the image cache is emptied on each mode switch before
        // a collection is requested.
        GraphicsUtil.clearImageCache();
        System.gc();
    }

    /**
     * Initialize the help screen
     */
    private void initHelpScreen() {
        // Initialize info panel
        if (widget == null) {
            widget = new MenuPanel();
        }
        // The panel is shared by help, about and the story pages; it is created on first use and
        // refilled with text and colours each time a screen opens.
        widget.setText(engine.getHelpText(), engine.getFont(), 20, 40,
                screenWidth - 40, screenHeight - 80, Graphics.VCENTER
                        | Graphics.HCENTER);
        widget.setTextColor(0xffffff);
        widget.setBackColor(0);
    }

    /**
     * Initialize the about screen
     */
    private void initAboutScreen() {
        // Initialize info panel
        if (widget == null) {
            widget = new MenuPanel();
        }
        widget.setText(engine.getAboutText(), engine.getFont(), 20, 40,
                screenWidth - 40, screenHeight - 80, 0);
        widget.setTextColor(0xffffff);
        widget.setBackColor(0);

    }

    public final void update() {
        switch (mode) {
            case 13: // 载入进度
                // Each tick passes the current percentage to changeState, then adds 10: from 0 the
                // tenth tick reaches 100, and the eleventh clamps it and enters play, where
                // setState(14) calls changeState(gateIndex).
                gameScene.changeState(loadProgress);
                if (loadProgress >= 100) {
                    loadProgress = 100;
                    setState((byte) 14);
                } else {
                    loadProgress += 10;
                }
                break;
            case 14:       //游戏
                // The scene advances only when not paused and selectedIndex is -1.
                if (!(paused | selectedIndex != -1)) {
                    gameScene.update();
                }
                break;
        }
    }

    /**
     * Pause game.
     */
    private void setPaused(boolean pause) {
        // Each pause change also resets the pause cursor to the first entry and hides the exit
        // prompt.
        paused = pause;
        pauseCursor = 0;
        setExitConfirm(false);
    }

    /**
     * Set result level
     *
     * @param level row of the result image to show
     */
    public final void setResultLevel(int level) {
        resultLevel = level;
    }

    public final void promptNetwork(int whatToResume) {
        // The argument is stored through setPendingAction before dialog 95 opens; onKey answers
        // that dialog before any mode handling.
        setPendingAction(whatToResume);
        showDialog("需要联网才能使用互动功能，是否立刻联网",
                    95);

    }






}
