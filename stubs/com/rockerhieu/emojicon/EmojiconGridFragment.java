// Stand-in for the emoji input library's EmojiconGridFragment: the app only implements its click
// callback. One page of emoji is a plain GridView here (support-v4 r7 has no nested fragments),
// built for EmojiconsFragment's pager.
package com.rockerhieu.emojicon;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    static GridView newGrid(Context context, final Emojicon[] emojicons, final OnEmojiconClickedListener listener) {
        String[] texts = new String[emojicons.length];
        for (int i = 0; i < texts.length; i++) texts[i] = emojicons[i].getEmoji();
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts));
        grid.setOnItemClickListener((parent, view, position, id) -> listener.onEmojiconClicked(emojicons[position]));
        return grid;
    }
}
