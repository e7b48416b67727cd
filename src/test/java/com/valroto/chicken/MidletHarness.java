package com.valroto.chicken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

import unnamed.ExitHelper;
import unnamed.GameContext;

/**
 * Boots the real MIDlet in MicroEmulator, stops its loop's clock and drives it by keys and by
 * stepping update and render.
 */
public abstract class MidletHarness {
    /**
     * Key codes as this emulator delivers them; digit keys are passed as their characters, such as
     * '5'.
     */
    protected static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;

    protected static FishGame game;
    protected static ExitHelper canvas;
    protected static Image screen;
    protected static Graphics g;

    protected static Process server;
    protected static String serverUrl;

    /** Starts the community server's stand-in on a free port and the MIDlet with a JAD naming it. */
    @BeforeClass
    public static void boot() throws Exception {
        // Started first, because the JAD must name the server's URL.
        startServer();
        File jad = File.createTempFile("chicken", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-Name: chicken\nMIDlet-Version: 1.0\nMIDlet-Vendor: valroto\n"
                + "MIDlet-1: chicken,,com.valroto.chicken.GameMidlet\nServer-Url: " + serverUrl
                + "\nUser-Id: 1001\nGames-Link: " + serverUrl + "games\n");
        w.close();
        final String path = jad.getPath();
        // Headless.main does not return while the MIDlet runs. It gets its own daemon thread so it
        // never holds the JVM open.
        Thread t = new Thread() {
            public void run() {
                Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                        "--propertiesjad", path, "com.valroto.chicken.GameMidlet"});
            }
        };
        t.setDaemon(true);
        t.start();
        // Waits up to 200 × 50 ms = 10 s for the canvas.
        for (int i = 0; i < 200 && GameMidlet.getCanvas() == null; i++) {
            Thread.sleep(50);
        }
        canvas = GameMidlet.getCanvas();
        // The MIDlet's own loop then waits without end, so only step() advances frames and tests
        // stay deterministic.
        GameContext.getInstance().setFrameDelay(Integer.MAX_VALUE);
        // Gives the loop time to enter that wait.
        Thread.sleep(300);
        // game is a static field, read with a null instance.
        game = (FishGame) get(null, ExitHelper.class, "game");
        // The off-screen 240×320 frame that step paints and pixel() reads.
        screen = Image.createImage(240, 320);
        g = screen.getGraphics();
    }

    protected static void startServer() throws Exception {
        // Port 0 makes the OS pick a free port. It is closed again so the server can bind it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/CommunityServer.java",
                String.valueOf(port), "stubs/community.txt").redirectErrorStream(true).start();
        // Blocks until the server prints its first line, taken as the sign it is listening.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        serverUrl = "http://127.0.0.1:" + port + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    protected static void key(int... codes) {
        for (int c : codes) {
            canvas.keyPressed(c);
        }
    }

    /** One frame as the loop runs it: update, then paint. */
    protected static void step(int frames) {
        for (int i = 0; i < frames; i++) {
            game.update();
            game.render(g);
        }
    }

    /** From the splash through the network prompt (no), the cover and the story to the menu. */
    protected static void toMenu() {
        // The splash ends by itself within 100 frames.
        for (int i = 0; i < 100 && game.mode == 1; i++) {
            step(1);
        }
        // SOFT_R declines the network prompt, '5' leaves the cover, and three FIREs page through
        // the story.
        key(SOFT_R, '5', FIRE, FIRE, FIRE);
    }

    /** Moves the menu's cursor to the item with this id and chooses it. */
    protected static void choose(int id) throws Exception {
        // The menu has eight items and wraps, so eight moves visit every one. An id not on the
        // menu chooses wherever the cursor stops.
        for (int i = 0; i < 8 && ((int[]) get(game, "menuItems"))[intOf(game, "menuCursor")] != id; i++) {
            key(RIGHT);
        }
        key(FIRE);
    }

    protected static Object get(Object o, String name) throws Exception {
        return get(o, o.getClass(), name);
    }

    protected static Object get(Object o, Class c, String name) throws Exception {
        return field(c, name).get(o);
    }

    protected static void set(Object o, String name, Object value) throws Exception {
        field(o.getClass(), name).set(o, value);
    }

    private static Field field(Class c, String name) throws Exception {
        // Walks up the superclasses so inherited private fields are found. A subclass field of the
        // same name wins.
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
    protected static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Drops alpha so colours compare as 0xRRGGBB.
        return rgb[0] & 0xffffff;
    }

    protected static int intOf(Object o, String name) throws Exception {
        return ((Number) get(o, name)).intValue();
    }
}
