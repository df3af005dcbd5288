/*
 * Queued on the GL surface by GameSwipeTouchListener.onSwipeTop, which it holds as owner.
 */
package unnamed;

final class SwipeTopRunnable implements Runnable {
	final GameSwipeTouchListener owner;

    SwipeTopRunnable(GameSwipeTouchListener gameSwipeTouchListener) {
		owner = gameSwipeTouchListener;
	}

	@Override
	public final void run() {
	}
}
