package unnamed;

import cn.eltetec.ranran.entity.Contact;

/**
 * Removes its contact from the owner's list adapter when the dialog action fires.
 */
class ContactRemovalListener implements ActionListener {
    final MessageListFragment owner;
    final Contact contact;

    ContactRemovalListener(MessageListFragment owner, Contact c) {
        this.owner = owner;
        contact = c;
    }

    @Override
    public void onAction() {
        owner.contactAdapter.remove(contact);
    }
}
