/*
 * Single-method interface taking a list position and an ArrayList of Comment2.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Told by CommentActivity, when it closes, which list position's comments changed and their
 * latest entries.
 */
public interface CommentCallback {
    void onCommentsChanged(int index, ArrayList<Comment2> comments);
}
