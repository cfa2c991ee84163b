/*
 * Confirming the reply dialog marks the clicked supervision item as sent (isSend 1) and hands it
 * back to the supervision adapter's replace; cancelling does nothing.
 */
package unnamed;

class AssistItemCallback implements DismissListener{
    final SupervisionItemClickListener2 parent;
    final Invitation item;

    AssistItemCallback(SupervisionItemClickListener2 parent, Invitation item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onConfirm() {
        item.setIsSend(1);
        parent.fragment.supervisionAdapter.replace(item);
    }

    @Override
    public void onCancel() {

    }
}
