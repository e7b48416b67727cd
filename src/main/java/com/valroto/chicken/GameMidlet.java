/*
 * Sets up the shared GameContext in the constructor: a 240x320 screen, an 80 ms frame delay, a 200
 * ms key delay, help and about text, the record store name and the font. On the first startApp it
 * builds one ExitHelper canvas, gives it a FishGame and runs the canvas on its own thread. Later
 * startApp calls only make that canvas current again, and pauseApp passes a pause flag to it. The
 * static instance and canvas fields let other classes reach the running MIDlet and canvas.
 */
package com.valroto.chicken;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ExitHelper;
import unnamed.GameContext;
import unnamed.GraphicsUtil;

/**
 * @ClassName GameMidlet
 * 
 */
public class GameMidlet extends MIDlet {

	/**
	 * Static and null until the first startApp, so only one canvas is made per process; pauseApp
	 * checks for null before using it.
	 */
	private static ExitHelper canvas;
	private GameContext engine = null;
	private static GameMidlet instance;

	public GameMidlet() {
		instance = this;
		engine = GameContext.getInstance();
		engine.setScreenWidth(240);

		engine.setScreenHeight(320);
		engine.setFullScreen(false);
		engine.setMidlet(this);

		engine.setDialKeyMode(false);
		engine.setFrameDelay(80);
		engine.setSoundEnabled(true);
		engine.setKeyDelay(200);

		// Builds the help text by concatenation: the rules, the key controls and the effects of
		// the three special items.
		String msgGF = "";
		msgGF += "游戏规则：";
		msgGF += "\n";
		msgGF += "游戏通过控制小猫，克服不同的障碍和困难，最终逃脱猎狗的追捕，获得胜利。";
		msgGF += "\n";

		msgGF += "游戏操作：\n";
		msgGF += "2键或向上键：上 \n8键或向下键：下 \n6键或向右键：右/游戏中无效 \n4键或向左键：左/游戏中无效 \n5键/中键：确定/跳跃\n";
		msgGF += "左软键：菜单\n右软键：返回 ";
		msgGF += "\n";
		msgGF += "特殊道具：  ";

		msgGF += "\n";
		msgGF += "汉堡包：吃掉汉堡包会获得相应的分数  ";
		msgGF += "\n";
		msgGF += "防护罩：获得防护罩，会穿透一切障碍物";
		msgGF += "\n";
		msgGF += "靴子：速度提高一倍，但是碰到障碍物会消失。";
		msgGF += "\n";
		msgGF += "本游戏具有互动功能，使用互动功能将会产生流量，流量资费按中国移动流量资费标准收取";
		engine.setHelpText(msgGF);

		msgGF = "游戏名称：猫狗大作战-你追我逃";
		msgGF += "\n";
		msgGF += "运营公司：示例互娱 ";
		msgGF += "\n";
		msgGF += "客服电话：0000-00000000";
		msgGF += "\n";
		msgGF += "客服邮箱：support@publisher.example";
		engine.setAboutText(msgGF);
		// SaveData reads this name back, so it must be set before SaveData.getInstance is first
		// called; SaveData rejects names shorter than two characters.
		engine.setRmsName("budogrentssss");
		engine.setStartMode(0);
		engine.setFont(GraphicsUtil.smallFont);

	}

	protected void pauseApp() {
		if (canvas != null) {

			canvas.setPaused(true);
		}

	}

	public void startApp() {
		// Only the first call creates the canvas and starts its thread, and a resume reuses it.
		if (canvas == null) {
			canvas = new ExitHelper(this);
			ExitHelper.setGame(new FishGame());
			Thread t = new Thread(canvas);
			t.start();
		}
		try {
			// This runs on every start, so a resumed app shows the canvas again; any exception is
			// only printed.
			Display curDisplay = Display.getDisplay(this);
			curDisplay.setCurrent(canvas);
		} catch (Exception e) {
			System.out.println("Exception " + e);
		}
	}

	public void destroyApp(boolean flag) {
	
	}

	public static ExitHelper getCanvas() {
		return canvas;
	}

	public static GameMidlet getInstance()
	{
		return instance;
	}
	
}
