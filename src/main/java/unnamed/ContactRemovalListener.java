/*
 * Removes one contact from the message list's adapter when the menu dialog's action fires. It
 * holds the fragment and the contact that was long-pressed.
 */
package unnamed;

import cn.eltetec.ranran.entity.Contact;

class ContactRemovalListener implements ActionListener {
    final MessageListFragment owner;
    final Contact contact;

    ContactRemovalListener(MessageListFragment owner, Contact contact) {
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public void onAction() {
        owner.contactAdapter.remove(contact);
    }
}
