/*
 * Plays the first gate with its own objects removed and spawning pushed out of reach. Food and
 * props are then placed by hand to check lanes, jumping, pickups, collisions, the chef's chase,
 * the bars' pixels, results, gate unlocking and the pause menu. Fields are read and set by name
 * through reflection, so renaming them breaks these tests.
 */
package com.valroto.chicken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import unnamed.FoodItem;
import unnamed.GameObject;
import unnamed.PropSprite;
import unnamed.Stage;

public class PlayTest extends MidletHarness {
    static Object scene, player, chef;
    static Vector objects;

    /** From the menu through gate select and loading into play on a track with no items. */
    @Before
    public void play() throws Exception {
        if (game.mode == 1) {
            toMenu();
        }
        // setState(3) puts the game back on the menu whatever the last test left behind, and
        // gateIndex 0 makes the first gate the one chosen.
        game.setState((byte) 3);
        set(game, "gateIndex", 0);
        choose(0);
        assertEquals(16, game.mode);
        step(1);
        key(FIRE);
        assertEquals(13, game.mode);
        // Ten frames fill loadProgress to 100, and one more frame enters play (mode 14).
        step(10);
        assertEquals(100, intOf(game, "loadProgress"));
        step(1);
        assertEquals(14, game.mode);
        scene = get(game, "gameScene");
        player = get(scene, "player");
        chef = get(scene, "chef");
        objects = (Vector) get(scene, "objects");
        // With the track emptied and spawnX at Integer.MAX_VALUE, the player meets only what
        // ahead() places.
        objects.removeAllElements();
        set(scene, "spawnX", Integer.MAX_VALUE);
        step(14);
    }

    /** Puts an item on the player's lane, 10 px ahead. */
    static GameObject ahead(GameObject item, int type) throws Exception {
        // Placed 10 px ahead on the player's own y, so the item is met on the next frame.
        int x = intOf(player, "x") + 10, y = intOf(player, "y");
        if (item instanceof FoodItem) {
            ((FoodItem) item).init(type, x, y);
        } else {
            ((PropSprite) item).init(type, x, y);
        }
        objects.addElement(item);
        return item;
    }

    @Test
    public void lanesJumpPickupsObstaclesAndTheChef() throws Exception {
        int y = intOf(player, "y");
        // UP moves the player 5 px up, and '8' moves it back down.
        key(UP);
        assertEquals(y - 5, intOf(player, "y"));
        key('8');
        assertEquals(y, intOf(player, "y"));
        // '5' jumps: the state is 1 during the jump and 0 again within ten frames, back at the
        // starting y.
        key('5');
        assertEquals(1, intOf(player, "state"));
        step(10);
        assertEquals(0, intOf(player, "state"));
        assertEquals(y, intOf(player, "y"));

        set(player, "health", 50);
        GameObject food = ahead(new FoodItem(), 0);
        step(1);
        // Food type 0 adds 2 health, so 50 becomes 52, and the food leaves objects within two more
        // frames.
        assertEquals(52, intOf(player, "health"));
        step(2);
        assertFalse(objects.contains(food));
        ahead(new FoodItem(), 2);
        step(1);
        // Food type 2 sets the player's speed to 18.
        assertEquals(18, intOf(player, "speed"));

        set(chef, "x", intOf(player, "x") - 150);
        // With the chef 150 px behind, prop type 0 puts the player in state 2 and the prop in
        // state 1. On the next frame the player advances by speed minus 5.
        GameObject walker = ahead(new PropSprite(), 0);
        step(1);
        assertEquals(2, intOf(player, "state"));
        assertEquals(1, walker.getState());
        int x = intOf(player, "x");
        step(1);
        assertEquals(x - 5 + intOf(player, "speed"), intOf(player, "x"));
        step(6);
        int walkerX = intOf(walker, "posX");
        step(1);
        // After being hit, the prop moves 2 px per frame.
        assertEquals(2, Math.abs(intOf(walker, "posX") - walkerX));
        x = intOf(player, "x") + 10;
        ahead(new PropSprite(), 2);
        step(1);
        // Prop type 2 pushes the player back: x is taken 10 px ahead, so ending below x - 15 means
        // ending more than 5 px behind the starting position.
        assertTrue(intOf(player, "x") < x - 15);

        objects.removeAllElements();
        // After food type 1, neither a prop type 0 ahead nor the chef 30 px behind costs health or
        // changes the player's state.
        ahead(new FoodItem(), 1);
        step(1);
        int health = intOf(player, "health");
        ahead(new PropSprite(), 0);
        set(chef, "x", intOf(player, "x") - 30);
        step(1);
        assertEquals(health, intOf(player, "health"));
        assertEquals(0, intOf(player, "state"));
    }

    @Test
    public void theChefChasesAndCatchesWhileTheBarsMove() throws Exception {
        int red = 0xff0000;
        set(chef, "x", intOf(player, "x") - 150);
        step(1);
        // While the chef is 150 px back, the pixel at (123, 24) is red and the one at (154, 310)
        // is not yet 0xfac800.
        assertEquals(red, pixel(123, 24));
        assertTrue(pixel(154, 310) != 0xfac800);
        step(30);
        // Within 30 frames the chef closes to under 100 px.
        assertTrue(intOf(player, "x") - intOf(chef, "x") < 100);
        set(chef, "x", intOf(player, "x") - 30);
        step(1);
        // At 30 px the chef catches the player: the chef's state becomes 1 and health becomes 85.
        assertEquals(1, intOf(chef, "state"));
        assertEquals(85, intOf(player, "health"));
        step(1);
        int x = intOf(player, "x");
        step(1);
        // After the catch the player gains speed + 5 per frame, and the red pixel is gone.
        assertEquals(x + 5 + intOf(player, "speed"), intOf(player, "x"));
        assertTrue(pixel(123, 24) != red);
        // With the camera at half the track and the player 90 px into view, the pixel at (154,
        // 310) turns 0xfac800.
        Stage.cameraX = Stage.trackLength / 2;
        set(player, "x", Stage.cameraX + 90);
        step(1);
        assertEquals(0xfac800, pixel(154, 310));
    }

    @Test
    public void theTracksEndUnlocksTheNextGateAndHealthZeroLoses() throws Exception {
        // Up to 800 frames for the gate to end in the result mode 20, with resultLevel 0.
        for (int i = 0; i < 800 && game.mode == 14; i++) {
            step(1);
        }
        assertEquals(20, game.mode);
        assertEquals(0, intOf(game, "resultLevel"));
        set(SaveData.getInstance(), "instance", null);
        // With the instance cleared, SaveData is loaded again, so values[1] = 1 shows that the
        // unlock was stored.
        assertEquals(1, SaveData.getInstance().getValues()[1]);
        // SOFT_L after resultLevel 0 loads the next gate, index 1.
        key(SOFT_L);
        assertEquals(13, game.mode);
        assertEquals(1, intOf(game, "gateIndex"));
        step(11);
        ((unnamed.ChickenPlayer) get(scene, "player")).damage(200);
        // 200 damage ends the run within three frames with resultLevel 2; SOFT_L then loads the
        // same gate again.
        step(3);
        assertEquals(20, game.mode);
        assertEquals(2, intOf(game, "resultLevel"));
        key(SOFT_L);
        assertEquals(13, game.mode);
        assertEquals(1, intOf(game, "gateIndex"));
        step(12);
        game.setState((byte) 20);
        // From a result, SOFT_R opens gate select with two gates open, and RIGHT wraps from index
        // 1 to 0 and back to 1.
        key(SOFT_R);
        assertEquals(16, game.mode);
        assertEquals(2, intOf(game, "gateCount"));
        key(RIGHT);
        assertEquals(0, intOf(game, "gateIndex"));
        key(RIGHT);
        assertEquals(1, intOf(game, "gateIndex"));
    }

    @Test
    public void nextAfterTheLastGateStaysOnIt() throws Exception {
        set(game, "gateIndex", 3);
        game.setResultLevel(0);
        game.setState((byte) 20);
        key(SOFT_L);
        // Next from gate index 3 keeps index 3 and still loads into play (mode 14) after 11
        // frames.
        assertEquals(3, intOf(game, "gateIndex"));
        step(11);
        assertEquals(14, game.mode);
    }

    @Test
    public void pauseResumesSetsSoundShowsHelpAndLeavesForTheMenu() throws Exception {
        // SOFT_L pauses the game, so x holds for two frames; DOWN, UP, FIRE then resumes and the
        // player moves again.
        key(SOFT_L);
        int x = intOf(player, "x");
        step(2);
        assertEquals(x, intOf(player, "x"));
        key(DOWN, UP, FIRE);
        step(1);
        assertTrue(intOf(player, "x") > x);
        // In the pause menu, three DOWNs reach sound (mode 7) and one DOWN reaches help (mode 4).
        // SOFT_R returns from either to play, still paused.
        key(SOFT_L, DOWN, DOWN, DOWN, FIRE);
        assertEquals(7, game.mode);
        step(1);
        key(SOFT_R);
        assertEquals(14, game.mode);
        assertEquals(true, get(game, "paused"));
        key(DOWN, FIRE);
        assertEquals(4, game.mode);
        step(1);
        key(SOFT_R);
        assertEquals(14, game.mode);
        assertEquals(true, get(game, "paused"));
        step(1);
        key(DOWN, FIRE);
        // The next DOWN, FIRE raises selection 4, which SOFT_R clears to -1; FIRE, SOFT_L then
        // leaves for the menu.
        assertEquals(4, game.getSelected());
        step(1);
        key(SOFT_R);
        assertEquals(-1, game.getSelected());
        key(FIRE, SOFT_L);
        assertEquals(3, game.mode);
    }
}
