package unnamed;

/**
 * Deferred call to owner.popState with the host's handler plus the stored index and offset.
 */
class DelayedRunnable implements Runnable {
	final FeedLoader owner;
	final int index;
	final int offset;

	DelayedRunnable(FeedLoader owner, int i, int j) {
		this.owner = owner;
		index = i;
		offset = j;
	}

	@Override
	public void run() {
		this.owner.popState(this.owner.host.handler, null,
				this.index, this.offset);
	}
}
