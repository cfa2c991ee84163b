/*
 * Orders Invitations for UserGridAdapter by the adapter's sortMode, which is read again at each
 * comparison.
 */
package unnamed;

import java.util.Comparator;

@SuppressWarnings("rawtypes")
class UserComparator implements Comparator {
    final UserGridAdapter adapter;

    UserComparator(UserGridAdapter adapter) {
        this.adapter = adapter;
    }

    public int compareUsers(Invitation user1, Invitation user2) {
        int order = 0;
        switch (this.adapter.sortMode) {
            default:
                break;
            // Mode 1 sorts isSend ascending and breaks ties by isHave descending. For example,
            // (isSend 0, isHave 0) sorts before (isSend 1, isHave 1), and among isSend 0 an isHave
            // of 1 comes first.
            case 1:
                order = user1.getIsSend() - user2.getIsSend();
                if (order == 0) {
                    order = user2.getIsHave() - user1.getIsHave();
                }
                break;
            // Mode 2 sorts the same way on isInvite. Any other mode returns 0, so the stable sort
            // keeps the list order.
            case 2:
                order = user1.getIsInvite() - user2.getIsInvite();
                if (order == 0) {
                    order = user2.getIsHave() - user1.getIsHave();
                }
        }
        return order;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareUsers((Invitation) first, (Invitation) second);
    }
}
