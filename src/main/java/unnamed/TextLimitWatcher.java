/*
 * Shows how many characters remain before a limit in an optional counter view once the text comes
 * within three of that limit, and clears the counter when the text is well below it. Only
 * afterTextChanged acts, and it never changes the text itself.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class TextLimitWatcher implements TextWatcher
{
    private EditText editText;
    private TextView countView;
    private final int warningMargin=3;

    private int limit=0;

    public TextLimitWatcher(int maxLength, EditText editText)
    {
        this(maxLength, editText, null);
    }

    public TextLimitWatcher(int maxLength, EditText editText, TextView countView)
    {
        this.limit = maxLength;
        this.editText = editText;
        this.countView = countView;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        int length = s.length();
        // With limit 10: length 8 shows "2", length 6 clears, and length 7 leaves the text
        // unchanged. Without a countView nothing happens.
        if (length + warningMargin > limit && countView != null)
        {
            // Past the limit the count goes negative: length 12 with limit 10 shows "-2".
            countView.setText((limit - (length)) + "");
        } else if (length + warningMargin < limit && countView != null)
        {
            countView.setText("");
        }
        return;


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }
}
