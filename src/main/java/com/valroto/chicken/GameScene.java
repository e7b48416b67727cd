/*
 * Runs one level of play. changeState sets up the player, chef, Stage and object list in steps.
 * update spawns food and obstacles ahead of the camera, updates them, checks collisions and
 * detects a win or a loss. paint draws the scene in depth order, then the progress and health
 * bars. The static Stage.cameraX and Stage.trackLength drive spawning, the progress marker and the
 * win test, and results go back to the owning FishGame through setResultLevel and setState(20).
 */
package com.valroto.chicken;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ChefSprite;
import unnamed.ChickenPlayer;
import unnamed.Entity;
import unnamed.FoodItem;
import unnamed.GameContext;
import unnamed.GraphicsUtil;
import unnamed.PropSprite;
import unnamed.Stage;

/**
 * @ClassName GameScene
 * 
 */
public final class GameScene
{

    private int width = GameContext.getInstance().getWidth();
    private int height = GameContext.getInstance().getHeight();
    private ChickenPlayer player;
    private int difficulty = 0;
    private GameContext engine = GameContext.getInstance();
    /**
     * 0 means no overlay; triggerEffect sets it to 1, and paint advances it by 2 per frame until
     * it passes 49.
     */
    private int effectTimer = 0;
    private ChefSprite chef;
    private static final int[] speeds = new int[] {
                                        150, 150,
    180, 180,
    240, 240,
    300, 300,
    360, 360};
    private Stage stage = null;
    /**
     * World x where the next spawned object goes; each init call returns the next free position.
     */
    private int spawnX = 0;
    /**
     * Food and obstacle entities on the track; it is emptied in state 40 and pruned in update.
     */
    private Vector objects = null;

    private FishGame owner = null;

    /**
     * 
     * @param game FishGame
     */
    public GameScene(FishGame game)
    {
        owner = game;
    }

    /**
     * 
     * @param state int
     */
    public final void changeState(int state)
    {
        // States are set up in order 20, 30, 40: player and chef first, since Stage takes the
        // player in 30, and 40 reads Stage.cameraX after the level is loaded.
        switch (state)
        {
        case 20:
            // Player and chef are reused across levels, and init resets them each time.
            if (player == null)
            {
                player = new ChickenPlayer(this);
            }
            player.init();
            if (chef == null)
            {
                chef = new ChefSprite(player);
            }
            chef.init();
            break;
        case 30:
            if (stage == null)
            {
                stage = new Stage(player);
            }
            // Loads the level for the current difficulty, so setDifficulty must be called before
            // this state.
            stage.loadLevel(difficulty);

            break;

        case 40:
            if (objects == null)
            {
                objects = new Vector();
            }
            else
            {
                objects.removeAllElements();
            }
            // Spawning starts one screen width right of the camera, so update fills objects in
            // from the right edge.
            spawnX = Stage.cameraX + engine.getWidth();

            break;

        case 50:
            break;
        case 60:
            effectTimer = 0;
            break;
        }
    }

    /**
     * 
     * @param keyCode int
     */
    public final void handleKeys(int keyCode)
    {
        // Masks are tested in order, so one key code triggers at most one action; moveUp takes a
        // signed step of 5.
        if (GraphicsUtil.isKey(keyCode, 1028))
        {
            player.moveUp(-5);
        }
        else if (GraphicsUtil.isKey(keyCode, 2304))
        {
            player.moveUp(5);
        }
        else if (GraphicsUtil.isKey(keyCode, 16416))
        {
            // 跳跃
            player.setState((byte) 1);
        }
    }

    /**
     * 
     * @param graphics Graphics
     */
    public final void paint(Graphics graphics)
    {
        stage.paint(graphics);

        int i = 0;
        Entity item;
        boolean drawPlayer = true;
        boolean drawChef = true;

        // Player and chef are drawn just before the first object that is lower on screen, so depth
        // order holds for all of them.
        LevelData.sortByDepth(objects);
        for (int count = objects.size(); i < count; i++)
        {
            item = (Entity) objects.elementAt(i);
            if (drawPlayer && item.getY() > player.getY())
            {
                player.paint(graphics);
                drawPlayer = false;
            }
            if (drawChef && item.getY() > chef.getY())
            {
                chef.paint(graphics);
                drawChef = false;
            }
            item.paint(graphics);
        }
        // If no object lies lower than the player or chef, that figure is drawn after all objects.
        if (drawPlayer)
        {
            player.paint(graphics);
        }
        if (drawChef)
        {
            chef.paint(graphics);
        }

        int halfWidth = engine.getCenterX();
        // The overlay plays while the timer is between 1 and 49. y = timer * 5 and the loop bound
        // is 5 - timer / 10; for example, timer 21 draws at y 105 three times. Since paint itself
        // adds 2, the overlay lasts 25 frames.
        if (effectTimer > 0 && effectTimer < 50)
        {
            int y = effectTimer * 5;

            for (i = 0; i < 5 - effectTimer / 10; i++)
            {
                GraphicsUtil.drawImageAligned(graphics, GraphicsUtil.loadImage("/shenm.png"),
                              halfWidth, y,
                              Graphics.HCENTER | Graphics.BOTTOM);
            }
            effectTimer += 2;
        }

        // The progress indicator sits at the bottom of the screen, 20 px in from the right edge.
        Image image = GraphicsUtil.loadImage("/shij.png");
        i = image.getWidth();
        int indicatorX = this.width - i - 20;
        int indicatorY = this.height - image.getHeight();

        GraphicsUtil.drawImageAligned(graphics, image, indicatorX, indicatorY, 0);

        // The bar spans the indicator width less 14 px.
        int barWidth = i - 14;
        // Track position is the player's screen x plus the camera offset, capped at trackLength.
        i = player.getX() + Stage.cameraX;
        if (i > Stage.trackLength)
        {
            i = Stage.trackLength;
        }

        // Scales progress to the bar width; e.g. with barWidth = 100, trackLength = 4000 and
        // position 2000 this gives 50 px. Clamping above keeps the marker inside the bar.
        i = barWidth * i / Stage.trackLength;

        // The marker is centred on the scaled position, with its bottom 19 px below the indicator
        // top.
        GraphicsUtil.drawImageAligned(graphics, GraphicsUtil.loadImage("/shijf.png"), indicatorX +
                          i,
                          indicatorY + 19,
                          Graphics.HCENTER | Graphics.BOTTOM);
        GraphicsUtil.drawImageAligned(graphics, GraphicsUtil.loadImage("/lifes.png"), 0, 0,
                          0);

        int energy = player.getHealth();

        // Health maps onto a 77 px bar; for example, health 50 gives 50 * 77 / 100 = 38 px, and
        // the clamps keep it within 0 to 77.
        energy = energy * 77 / 100;

        if (energy < 0)
        {
            energy = 0;
        }

        if (energy > 77)
        {
            energy = 77;
        }

        // The red fill sits at a fixed position, 51,23, with life1.png centred on its right end.
        graphics.setColor(0xff0000);
        graphics.fillRect(51, 23, energy, 4);
        GraphicsUtil.drawImageAligned(graphics, GraphicsUtil.loadImage("/life1.png"), 51 + energy, 23,
                          Graphics.HCENTER | Graphics.VCENTER);
    }

    public final void update()
    {
        // The win check runs first. Reaching the track end records result 0, marks the next level
        // through saveProgress and returns the owner to state 20.
        if (Stage.cameraX >= Stage.trackLength)
        {
            owner.setResultLevel(0);
            owner.config.saveProgress(difficulty);
            owner.setState((byte) 20);
            return;
        }

        // Player state 11 ends the level with result 2.
        if (player.getState() == 11)
        {
            owner.setResultLevel(2);
            owner.setState((byte) 20);
            return;
        }

        Entity item;
        PropSprite prop;

        // Spawning stops once spawnX passes the track end. Until then, objects are added until
        // spawnX reaches the screen's right edge.
        if (spawnX <= Stage.trackLength)
        {
            while (spawnX < Stage.cameraX + engine.getWidth())
            {
                // Values below 50 make food: below 5 gives style 1, 5 to 9 gives style 2 and the
                // rest give style 0. For example, 7 gives style 2.
                int rand = GraphicsUtil.randomInt(0, 100);

                if (rand < 50)
                {
                    item = new FoodItem();
                    int style = 0;

                    if (rand < 5)
                    {
                        style = 1;
                    }
                    else if (rand < 10)
                    {
                        style = 2;
                    }
                    spawnX = ((FoodItem) item).init(style, spawnX,
                                              GraphicsUtil.randomInt(190, 305));
                }
                else
                {
                    // Each difficulty has its own block of three type numbers; for example,
                    // difficulty 2 gives 6 plus randomInt(0, 2).
                    int type = difficulty * 3 + GraphicsUtil.randomInt(0, 2);

                    item = new PropSprite();
                    spawnX = ((PropSprite) item).init(type, spawnX,
                                                        GraphicsUtil.
                                                        randomInt(160, 305));
                }

                objects.addElement(item);
            }
        }
        int index = 0;

        for (int i = objects.size(); index < i; index++)
        {
            item = (Entity) objects.elementAt(index);

            // Objects left of x -20 or in state 10 are removed. The index and bound step back so
            // the element shifted into this slot is not skipped.
            if (item.getX() < -20 || item.getState() == 10)
            {
                objects.removeElement(item);
                i--;
                index--;
            }
            else
            {
                item.update();
                // Food is only tested against the player; every other object is cast to PropSprite
                // and tested against both player and chef.
                if (item instanceof FoodItem)
                {
                    player.checkFoodCollision((FoodItem) item);
                }
                else
                {
                    prop = (PropSprite)item;
                    player.checkEnemyCollision(prop);
                    chef.checkCollision(prop);
                }
            }
        }

        player.update();
        chef.update();
        stage.update();
    }

    /**
     * 
     * @param difficulty int
     */
    public final void setDifficulty(int difficulty)
    {
        this.difficulty = difficulty;
    }

    public final void triggerEffect()
    {
        // Starts the overlay drawn in paint; calling this while an overlay is running restarts it.
        effectTimer = 1;
    }

    /**
     * 
     * @return int
     */
    public final int getDifficulty()
    {
        return this.difficulty;
    }

}
