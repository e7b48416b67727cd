package unnamed;

/**
 * Logs in to the community server in the background, again after each waitBeforeNext until the
 * server accepts: result is 1 then, 0 before.
 */
abstract class Task extends Thread
{
  /**
   * Read from other threads while the login loop runs.
   */
  int result = 0;

  public void run()
  {
    do
    {
      result = Loader.login() ? 1 : 0;
      // Waits after every attempt, the successful one included.
      waitBeforeNext();
    }
    while (result != 1);
  }

  public abstract void waitBeforeNext();
}
