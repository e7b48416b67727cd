/*
 * Plain data for one decoration drawn and moved by ItemSpawner: position, image type, and the step
 * in x and y applied on each draw.
 */
package com.valroto.chicken;

/**
 * @ClassName Sprite
 * 
 */

final class Sprite {
	int x = 0;
	int y = 0;
	int type = 0;
	int dx = 0;
	int dy = 0;

	Sprite(ItemSpawner spawner, int type, int x, int y, int dx, int dy)
	{
	    this.x = x;
	    this.y = 0;
	    this.type = type;
	    this.dx = dx;
	    this.dy = dy;
	}
}
