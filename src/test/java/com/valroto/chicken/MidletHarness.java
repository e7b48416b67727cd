package com.valroto.chicken;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.app.Headless;

import unnamed.ExitHelper;
import unnamed.GameContext;

/**
 * Boots the real MIDlet in MicroEmulator, stops its loop's clock and drives it by keys and by
 * stepping update and render.
 */
public abstract class MidletHarness {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;

    static FishGame game;
    static ExitHelper canvas;
    static Image screen;
    static Graphics g;

    @BeforeClass
    public static void boot() throws Exception {
        Thread t = new Thread() {
            public void run() {
                Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                        "--propertiesjad", "src/test/resources/test.jad", "com.valroto.chicken.GameMidlet"});
            }
        };
        t.setDaemon(true);
        t.start();
        for (int i = 0; i < 200 && GameMidlet.getCanvas() == null; i++) {
            Thread.sleep(50);
        }
        canvas = GameMidlet.getCanvas();
        GameContext.getInstance().setFrameDelay(Integer.MAX_VALUE);
        Thread.sleep(300);
        game = (FishGame) get(null, ExitHelper.class, "game");
        screen = Image.createImage(240, 320);
        g = screen.getGraphics();
    }

    static void key(int... codes) {
        for (int c : codes) {
            canvas.keyPressed(c);
        }
    }

    /** One frame as the loop runs it: update, then paint. */
    static void step(int frames) {
        for (int i = 0; i < frames; i++) {
            game.update();
            game.render(g);
        }
    }

    /** From the splash through the network prompt (no), the cover and the story to the menu. */
    static void toMenu() {
        for (int i = 0; i < 100 && game.mode == 1; i++) {
            step(1);
        }
        key(SOFT_R, '5', FIRE, FIRE, FIRE);
    }

    /** Moves the menu's cursor to the item with this id and chooses it. */
    static void choose(int id) throws Exception {
        while (((int[]) get(game, "menuItems"))[intOf(game, "menuCursor")] != id) {
            key(RIGHT);
        }
        key(FIRE);
    }

    static Object get(Object o, String name) throws Exception {
        return get(o, o.getClass(), name);
    }

    static Object get(Object o, Class c, String name) throws Exception {
        return field(c, name).get(o);
    }

    static void set(Object o, String name, Object value) throws Exception {
        field(o.getClass(), name).set(o, value);
    }

    private static Field field(Class c, String name) throws Exception {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The colour of the last painted frame at x, y. */
    static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    static int intOf(Object o, String name) throws Exception {
        return ((Number) get(o, name)).intValue();
    }
}
