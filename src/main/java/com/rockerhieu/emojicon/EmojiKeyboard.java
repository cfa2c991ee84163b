/*
 * Builds an emoji picker: a ViewPager with six grid pages (recents first, then five fixed
 * categories), six matching tab views and a backspace view, all taken from an inflated layout.
 * Grid cell height is computed first, from the keyboard height minus the theme's action bar height
 * and an indicator height. Tab taps, page changes and the tab highlight are tied together by
 * index: tab i pages to i, and selecting page i marks only tab i. Emoji and backspace taps go to
 * listener objects built with this keyboard, and the static accessors let code holding only a
 * keyboard reach the registered callbacks.
 */
package com.rockerhieu.emojicon;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackspaceClickListener;
import unnamed.DimenIds;
import unnamed.EmojiCars;
import unnamed.EmojiClickListener;
import unnamed.EmojiNature;
import unnamed.EmojiObjects;
import unnamed.EmojiPagerAdapter;
import unnamed.EmojiPeople;
import unnamed.EmojiSymbols;
import unnamed.Emojicon;
import unnamed.EmojiconGridView;
import unnamed.EmojiconHelper;
import unnamed.IdRes2;
import unnamed.LayoutRes2;
import unnamed.OnEmojiconBackClickListener;
import unnamed.OnEmojiconClickListener;
import unnamed.PageChangeListener;
import unnamed.TabClickListener;

/**
 * A View that displays a group of emoji icons that users can select.
 */
public class EmojiKeyboard extends LinearLayout implements PageChangeListener {

    /**
     * Index i here must match page i in pages, because both onPageSelected and the tab listeners
     * rely on that pairing.
     */
    private View[] tabs;

    /**
     * Set by computeEmojiconHeight before the grids are built, and then copied into each grid.
     */
    private int emojiconHeight;

    /**
     * Filled in the same order as emojiconsList, so index 0 is the recents grid.
     */
    private List<View> pages;

    private OnEmojiconClickListener clickListener;

    private OnEmojiconBackClickListener backClickListener;

    public EmojiKeyboard(Context context) {
        super(context);
        // The list is created before initView, which appends every page to it.
        pages = new ArrayList<View>();
        initView();
    }

    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new ArrayList<View>();
        initView();
    }

    /**
     * Gives code that holds only a keyboard access to its emoji callback, which may still be null
     * if no callback was set.
     */
    public static OnEmojiconClickListener getEmojiconClickListener(EmojiKeyboard view) {
        return view.clickListener;
    }

    public static OnEmojiconBackClickListener getEmojiconBackClickListener(EmojiKeyboard view) {
        return view.backClickListener;
    }

    /**
     * Initialize all children in this {@link EmojiKeyboard}.
     */
    public void initView() {

        EmojiconHelper.configure(21);

        // Must run before the page loop, because each grid reads emojiconHeight when it is
        // created.
        computeEmojiconHeight(getResources().getDimensionPixelOffset(DimenIds.keyboardHeight));

        // set layout
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // add from xml
        View view = inflater.inflate(LayoutRes2.emojicons, null);
        // The layout is inflated without a parent and then added, so this LinearLayout supplies
        // the child's layout params.
        addView(view);

        // get view pager
        ViewPager pager = (ViewPager) view.findViewById(IdRes2.emojis_pager);

        // generate emojicon pages
        Emojicon[][] emojiconsList = new Emojicon[][]{
                EmojiconHelper.getInstance(getContext()).getRecentEmojicons(),
                EmojiPeople.DATA,
                EmojiNature.DATA,
                EmojiObjects.DATA,
                EmojiCars.DATA,
                EmojiSymbols.DATA
        };

        // add emojicon pages
        for (Emojicon[] emojicons : emojiconsList) {
            // Each page gets its own grid and its own click listener bound to this keyboard.
            EmojiconGridView grid = new EmojiconGridView(getContext());
            grid.setOnEmojiconClickListener(new EmojiClickListener(this));
            grid.setEmojiconHeight(emojiconHeight);
            grid.setEmojicons(emojicons);
            pages.add(grid);
        }

        // pager adapter
        pager.setAdapter(new EmojiPagerAdapter(this, pages));
        // This keyboard receives page changes so that it can keep the tab highlight in step.
        pager.setOnPageChangeListener(this);

        // tab icons resources
        tabs = new View[6];
        tabs[0] = view.findViewById(IdRes2.emojis_tab_0_recents);
        tabs[1] = view.findViewById(IdRes2.emojis_tab_1_people);
        tabs[2] = view.findViewById(IdRes2.emojis_tab_2_nature);
        tabs[3] = view.findViewById(IdRes2.emojis_tab_3_objects);
        tabs[4] = view.findViewById(IdRes2.emojis_tab_4_cars);
        tabs[5] = view.findViewById(IdRes2.emojis_tab_5_punctuation);

        // set click listener on tabs
        for (int i = 0; i < tabs.length; i++) {
            // Each tab listener captures its own index i and the pager, so tapping tab i moves the
            // pager to page i.
            tabs[i].setOnClickListener(new TabClickListener(this, pager, i));
        }
        // backspace
        view.findViewById(IdRes2.emojis_backspace).setOnClickListener(new BackspaceClickListener(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Exactly one tab ends up selected: the one whose index equals the new position.
        for (int j = 0; j < tabs.length; j++)
            tabs[j].setSelected(j == position);
        // Page 0 is the recents grid, and it is initialised again every time it is selected.
        if (position == 0) {
            ((EmojiconGridView) pages.get(0)).initView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Example: measuredHeight 600px, an action bar of 112px and an indicator of 48px give 600 -
     * 112 - 48 = 440px. If the theme has no actionBarSize, the action bar counts as 0.
     */
    public void computeEmojiconHeight(int measuredHeight) {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        boolean hasActionBarSize = getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        if (hasActionBarSize) {
            // Converts the theme's dimension value into whole pixels for the current display.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        int indicatorHeight = getResources().getDimensionPixelOffset(DimenIds.indicatorContainerHeight);
        emojiconHeight = measuredHeight - actionBarHeight - indicatorHeight;
    }

    public void setOnEmojiconClickListener(OnEmojiconClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnEmojiconBackClickListener(OnEmojiconBackClickListener listener) {
        this.backClickListener = listener;
    }

}
