// Stand-in for the emoji input library's EmojiconEditText: an EditText for text with emoji, which
// are plain unicode here (EmojiconsFragment.input/backspace edit it).
package com.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    /**
     * Unlike the library's EmojiconEditText, no emojiconSize attribute is read here, and emoji
     * stay as plain text.
     */
    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
