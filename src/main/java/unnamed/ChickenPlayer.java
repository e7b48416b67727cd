/*
 * Drives the player's chicken, which moves right at `speed` each update except while knocked back
 * (state 2). The states are 0 run loop, 1 jump, 2 knock-back from props, 3 hurt, and 11 once
 * health reaches 0. Food and enemy collisions change health, speed and invincibility, while
 * GameScene supplies difficulty and a hit effect. init must run before paint or the collision
 * checks, since it sets the frame size and bounds.
 */
package unnamed;

import com.valroto.chicken.GameScene;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChickenPlayer extends Sprite {

    private int health = 100;



    /**
     * Rows for states 0, 1 and 2, whose entries are columns in the 9-column sheet; state 3 reuses
     * row 2.
     */
    private static int[][] frameTable;
    private int[] frames = null;
    /**
     * Package-visible; ChefSprite reads the difficulty through it.
     */
    GameScene game = null;


    private String imagePath = "";
    private int frameIndex = 0;
    private int blinkTimer = 0;
    private boolean moved = false;
    /**
     * 记录从初始出现起吃的食物总数
     */
    private int eatCount = 0;
    /**
     * Set to 60 by food type 1 and lowered once per update. While positive, damage is ignored,
     * enemy checks are skipped and the shield is drawn.
     */
    private int invincibleTimer = 0;


    /**
     * A state of -1 lets setState(0) pass its unchanged check and load frames.
     */
    public ChickenPlayer(GameScene game) {
        this.game = game;
        this.state = -1;
        setState((byte) 0);
        this.speed = 15;
    }

    @Override
    public final void init() {
        // Placed 30 px left of the screen centre, on a row inside the 180..305 range that moveUp
        // enforces.
        x = (GameContext.getInstance().getWidth() >> 1) - 30;
        y = 232;
        imagePath = "/chicken.png";
        Image img = GraphicsUtil.loadImage(imagePath);
        this.frameHeight = img.getHeight();
        this.frameWidth = img.getWidth() / 9;

        if (bounds == null) {
            bounds = new int[4];
        }
        bounds[2] = frameWidth / 2;
        bounds[3] = frameHeight / 2;

        blinkTimer = 13;
        health = 100;
        // Only takes effect when the state is not already 0.
        setState((byte) 0);
    }

    /**
     * Positive amounts hurt and negative amounts heal; eating passes -2, giving +2, with no upper
     * cap. A hurt costs the amount plus difficulty×5, so 15 at difficulty 2 removes 25, and it
     * enters state 3.
     */
    public final void damage(int amount) {
        if (amount > 0 && invincibleTimer > 0) {
            return;
        }

        health -= amount;

        if (amount > 0) {
                health -= game.getDifficulty() * 5;
            setState((byte) 3);
            game.triggerEffect();
        }
    }

    public final int getHealth() {
        return health;
    }

    /**
     * Same-state calls are ignored. State 11 has no case, so frames and frameIndex stay as they
     * were.
     */
    public final void setState(byte newState) {
        if (this.state != newState) {
            this.state = newState;
        } else {
            return;
        }

        switch (this.state) {
            case 0:
            case 1:
                frames = frameTable[this.state];
                frameIndex = 0;
                break;

            case 2:
                // Entering knock-back also calls ExitHelper.trigger(1, 2).
                ExitHelper.trigger(1, 2);
                frames = frameTable[this.state];
                frameIndex = 0;
                break;

            case 3:
                frames = frameTable[2];
                frameIndex = 0;
                break;
        }
    }

    /**
     * Negative amounts move up. The 180..305 clamp is skipped during a jump, so the arc can pass
     * above 180.
     */
    public final void moveUp(int amountY) {
        y += amountY;
        moved = true;

        if (this.state == 1) {
            return;
        }

        if (y < 180) {
            y = 180;
        } else if (y > 305) {
            y = 305;
        }
    }

    /**
     * Same step rule as ChefSprite.moveX, but only the left edge is clamped.
     */
    private void moveRight(int amountX) {
        if (moved) {
            moved = false;
            amountX -= 2;
            if (amountX < 0) {
                amountX = 0;
            }
        }

        x += amountX;

        if (x - 10 < 0) {
            x = 10;
        }
    }

    public final int getX() {
        return x - Stage.cameraX;
    }

    public final void paint(Graphics graphics) {
        if (blinkTimer > 0) {
            blinkTimer--;
            if (blinkTimer % 2 == 0) {
                return;
            }
        }

        int drawX = this.getX();
        int drawY = this.getY();
        Image sprite = GraphicsUtil.loadImage(imagePath);
        int frameXIdx = frames[this.frameIndex];
        GraphicsUtil.drawImageRegion(graphics, sprite, frameXIdx * this.frameWidth, 0, this.frameWidth,
                this.frameHeight, 0, drawX, drawY, Graphics.BOTTOM | Graphics.HCENTER);

        if (invincibleTimer > 0) {
            // the shield image holds two frames side by side
            sprite = GraphicsUtil.loadImage("/wudi.png");
            int halfWidth = sprite.getWidth() / 2;
            int height = sprite.getHeight();
            // The half of the image drawn alternates with the parity of invincibleTimer, so the
            // shield flickers each tick.
            GraphicsUtil.drawImageRegion(graphics, sprite,
                    halfWidth * (invincibleTimer % 2), 0,
                    halfWidth, height, 0, drawX, drawY, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    public final int getY() {
        return y - Stage.cameraY;
    }

    public final void update() {


        switch (this.state) {
            case 0:
                frameIndex = (frameIndex + 1) % frames.length;
                break;

            case 1:
                // The jump row has 10 frames: 5 steps of -7 go up 35 px and 5 steps of +7 come
                // back.
                if (frameIndex < frames.length / 2) {
                    moveUp(-7);
                } else {
                    moveUp(7);
                }

                frameIndex++;
                if (frameIndex == frames.length) {
                    setState((byte) 0);
                }
                break;

            case 2:
                // Row 2 has 2 frames, so knock-back is one step of -5 and then a return to state
                // 0.
                if (frameIndex >= frames.length / 2) {
                    moveRight(-5);
                }

                frameIndex++;
                if (frameIndex == frames.length) {
                    setState((byte) 0);
                }
                break;

            case 3:
                // Dying switches to state 11 before advancing frames; update has no case for 11,
                // but the forward move below still runs.
                if (health <= 0) {
                    setState((byte) 11);

                    break;
                }

                // The hurt animation pushes forward 5 on its second frame.
                if (frameIndex >= frames.length / 2) {
                    moveRight(5);
                }

                frameIndex++;
                if (frameIndex == frames.length) {
                    setState((byte) 0);
                }
                break;
        }

        if (invincibleTimer > 0) {
            invincibleTimer--;
        }

        // Knock-back replaces the normal run step.
        if (this.state != 2) {
            moveRight(speed);
        }
    }

    /**
     * Returns no box while jumping or blinking. Otherwise the box is centred on x with its bottom
     * at the feet.
     */
    private int[] getHitBox() {
        if (this.state == 1) {
            return null;
        }
        if (blinkTimer > 0) {
            return null;
        }
        bounds[0] = getX() - bounds[2] / 2;
        bounds[1] = getY() - bounds[3];
        return bounds;
    }

    /**
     * Food to the left of the player is ignored. Any intersection sets the food to state 2 and
     * returns true.
     */
    public final boolean checkFoodCollision(FoodItem food) {
        if (food.getX() < this.getX()) {
            return false;
        }

        if (GraphicsUtil.rectsIntersect(getHitBox(), food.getHitBox())) {
            food.setState((byte) 2);

            switch (food.getType()) {
                case 0:

                    eatCount++;

                    damage(-2);
                    break;
                case 1:

                    // 60 updates of invincibility.
                    invincibleTimer = 60;
                    break;
                case 2:
                    // A speed pickup, still capped at 21 by adjustSpeed.
                    adjustSpeed(3);
                    break;
            }
            return true;
        }

        return false;
    }

    /**
     * Returns false without testing when the enemy is behind or the player is invincible.
     */
    public final boolean checkEnemyCollision(PropSprite enemy) {
        if (enemy.getX() < this.getX()) {
            return false;
        }

        if (invincibleTimer > 0) {
            return false;
        }

        int[] hitBox = enemy.getHitBox();
        if (GraphicsUtil.rectsIntersect(getHitBox(), hitBox)) {
            // Every hit costs 3 speed before the type-specific handling.
            adjustSpeed(-3);

            switch (enemy.getType()) {
                case 0:
                case 1:


                case 6:
                case 7:
                    // For these types the player is knocked back and the enemy is set to state 1.
                    setState((byte) 2);
                    enemy.setState((byte) 1);
                    break;

                case 2:
                case 3:
                case 4:
                case 5:
                case 9:
                case 10:
                case 11:
                    // For these types the player is placed 3 px before the value derived from the
                    // obstacle's box, converted to track coordinates.
                    x = hitBox[0] - hitBox[2] / 2 + Stage.cameraX - 3;
                    break;
            }

            return true;
        }

        return false;
    }

    /**
     * Clamps speed to 10..21: 20+3 gives 21 and 11-3 gives 10.
     */
    private void adjustSpeed(int delta) {
        speed += delta;

        if (speed > 21) {
            speed = 21;
        }

        if (speed < 10) {
            speed = 10;
        }
    }

    static {
        frameTable = new int[][]{{0, 1, 2, 3}, {4, 5, 5, 5, 5, 5, 5, 5, 5, 6}, {7, 8}};
    }
}
