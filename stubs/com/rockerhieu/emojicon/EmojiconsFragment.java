// Stand-in for the emoji input library's EmojiconsFragment: a support-v4 fragment with one page of
// emoji per category, a tab row and a backspace key. Clicks go to the hosting activity through
// EmojiconGridFragment.OnEmojiconClickedListener and OnEmojiconBackspaceClickedListener; the
// static input/backspace helpers edit an EditText. Emoji are plain unicode text.
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiconsFragment extends Fragment {
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** Code point ranges (first, last, first, last...) of the pages: people, nature, objects, places, symbols. */
    private static final int[][] PAGES = {
            {0x1F600, 0x1F637},
            {0x1F400, 0x1F43C},
            {0x1F380, 0x1F393, 0x1F4F1, 0x1F4F7},
            {0x1F3E0, 0x1F3F0, 0x1F680, 0x1F6A4},
            {0x1F493, 0x1F49F, 0x1F51F, 0x1F524, 0x1F191, 0x1F19A}};

    /** The flag picks system emoji rendering in the library; here emoji are always system text. */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        return new EmojiconsFragment();
    }

    /** Puts the emoji in place of the selection, or at the cursor (at the end when there is none). */
    public static void input(EditText editText, Emojicon emojicon) {
        Editable text = editText.getText();
        int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
        if (start < 0) start = end = text.length();
        text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    /** Deletes the selection, or the one character (code point) before the cursor. */
    public static void backspace(EditText editText) {
        // The library's backspace sends a delete key event to the EditText; this stub edits the
        // text directly, so key listeners on the EditText never see a backspace.
        Editable text = editText.getText();
        int start = editText.getSelectionStart(), end = editText.getSelectionEnd();
        if (start < 0) start = end = text.length();
        if (start == end && start > 0) start = Character.offsetByCodePoints(text, start, -1);
        text.delete(Math.min(start, end), Math.max(start, end));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final ViewPager pager = new ViewPager(getActivity());
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabRow = new LinearLayout(getActivity());
        root.addView(tabRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final List<View> pages = new ArrayList<View>();
        final List<View> tabs = new ArrayList<View>();
        EmojiconGridFragment.OnEmojiconClickedListener click = emojicon -> {
            if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener)
                ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(emojicon);
        };
        // The library also offers a page of recently used emoji; this stub builds only these fixed
        // ranges, with no recents page.
        for (int[] ranges : PAGES) {
            List<Emojicon> list = new ArrayList<Emojicon>();
            for (int r = 0; r < ranges.length; r += 2)
                for (int cp = ranges[r]; cp <= ranges[r + 1]; cp++) list.add(Emojicon.fromCodePoint(cp));
            pages.add(EmojiconGridFragment.newGrid(getActivity(), list.toArray(new Emojicon[0]), click));
            final int page = tabs.size();
            tabs.add(addKey(tabRow, list.get(0).getEmoji(), v -> pager.setCurrentItem(page)));
        }
        // Each click here deletes once; the library's backspace key keeps repeating while it is
        // held down.
        addKey(tabRow, "\u232B", v -> {
            if (getActivity() instanceof OnEmojiconBackspaceClickedListener)
                ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
        });

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup group, int position) {
                group.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup group, int position, Object object) {
                group.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < tabs.size(); i++) tabs.get(i).setSelected(i == position);
            }
        });
        tabs.get(0).setSelected(true);
        return root;
    }

    private View addKey(LinearLayout row, String text, View.OnClickListener listener) {
        TextView key = new TextView(getActivity());
        key.setText(text);
        key.setGravity(Gravity.CENTER);
        key.setPadding(0, 12, 0, 12);
        key.setOnClickListener(listener);
        row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return key;
    }
}
