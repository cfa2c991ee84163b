// Stand-in for the emoji input library's EmojiconTextView: a TextView for text with emoji. Emoji
// are plain unicode here; setEmojiconSize draws each emoji at that pixel size.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (emojiconSize > 0 && text != null) {
            SpannableStringBuilder sized = new SpannableStringBuilder(text);
            for (int i = 0, n; i < sized.length(); i += n) {
                int cp = Character.codePointAt(sized, i);
                n = Character.charCount(cp);
                // Only code points of Unicode type OTHER_SYMBOL are resized, and they stay text,
                // whereas the library swaps the emoji it recognises for image spans.
                if (Character.getType(cp) == Character.OTHER_SYMBOL)
                    sized.setSpan(new AbsoluteSizeSpan(emojiconSize), i, i + n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = sized;
        }
        super.setText(text, type);
    }
}
