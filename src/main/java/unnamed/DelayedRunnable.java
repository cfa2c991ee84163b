/*
 * When run, calls the owner's popState with the host's handler, a null second argument, and the
 * stored index and offset.
 */
package unnamed;

class DelayedRunnable implements Runnable {
	final FeedLoader owner;
	final int index;
	final int offset;

	DelayedRunnable(FeedLoader owner, int index, int offset) {
		this.owner = owner;
		this.index = index;
		this.offset = offset;
	}

	@Override
	public void run() {
		this.owner.popState(this.owner.host.handler, null,
				this.index, this.offset);
	}
}
