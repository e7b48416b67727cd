/*
 * When result is 1, requests screen 3 and returns immediately; otherwise pauses the calling thread
 * for 600 ms.
 */
package unnamed;

final class SleepTask extends Task {

    @Override
    public final void waitBeforeNext() {
        if (result == 1) {
            Loader.app.nextScreen = 3;
            return;
        }
        try {
            Thread.sleep(600L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
