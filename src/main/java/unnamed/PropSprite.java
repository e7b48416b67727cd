/*
 * Draws a scenery prop from /prop/zhang<type>.png. Types 0, 1, 6 and 7 walk through a five-frame
 * sheet, types 9 and 10 draw from a five-frame sheet without moving, and every other type draws as
 * one still image. init places the prop and returns the x where the next prop can go. paint draws
 * it bottom-centred at its position, using the random flip as the transform.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PropSprite extends GameObject
{

	public PropSprite()
	{
		moveSpeed = 0;
		flip = 0;
		frame = 0;
		currentFrames = null;
	}

	/**
	 * Returns the x for the next prop: the prop's x, plus its bounds width, plus a random 20 to
	 * 50. At x 100 with a 60-pixel frame (bounds 20), the result is 140 to 170.
	 */
	public final int init(int type, int x, int y)
	{
		this.type = type;
		this.posX = x;
		this.posY = y;
		Image img = loadPropImage();
		bounds = new int[4];
		switch(type)
		{
		case 0:
		case 1:
		case 6:
		case 7:
			frameHeight = img.getHeight();
			frameWidth = img.getWidth() / 5;
			bounds[2] = frameWidth / 3;
			bounds[3] = 10;
			// About half of the props get transform 2, the mirror, and walk left at -2; the rest
			// walk right at 2.
			flip = GraphicsUtil.randomInt(0, 1) != 1 ? 2 : 0;
			if(flip != 0)
				moveSpeed = -2;
			else
				moveSpeed = 2;
			break;

		case 4:
		case 5:
			bounds[2] = img.getWidth() - 10;
			bounds[3] = 15;
			flip = GraphicsUtil.randomInt(0, 1) != 1 ? 2 : 0;
			break;

		case 9:
		case 10:
			frameHeight = img.getHeight();
			// The sheet is 5 frames wide, for the sequence 0 to 4 that setState sets.
			frameWidth = img.getWidth() / 5;
			bounds[2] = frameWidth / 3;
			bounds[3] = 15;
			flip = GraphicsUtil.randomInt(0, 1) != 1 ? 2 : 0;
			if(flip != 0)
				moveSpeed = -2;
			else
				moveSpeed = 2;
			setState((byte)0);
			break;

		default:
			bounds[2] = img.getWidth() - 10;
			bounds[3] = 10;
			break;
		}
		// state is set to -1 so that setState(0) is not skipped by its same-state check and always
		// assigns a frame sequence.
		state = -1;
		setState((byte)0);
		return posX + bounds[2] + GraphicsUtil.randomInt(20, 50);
	}

	private Image loadPropImage()
	{
		return GraphicsUtil.loadImage("/prop/zhang" + type + ".png");
	}

	public final void paint(Graphics g)
	{
		switch(type)
		{
		case 0:
		case 1:
		case 6:
		case 7:
		case 9:
		case 10:
			GraphicsUtil.drawImageRegion(g, loadPropImage(), currentFrames[frame] * frameWidth, 0, frameWidth, frameHeight, flip, getX(), getY(), Graphics.BOTTOM | Graphics.HCENTER);
			break;

		default:
			GraphicsUtil.drawImageAligned(g, loadPropImage(), getX(), getY(), Graphics.BOTTOM | Graphics.HCENTER);
			break;
		}
	}

	public final void update()
	{
		switch(type)
		{
		case 0:
		case 1:
		case 6:
		case 7:
			if(state == 0)
			{
				// State 0 cycles the 8-entry walk sequence and moves by moveSpeed; state 1 plays
				// the 7-entry sequence once and then returns to walking.
				frame = (frame + 1) % currentFrames.length;
				posX += moveSpeed;
			} else
				if(state == 1 && ++frame == currentFrames.length)
					setState((byte)0);
			break;
		}
	}

	public final void setState(byte newState)
	{
		if(this.state == newState)
			return;
		this.state = newState;
		switch(newState)
		{
		case 1:
			// State 1 stops the movement.
			moveSpeed = 0;
			break;
		}
		switch(getType())
		{
		case 0:
		case 1:
		case 6:
		case 7:
			if(newState == 0)
			{
				currentFrames = frameSequences[0];
				// Walking again after state 1 takes up the speed that the flip gives.
				moveSpeed = flip != 0 ? -2 : 2;
			} else
				currentFrames = frameSequences[1];
			break;

		case 9:
		case 10:
			currentFrames = frameSequences[2];
			break;
		}
		frame = 0;
	}

	private int moveSpeed;
	private int flip;
	private int frame;
	private static int frameSequences[][] = {
			{
					0, 0, 1, 1, 2, 2, 1, 1
			}, {
					3, 4, 4, 4, 4, 4, 4
			}, {
					0, 1, 2, 3, 4
			}
	};
	private int currentFrames[];

}
