/*
 * Holds shared static tables and two helpers. drawBackground tiles /tmbg.png down the screen
 * height. sortByDepth puts a Vector of Entity in ascending y order, which GameScene.paint uses to
 * draw lower objects later. The tables hold score thresholds, three story pages, four screen
 * positions, three help lines, ten groups of three rows of four ints, and six rows of four ints;
 * only scoreLevels is public.
 */
package com.valroto.chicken;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Entity;
import unnamed.GameContext;
import unnamed.GraphicsUtil;

/**
 * @ClassName LevelData
 * 
 */
public final class LevelData
{
    /**
     * 一些数据的实现
     */
    public static final int[] scoreLevels = new int[] {8000, 13000, 18000,
            25000};

    /**
     * 绘制背景
     * 
     * @param graphics Graphics
     */
    public static void drawBackground(Graphics graphics)
    {
        Image background = GraphicsUtil.loadImage("/tmbg.png");
        // The loop steps by the image height, so the last tile may extend past the bottom of the
        // screen.
        for (int i = 0; i < GameContext.getInstance().getHeight(); i += background.getHeight())
        {
            GraphicsUtil.drawImageAligned(graphics, background, 0, i,
                               0);
        }
    }

    /**
     * 按元素的y坐标排序
     * 
     * @param vector Vector
     */

    public static void sortByDepth(Vector vector)
    {
        // Null and empty vectors are left unchanged.
        if (vector == null)
            return;
        int length = vector.size();

        if (length <= 0)
            return;

        // Selection sort: each pass finds the smallest y from slot h on and swaps it into slot h,
        // so entities with equal y have no fixed order.
        for (int h = 0; h < length - 1; h++)
        {
            int index = h;
            for (int j = h + 1; j < length; j++)
            {
                if (((Entity) vector.elementAt(index)).getY() >
                    ((Entity) vector.elementAt(j)).getY())
                    index = j;
            }

            // No swap is made when the minimum is already at slot h.
            if (index != 0 && index != h)
            {
                Object tmp = vector.elementAt(h);
                vector.setElementAt(vector.elementAt(index), h);
                vector.setElementAt(tmp, index);
            }
        }
    }

    static final String[] storyTexts = new String[] {
            "自从人类家养宠物的历史开始以来，世界上的猫们和狗们就是不共戴天的死对头，它们之间的争斗从未停止过。。。",
            "而作为主宰的人类，也并不知道，狡猾的猫们其实早就野心勃勃地妄图霸占地球，它们卧底在人类身边伺机发动“政变”。。",
            "然而忠心耿耿的狗们每次总是成功地挫败猫们的疯狂计划，于是猫们也就视狗们为眼中钉，一场不可避免的战争开始了。。。",
    };

    static final int[][] positions = new int[][] {{50, 231}, {183, 205},
            {53, 86}, {183, 70}};

    static final String[] helpTexts = new String[] {"造成一定范围大伤害",
            "大范围内的鱼集中", "可以网住任何鱼类"};

    static final int[][][] monsterDatas = new int[][][] {
        {
        {15, 2, 0, 0}
        , {12, 3, 1, 0}
        , {12, 4, 2, 0}
        }

        , {
        {15, 3, 0, 0}
        , {12, 4, 1, 0}
        , {12, 5, 2, 0}
        }

        , {
        {15, 4, 0, 0}
        , {12, 5, 1, 0}
        , {12, 6, 2, 0}
        }

        , {
        {20, 2, 1, 1}
        , {16, 3, 2, 1}
        , {16, 4, 2, 1}
        }

        , {
        {20, 3, 2, 1}
        , {16, 4, 3, 1}
        , {16, 4, 4, 2}
        }

        , {
        {20, 4, 3, 1}
        , {16, 5, 4, 1}
        , {16, 5, 4, 3}
        }

        , {
        {20, 5, 2, 1}
        , {16, 5, 3, 2}
        , {16, 4, 3, 3}
        }

        , {
        {20, 6, 3, 1}
        , {16, 6, 4, 2}
        , {16, 4, 4, 3}
        }

        , {
        {20, 7, 4, 1}
        , {16, 7, 5, 2}
        , {16, 5, 6, 3}
        }

        , {
        {20, 8, 4, 1}
        , {16, 8, 6, 2}
        , {16, 5, 6, 4}
        }
    };

    static final int[][] effects = new int[][] {
            {5, 10, 0, 0}, {7, 20, 50, 1}, {9, 25, 200, 2}, {11, 40, 600, 3},
            {13, 55, 1200, 4}, {15, 80, 2000, 6}
    };
}
