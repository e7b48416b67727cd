package unnamed;

/**
 * The key of the current frame on a community screen. gameAction is its MIDP game action (UP 1,
 * LEFT 2, RIGHT 5, DOWN 6, FIRE 8); rawKey is the same, or the key's own code where it has no
 * game action, as the soft keys (-6 left, -7 right). A key pressed while a frame runs waits for
 * the next one.
 */
final class KeyInput
{
  static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
  static final KeyInput current = new KeyInput();

  int rawKey;
  int gameAction;
  private int pendingRaw;
  private int pendingAction;

  synchronized void press(int raw, int action)
  {
    // A second press before the next frame replaces the first.
    pendingRaw = raw;
    pendingAction = action;
  }

  /** Starts a frame with the key pressed since the last one, if any. */
  synchronized void next()
  {
    rawKey = pendingRaw;
    gameAction = pendingAction;
    // Cleared so a press counts for one frame only.
    pendingRaw = 0;
    pendingAction = 0;
  }
}
