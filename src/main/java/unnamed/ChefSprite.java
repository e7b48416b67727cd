/*
 * Runs the chaser that follows a ChickenPlayer along the track. Positions are track coordinates,
 * and getX/getY subtract the Stage camera offsets. Each update steps the animation for the current
 * state, moves the chef toward the player's row and advances it by a speed derived from the
 * player's speed. Reaching the player enters state 1, which damages the player. init must run
 * before paint or checkCollision, because it sets the frame size and allocates bounds.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChefSprite extends Sprite {

    /**
     * One row per animated state: row 0 is the idle loop and row 1 the catch sequence. Each entry
     * is a column in the 10-column sprite sheet.
     */
    private static int[][] frameTable;
    private int[] frames = null;
    private ChickenPlayer player = null;


    private String imagePath = "";
    private int frameIndex = 0;
    /**
     * Counts down in paint. While it is positive, every other frame is skipped and checkCollision
     * passes a null box of its own.
     */
    private int blinkTimer = 0;
    /**
     * Set by moveDown and consumed by the next moveX, which then takes 2 off that step.
     */
    private boolean moved = false;


    public ChefSprite(ChickenPlayer player) {
        this.player = player;
        // Presetting -1 makes setState(0) pass its unchanged-state check, so frames gets loaded.
        this.state = -1;
        setState((byte) 0);

    }

    @Override
    public final void init() {
        // player.getX() is screen-relative, so adding cameraX converts it back to track
        // coordinates; the chef starts 150 px behind the player.
        x = player.getX() + Stage.cameraX - 150;
        y = player.getY();
        imagePath = "/chef.png";
        Image img = GraphicsUtil.loadImage(imagePath);
        this.frameHeight = img.getHeight();
        this.frameWidth = img.getWidth() / 10;

        if (bounds == null) {
            bounds = new int[4];
        }
        bounds[2] = frameWidth / 2;
        bounds[3] = frameHeight / 2;

        // Starts 3 slower than the player; update raises it again once the chef is behind the
        // player.
        speed = player.speed - 3;
        blinkTimer = 13;
    }

    /**
     * Returns early when the state is unchanged, so an ongoing catch neither restarts nor deals
     * damage twice. State 2 has no case, so it keeps the current frame row and only restarts it.
     */
    private void setState(byte newState) {
        if (state != newState) {
            state = newState;
        } else {
            return;
        }

        switch (state) {
            case 0:
                frames = frameTable[state];
                break;

            case 1:
                player.damage(15);
                frames = frameTable[state];
                moveX(10);
                break;
        }

        frameIndex = 0;
    }

    /**
     * Clamps to rows 160..305. For example, y=300 with +10 gives 305.
     */
    private void moveDown(int amountY) {
        y += amountY;
        moved = true;

        if (y < 160) {
            y = 160;
        } else if (y > 305) {
            y = 305;
        }
    }

    /**
     * After a vertical move the step shrinks by 2 and is floored at 0: 10 becomes 8, and -5
     * becomes 0, so that tick has no backward move. x stays within 10..trackLength-10.
     */
    private void moveX(int amountX) {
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
        } else if (x > Stage.trackLength - 10) {
            x = Stage.trackLength - 10;
        }
    }

    public final int getX() {
        return x - Stage.cameraX;
    }

    public final void paint(Graphics graphics) {
        if (blinkTimer > 0) {
            blinkTimer--;
            // With blinkTimer starting at 13, drawing happens at 11, 9, …, 1 and is skipped at
            // even values.
            if (blinkTimer % 2 == 0) {
                return;
            }
        }

        int drawX = this.getX();
        int drawY = this.getY();
        Image sprite = GraphicsUtil.loadImage(imagePath);
        int frameXIdx = frames[this.frameIndex];
        // The source x is the frame column times frameWidth; the bottom-centre anchor makes (x, y)
        // the feet point.
        GraphicsUtil.drawImageRegion(graphics, sprite, frameXIdx * this.frameWidth, 0, this.frameWidth, this.frameHeight, 0, drawX, drawY, Graphics.BOTTOM | Graphics.HCENTER);
    }

    public final int getY() {
        return y - Stage.cameraY;
    }

    public final void update() {
        switch (state) {
            case 0:
                frameIndex = (frameIndex + 1) % frames.length;
                // Rows are tracked only while the player is in state 0. A gap above 10 moves down
                // 2 and a gap below 10 moves up 2, so with a gap of 8 the chef moves up 2 and then
                // rests at exactly 10.
                if (player.getState() == 0) {
                    if (player.getY() - getY() > 10) {
                        moveDown(2);
                    } else if (player.getY() - getY() < 10) {
                        moveDown(-2);
                    }
                }
                break;

            case 1:
                if (player.getY() - getY() > 10) {
                    moveDown(2);
                } else if (player.getY() - getY() < 10) {
                    moveDown(-2);
                }

                // After the 9 catch frames the chef returns to state 0. If it is still close, the
                // next update re-enters state 1 and deals damage again.
                frameIndex++;
                if (frameIndex == frames.length) {
                    setState((byte) 0);
                }
                break;

            case 2:
                // Only the second half of the knock-back animation pushes the chef back.
                if (frameIndex > frames.length / 2) {
                    moveX(-5);
                }

                frameIndex++;
                if (frameIndex == frames.length) {
                    setState((byte) 0);
                }
                break;
        }

        // chase the player while behind it, otherwise catch it
        if (getX() < player.getX() - speed) {
            // Resets to the player's speed each tick, then adds 3 when the gap exceeds the chase
            // distance, plus a random +1 on higher difficulty.
            speed = player.speed;

            // Catching needs the player within 50 px ahead and 20 px vertically.
            if (player.getX() - getX() < 50 && Math.abs(player.getY() - getY()) < 20) {
                setState((byte) 1);
            }

            if (player.getX() - getX() > GameContext.getInstance().getChaseDistance()) {
                speed += 3;
            }

            if (player.game.getDifficulty() > 0) {
                if (GraphicsUtil.randomInt(player.game.getDifficulty(), 10) == 10) {
                    speed++;
                }
            }

            moveX(speed);
        } else {
            // The chef has drawn level, being within one speed step of the player or ahead of it.
            setState((byte) 1);
        }
    }

    public final boolean checkCollision(PropSprite enemy) {
        // Props to the left of the chef never count.
        if (enemy.getX() < this.getX()) {
            return false;
        }
        int[] hitBox = enemy.getHitBox();
        int[] ownBox;
        if (blinkTimer > 0) {
            ownBox = null;
        } else {
            // bounds[2] and bounds[3] hold the width and height, so the box is centred on x and
            // extends upward from the feet.
            bounds[0] = getX() - bounds[2] / 2;
            bounds[1] = getY() - bounds[3];
            ownBox = bounds;
        }
        if (GraphicsUtil.rectsIntersect(ownBox, hitBox)) {
            switch (enemy.getType()) {
                case 0:
                case 1:

                case 6:
                case 7:
                    // For these types the chef is knocked back and the prop is set to state 1.
                    setState((byte) 2);
                    enemy.setState((byte) 1);
                    break;

                case 2:
                case 3:
                case 4:
                case 5:

                case 11:
                    // For these types the chef is placed 3 px before the value derived from the
                    // prop's box, converted to track coordinates, and then moved up 10. Any other
                    // type still returns true.
                    x = hitBox[0] - hitBox[2] / 2 + Stage.cameraX - 3;
                    moveDown(-10);
                    break;
            }

            return true;
        }

        return false;
    }

    static {
        frameTable = new int[][]{{0, 1, 2, 4, 5}, {6, 6, 7, 7, 0, 1, 2, 4, 5}};
    }


}
