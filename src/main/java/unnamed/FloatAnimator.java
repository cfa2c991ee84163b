/*
 * Launches 50 small icons that rise to their layout position in a RelativeLayout while spinning
 * and fading. setSize sets the horizontal spread and the rise height that createFloatAnimation
 * reads for each icon, so it has to be called before start to take effect; otherwise both default
 * to 200. Each icon gets a rising translation, a full turn about its own centre and a fade from
 * 0.8 to 0, combined in one set and started 30 ms after the previous icon. The icons stay in the
 * container afterwards, and fill-after keeps their last frame, which is fully transparent.
 */
package unnamed;

import android.app.ActionBar;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.eltetec.ranran.R;

import java.util.Random;

public class FloatAnimator {
    RelativeLayout container;
    Context context;
    /**
     * height sets how far below its layout position an icon starts (1.5 × height); spread bounds
     * the random horizontal start.
     */
    int height = 200;
    int spread = 200;
    /**
     * One generator is shared by all calls, created once in the constructor.
     */
    Random random;

    private String tag = this.getClass().getName();

    public FloatAnimator(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;
        random = new Random();
    }

    public TranslateAnimation createFloatAnimation(int i) {
        // random horizontal position, moved out of the middle band of the spread
        int start = random.nextInt(Math.abs(spread)) + 4;
        if (start > spread / 3 && start < spread / 2)
            start = spread / 4;
        if (start > spread / 2 && start < spread * 2 / 3)
            start = spread * 4 / 5 + i;
        // The icon moves from 1.5 × height below its layout position up to that position; a height
        // of 200 means it starts 300 px lower.
        return new TranslateAnimation(start, start, (int) (1.5 * height), 0);
    }

    public void start() {
        addHearts(container);
    }

    public void setSize(int spread, int height) {
        this.spread = spread;
        this.height = height;
    }

    public void addHearts(RelativeLayout container) {


        for (int i = 0; i < 50; i++) {


            ImageView imageView = new ImageView(context);


            ActionBar.LayoutParams layoutParams = null;
            // The multiple-of-3 test is checked first, so the goodat icon only goes to indexes
            // divisible by 4 but not by 3, such as 4, 8 and 16, but not 12.
            if (i % 3 == 0) {
                imageView.setImageResource(R.drawable.icon_redstar);
                layoutParams = new ActionBar.LayoutParams(30, 30, Gravity.CENTER);
            } else if (i % 4 == 0) {
                imageView.setImageResource(R.drawable.icon_goodat);
                layoutParams = new ActionBar.LayoutParams(30, 30, Gravity.CENTER);
            } else {
                imageView.setImageResource(R.drawable.icon_thumb);
                layoutParams = new ActionBar.LayoutParams(25, 25, Gravity.CENTER);

            }

            imageView.setLayoutParams(layoutParams);
            container.addView(imageView);

            TranslateAnimation upanimation = createFloatAnimation(i);
            upanimation.setInterpolator(createInterpolator(i));


            // Pivots of 0.5 relative to the view itself spin each icon about its own centre.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.0f);


            AnimationSet set = new AnimationSet(false);
            set.setRepeatCount(5);
            set.setFillAfter(true);
            // Setting the duration on the set applies 1900 ms to all three children. The start
            // offset staggers the icons, so the last one (i = 49) starts 1470 ms after the first.
            set.setDuration(1900);
            set.setStartOffset(i * 30);
            set.addAnimation(alphaAnimation);
            set.addAnimation(rotateAnimation);
            set.addAnimation(upanimation);
            imageView.startAnimation(set);
        }
        Log.i("this", "success");

    }

    public Interpolator createInterpolator(int index) {
        Interpolator interpolator;

        // Cases 0, 2 and 4 and the default (remainder 6) all use AccelerateDecelerate, so only
        // remainders 1, 3 and 5 give a different easing.
        switch (index % 7) {
            case 0:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 1:
                interpolator = new DecelerateInterpolator();
                break;
            case 2:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 3:
                interpolator = new LinearInterpolator();
                break;
            case 4:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 5:
                interpolator = new AccelerateInterpolator(1.2f);
                break;
            default:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
        }
        return interpolator;
    }


}
