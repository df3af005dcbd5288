/*
 * Queued on the GL surface by GameSwipeTouchListener.onSwipeBottom, which it holds as owner.
 */
package unnamed;

final class SwipeBottomRunnable implements Runnable {
	final GameSwipeTouchListener owner;

    SwipeBottomRunnable(GameSwipeTouchListener gameSwipeTouchListener) {
		owner = gameSwipeTouchListener;
	}

	@Override
	public final void run() {
        
	}
}
