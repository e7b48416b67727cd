/*
 * Base for menu screens that show a text dialog over a tiled background with a banner and soft-key
 * buttons. showDialog loads text into the shared MenuPanel and sets selected to a non-negative
 * state, after which paintMenu draws the dialog. reset hides the dialog again and disposes the
 * panel. drawButtons draws the left and right soft-key labels from frames of /bu.png and swaps
 * sides when the engine reports swapped soft keys. Subclasses supply update, render and key
 * handling.
 */
package com.valroto.chicken;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameContext;
import unnamed.GraphicsUtil;
import unnamed.MenuPanel;
import unnamed.OtherScreen;

/**
 * @ClassName MenuScreen
 * 
 */
public abstract class MenuScreen extends OtherScreen
{
    protected int screenWidth = GameContext.getInstance().getWidth();
    protected int screenHeight = GameContext.getInstance().getHeight();
    protected GameContext engine = GameContext.getInstance();
    public MenuPanel widget = new MenuPanel();
    protected byte mode = 0;
    /**
     * -1 means hidden: paintMenu draws nothing until showDialog sets a state of 0 or more.
     */
    private int selected = -1;

    protected final void showDialog(String title, int selectedState)
    {
        // The panel is 20 px narrower than the screen, and its height is the banner height less 30
        // px.
        widget.setText(title, engine.getFont(), 0, 0, screenWidth - 20,
                      GraphicsUtil.loadImage("/banner.png").getHeight() - 30, 0);
        this.widget.setLineGap(2);
        this.widget.setScrollOffset(0);
        selected = selectedState;
    }

    /**
     * 
     * @param graphics Graphics
     */
    protected final void paintMenu(Graphics graphics)
    {
        if (selected < 0)
        {
            return;
        }

        LevelData.drawBackground(graphics);

        // The banner sits directly above the button bar. For example, on a 320 px screen with a
        // 100 px banner and a 40 px bt.png, y = 180.
        int y = this.screenHeight -
                GraphicsUtil.loadImage("/banner.png").getHeight() -
                GraphicsUtil.loadImage("/bt.png").getHeight();
        Image banner = GraphicsUtil.loadImage("/banner.png");

        GraphicsUtil.drawImageAligned(graphics, banner, engine.getCenterX(), y,
                                      Graphics.HCENTER | Graphics.TOP);

        // The scroll is reset every frame, so the text always shows from its start, 40 px below
        // the banner top.
        widget.setScrollOffset(0);
        widget.setPosition(10, y + 40);
        widget.draw(graphics);

        // State 1 shows only the left button, frame 0; any other state shows frames 3 and 4.
        if (selected == 1)
        {
            drawButtons(graphics, (byte) 0, (byte) -1);
        }
        else
        {
            drawButtons(graphics, (byte) 3, (byte) 4);
        }
    }

    public final int getSelected()
    {
        return selected;
    }

    public final void reset()
    {
        selected = -1;
        widget.dispose();
    }

    /**
     * 
     * @param graphics Graphics
     * @param left byte
     * @param right byte
     */
    public final void drawButtons(Graphics graphics, byte left, byte right)
    {
        Image buttonImage = GraphicsUtil.loadImage("/bu.png");
        final int imageWidth = buttonImage.getWidth();
        // /bu.png is a vertical strip of 11 equal frames, and frame n starts at n * imageHeight.
        final int imageHeight = buttonImage.getHeight() / 11;

        if (engine.isSoftKeySwapped())
        {
            // When the soft keys are swapped, each label is drawn on the other side.
            byte by = right;
            right = left;
            left = by;
        }
        Image buttonBackground = GraphicsUtil.loadImage("/bt.png");

        // These values centre a frame inside a bt.png background. leftX is the horizontal inset,
        // and leftY is the distance from the screen bottom up to the frame's top.
        int leftX = (buttonBackground.getWidth() - imageWidth) / 2;
        int leftY = (buttonBackground.getHeight() - imageHeight) /
                        2 + imageHeight;

        // -1 leaves that side empty, with no background and no label.
        if (left != -1)
        {
            GraphicsUtil.drawImageAligned(graphics, GraphicsUtil.loadImage("/bt.png"),
                          0, screenHeight,
                          Graphics.BOTTOM | Graphics.LEFT);
            GraphicsUtil.drawImageRegion(graphics, GraphicsUtil.loadImage("/bu.png"),
                       0, (left) * imageHeight,
                       imageWidth, imageHeight, 0,
                       leftX + 0, screenHeight - leftY,
                       Graphics.TOP | Graphics.LEFT);

        }

        if (right != -1)
        {
            GraphicsUtil.drawImageAligned(graphics, GraphicsUtil.loadImage("/bt.png"),
                                          screenWidth, screenHeight,
                                          Graphics.BOTTOM | Graphics.RIGHT);
            // The right frame uses the same inset measured from the right edge.
            GraphicsUtil.drawImageRegion(graphics, GraphicsUtil.loadImage("/bu.png"),
                       0, (right) * imageHeight,
                       imageWidth, imageHeight, 0,
                       screenWidth - leftX - imageWidth,
                       screenHeight - leftY,
                       Graphics.TOP | Graphics.LEFT);

        }

    }

    public abstract void update();

    /**
     * 
     * @param graphics Graphics
     */
    public abstract void render(Graphics graphics);

    public abstract void onKey(int keyCode);

    public abstract boolean onKeyPressed(int keyCode);

}
