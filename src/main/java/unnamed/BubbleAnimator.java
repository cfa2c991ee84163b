/*
 * Drops a burst of 22 small images from above the top of a RelativeLayout to below the bottom of
 * the screen, with the image kinds and sizes chosen by a day count. The constructor reads the
 * screen width and height once through DateUtils2, casting the Context to Activity, so the Context
 * passed in must be an Activity. For each image, createPathAnimation picks a random vertical lane
 * from those sizes and createInterpolator picks an easing from the image's index. Each image is
 * added to the container, falls for 3.2 seconds and is removed when its fall ends, so repeated
 * calls to start do not leave views behind.
 */
package unnamed;

import cn.eltetec.ranran.R;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

public class BubbleAnimator {
    RelativeLayout container;
    Context context;
    /**
     * Placeholders only; the constructor overwrites both with the screen size in pixels, and
     * createPathAnimation reads them on every call.
     */
    private int width = 100;
    private int height = 100;

    public BubbleAnimator(Context context, RelativeLayout container) {
        this.context = context;
        this.container = container;

        width = DateUtils2.getScreenWidth((Activity) context);
        height = DateUtils2.getScreenHeight((Activity) context);
        Log.e("the", "w=-" + width + "h=" + height);

    }

    public void start(int day) {

        // Zero and negative counts both become 0, which animate handles the same way as day 1.
        if (day <= 0) {
            animate(container, 0);
        } else {
            animate(container, day);
        }
    }

    public void animate(RelativeLayout container, int day) {

        Log.e("startAnima", " date=" + day);

        AnimationSet set = new AnimationSet(false);

        // Only these six values produce images; any other day adds no views and only writes the
        // log lines.
        if (day == 0 || day == 1 || day == 2 || day == 4 || day == 7 || day == 15) {
            for (int i = 0; i < 22; i++) {

                ImageView imageView = new ImageView(context);


                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(30, 30);
                // For days 0 and 1 the index cycles three kinds: multiples of 4 (0, 4, 8, …) get
                // the 35 px sun, other even indexes (2, 6, 10, …) the 30 px dot, and odd indexes
                // the 60 px ring.
                if (day == 0 || day == 1) {
                    if (i % 4 == 0) {
                        imageView.setImageResource(R.drawable.bubble_sun);
                        layoutParams = new RelativeLayout.LayoutParams(35, 35);
                    } else if (i % 2 == 0) {
                        imageView.setImageResource(R.drawable.bubble_dot);
                        layoutParams = new RelativeLayout.LayoutParams(30, 30);
                    } else {
                        imageView.setImageResource(R.drawable.bubble_ring);
                        layoutParams = new RelativeLayout.LayoutParams(60, 60);
                    }


                } else if (day == 2) {
                    imageView.setImageResource(R.drawable.bubble_dot);
                    layoutParams = new RelativeLayout.LayoutParams(30, 30);
                } else if (day == 4) {
                    // Every third index (0, 3, 6, …, 21, so 8 of the 22) gets a star; the other 14
                    // get the dol_jianshu image.
                    if (i % 3 == 0) {
                        imageView.setImageResource(R.drawable.bubble_star);
                        layoutParams = new RelativeLayout.LayoutParams(30, 30);
                    } else {
                        imageView.setImageResource(R.drawable.dol_jianshu);
                        layoutParams = new RelativeLayout.LayoutParams(30, 30);
                    }

                } else if (day == 7) {
                    imageView.setImageResource(R.drawable.bubble_heart);
                    layoutParams = new RelativeLayout.LayoutParams(30, 30);
                } else if (day == 15) {
                    imageView.setImageResource(R.drawable.bubble_flower);
                    layoutParams = new RelativeLayout.LayoutParams(45, 45);
                }


                // The -60 top margin places each image above the container's top edge, so its fall
                // starts out of view before the translation moves it down.
                layoutParams.setMargins(0, -60, 0, 0);
                imageView.setLayoutParams(layoutParams);
                container.addView(imageView);

                TranslateAnimation fallAnimation = createPathAnimation(i);

                fallAnimation.setDuration(3200);
                // Without fill-after the view jumps back to its layout position when the fall
                // ends, which is why the listener below removes it at that moment.
                fallAnimation.setFillAfter(false);
                fallAnimation.setInterpolator(createInterpolator(i));
                // The bubble leaves the layout once it has fallen; removed after the draw that ends it.
                fallAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The lambda captures this loop pass's imageView, so each listener removes
                        // only its own image.
                        container.post(() -> container.removeView(imageView));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                imageView.startAnimation(fallAnimation);

            }
        }

        Log.i("this", "success");


    }

    public TranslateAnimation createPathAnimation(int i) {
        // The 40 px margin on each side keeps the lane inside the screen: for a width of 1080,
        // nextInt(1000) gives 0–999 and adding 40 gives 40–1039. Because the start and end x are
        // equal, the fall is straight down. Ending at height + 100 carries the image past the
        // bottom edge.
        int xPathRange = width - 80;
        Random random = new Random();
        int xPathStart = random.nextInt(xPathRange) + 40;
        int xPathEnd = xPathStart;
        int yPathStart = 0;
        int yPathEnd = height + 100;

        return new TranslateAnimation(xPathStart, xPathEnd,
                yPathStart, yPathEnd);
    }

    public Interpolator createInterpolator(int index) {
        Interpolator interpolator;

        // With 22 images, indexes 0–13 use cases 0–13 and indexes 14–21 reuse cases 0–7, so image
        // i and image i + 14 share an easing. A negative index gives a negative remainder, which
        // falls through to default.
        switch (index % 14) {
            case 0:
                interpolator = new AccelerateInterpolator();
                break;
            case 1:
                interpolator = new DecelerateInterpolator();
                break;
            case 2:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 3:
                interpolator = new AnticipateOvershootInterpolator();
                break;
            case 4:
                interpolator = new AnticipateInterpolator();
                break;
            case 5:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            case 6:
                // A factor of 4.5 makes a much sharper ease-in than the default factor of 1.0 used
                // in case 0. Cases 9, 11 and 12 step the factor down from 3.0 to 1.0.
                interpolator = new AccelerateInterpolator(4.5f);
                break;
            case 7:
                interpolator = new LinearInterpolator();
                break;
            case 8:
                interpolator = new OvershootInterpolator();
                break;
            case 9:
                interpolator = new AccelerateInterpolator(3.0f);
                break;
            case 10:
                interpolator = new DecelerateInterpolator();
                break;
            case 11:
                interpolator = new AccelerateInterpolator(2.0f);
                break;
            case 12:
                interpolator = new AccelerateInterpolator(1.0f);
                break;
            case 13:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            default:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
        }
        return interpolator;
    }


}
