/*
 * Queued on the GL surface by GameSwipeTouchListener.onSwipeRight, which it holds as owner.
 */
package unnamed;

final class SwipeRightRunnable implements Runnable {
	final GameSwipeTouchListener owner;

    SwipeRightRunnable(GameSwipeTouchListener gameSwipeTouchListener) {
		owner = gameSwipeTouchListener;
	}

	@Override
	public final void run() {
        
	}
}
