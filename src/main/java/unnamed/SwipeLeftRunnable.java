/*
 * Queued on the GL surface by GameSwipeTouchListener.onSwipeLeft, which it holds as owner.
 */
package unnamed;

final class SwipeLeftRunnable implements Runnable {
	final GameSwipeTouchListener owner;

    SwipeLeftRunnable(GameSwipeTouchListener gameSwipeTouchListener) {
		owner = gameSwipeTouchListener;
	}

	@Override
	public final void run() {
        
	}
}
