/*
 * Exposes nine constants copied from GameContext's layout value array, entries 0 through 8. That
 * array must therefore hold at least nine values by the time any constant is first used.
 */
package unnamed;

/**
 * Layout values read from the game context when the interface is loaded.
 */
interface LayoutIndices {

    int index0 = GameContext.getInstance().getLayoutValues()[0];

    int index1 = GameContext.getInstance().getLayoutValues()[1];

    int index2 = GameContext.getInstance().getLayoutValues()[2];

    int index3 = GameContext.getInstance().getLayoutValues()[3];

    int index4 = GameContext.getInstance().getLayoutValues()[4];

    int index5 = GameContext.getInstance().getLayoutValues()[5];

    int index6 = GameContext.getInstance().getLayoutValues()[6];

    int index7 = GameContext.getInstance().getLayoutValues()[7];

    int index8 = GameContext.getInstance().getLayoutValues()[8];
}
