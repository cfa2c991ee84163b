package unnamed;

class DeleteCallback implements SuccessCallback {
	final DeleteClickListener listener;

	DeleteCallback(DeleteClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDeleted() {
		// Removes the record from the adapter after the dialog confirms deletion.
		listener.adapter.remove(listener.record);
	}
}
