/*
 * Keeps a fixed number of floating Sprite decorations. populate fills the list. Each draw paints
 * every sprite from /ym<type>.png, moves it by dx and dy, and replaces any sprite that leaves the
 * screen with a new one, so the count stays the same.
 */
package com.valroto.chicken;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.GameContext;
import unnamed.GraphicsUtil;

/**
 * @ClassName ItemSpawner
 * 
 */
public final class ItemSpawner
{

    private Vector items;
    private int cycle = 0;
    private int count = 0;

    /**
     * 
     * @param cnt int
     */
    public final void populate(int cnt)
    {
        count = cnt;
        if (items == null)
            items = new Vector(cnt);
        else
            items.removeAllElements();
        for (int i = 0; i < count; i++)
        {
            items.addElement(createSprite());
        }
    }

    private Sprite createSprite()
    {
        // cycle switches the type between 1 and 0 (cycle 1 gives 1, cycle 2 gives 0), and the wrap
        // at 100 keeps the counter small.
        if (this.cycle == 100)
            this.cycle = 0;
        // New sprites start at least 30 px in from either screen edge, with dx from randomInt(-2,
        // 2) and dy from randomInt(2, 5).
        return new Sprite(this, ++cycle % 2, GraphicsUtil.randomInt(30,
                GameContext.getInstance().getWidth() - 30), 0, GraphicsUtil.randomInt(-2, 2),
                              GraphicsUtil.randomInt(2, 5));
    }

    /**
     * 
     * @param graphics Graphics
     */
    public final void draw(Graphics graphics)
    {
        int size = items.size();
        Sprite sprite = null;
        for (int i = 0; i < size; i++)
        {
            sprite = (Sprite) items.elementAt(i);
            GraphicsUtil.drawImageAligned(graphics, GraphicsUtil.loadImage("/ym" +
                            sprite.type + ".png"), sprite.x,
                                          sprite.y, Graphics.HCENTER | Graphics.VCENTER);
            sprite.x += sprite.dx;
            sprite.y += sprite.dy;
            if (sprite.x < -20 ||
                sprite.x > GameContext.getInstance().getWidth() + 20 ||
                sprite.y > GameContext.getInstance().getHeight() + 20)
            {
                // Removal shifts the next sprite into slot i, so i steps back. The replacement
                // goes at the end, so the size does not change.
                items.removeElement(sprite);
                i--;
                items.addElement(createSprite());
            }
        }
    }

}
