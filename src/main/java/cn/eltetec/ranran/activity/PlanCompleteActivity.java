/*
 * Plays a celebration screen for completed plans. initPlanList reads the plan groups passed
 * through newIntent, shows the titles of the first group in a ViewFlipper, and slides the top and
 * bottom panels into place. When the top slide ends, control passes to
 * PlanCompleteAnimationListener, which gets this activity; startIconAnimations and
 * getRotateAnimation are public for such callers. Every finish() deletes all temporary plan rows
 * from the database.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;

import unnamed.PlanCompleteAnimationListener;
import unnamed.BaseActivity;
import unnamed.DatabaseHelper;

/**
 * 计划完成页
 */
public class PlanCompleteActivity extends BaseActivity {

    /**
     * Requires the "extra_list" extra with at least one group, or get(0) throws.
     */
    private void initPlanList() {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("extra_list");
        ArrayList<ArrayList<Plan>> planGroupList = (ArrayList<ArrayList<Plan>>) serializable;
        ArrayList<Plan> planList = planGroupList.get(0);

        ViewFlipper vf = (ViewFlipper) findViewById(R.id.plan_list_flipper);
        // Auto-flipping and the slide animations are set only when more than one group was passed.
        // The flipper's views still come only from the first group.
        if (planGroupList.size() > 1) {
            vf.setAutoStart(true);
            vf.setInAnimation(createInSlideAnimation());
            vf.setOutAnimation(createOutSlideAnimation());
        }

        // Adds one light-blue TextView per plan in the first group, so a group of 3 plans gives 3
        // flipper pages.
        for (Plan plan : planList) {
            TextView tv = new TextView(this);
            tv.setText(plan.getTitle());
            tv.setTextColor(getResources().getColor(R.color.light_blue));
            vf.addView(tv);
        }

        View arrow = findViewById(R.id.plan_complete_top);
        Animation slideUp = createUpSlideAnimation();
        arrow.startAnimation(slideUp);
        // The listener on the top slide is what triggers the follow-up animations.
        slideUp.setAnimationListener(new PlanCompleteAnimationListener(this));

        findViewById(R.id.plan_complete_bottom).startAnimation(createDownSlideAnimation());
    }

    private Animation createUpSlideAnimation() {
        // Moves from one own height above into place over 2000 ms, and fillAfter keeps it there.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(2000);
        anim.setFillAfter(true);
        return anim;
    }

    private Animation createDownSlideAnimation() {
        // Same as the top slide, but it starts one own height below.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(2000);
        anim.setFillAfter(true);
        return anim;
    }

    private Animation createInSlideAnimation() {
        // Flipper page enters from one height below in 400 ms.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(400);
        anim.setFillAfter(true);
        return anim;
    }

    private Animation createOutSlideAnimation() {
        // Outgoing page leaves upward by one height in 400 ms, so pages appear to scroll up.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        anim.setDuration(400);
        anim.setFillAfter(true);
        return anim;
    }

    private RotateAnimation createRotateAnimation() {
        // Full turn around the view's centre every 4000 ms, repeating forever. The linear
        // interpolator keeps the speed constant.
        RotateAnimation fa = new RotateAnimation(
                0.0f,
                360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        fa.setFillAfter(true);
        fa.setDuration(4000);
        fa.setRepeatCount(Animation.INFINITE);
        fa.setInterpolator(new LinearInterpolator());

        return fa;
    }

    private Animation createFadeAnimation() {
        // Fades from opaque to clear over 2000 ms. REVERSE repeat then fades it back in, which
        // gives an endless pulse.
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(2000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }

    private void clearTempPlans() {
        DatabaseHelper helper = new DatabaseHelper(this);
        try {
            // Deletes every TempPlan row. The helper is closed in finally even when the delete
            // fails.
            helper.getTempPlanDao().deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            helper.close();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish(), so every finish path clears the temporary plans, including
        // onExitClick.
        clearTempPlans();
    }

    public void startIconAnimations() {

        ImageView[] icons = {
                (ImageView) findViewById(R.id.plan_complete_icon_earth),
                (ImageView) findViewById(R.id.plan_complete_icon_car),
                (ImageView) findViewById(R.id.plan_complete_icon_note),
                (ImageView) findViewById(R.id.plan_complete_icon_moon),
                (ImageView) findViewById(R.id.plan_complete_icon_flag)
        };

        // One Animation object is started on all five icons, which are made visible at the same
        // moment.
        Animation iconPulse = createFadeAnimation();
        for (ImageView icon : icons) {
            icon.setVisibility(View.VISIBLE);
            icon.startAnimation(iconPulse);
        }
    }

    /**
     * Packs the groups under "extra_list", the key initPlanList reads back.
     */
    public static Intent newIntent(Context context, ArrayList<ArrayList<Plan>> planGroupList) {
        return new Intent(context, PlanCompleteActivity.class)
                .putExtra("extra_list", planGroupList);
    }

    public static RotateAnimation getRotateAnimation(PlanCompleteActivity activity) {
        return activity.createRotateAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_complete);
        initPlanList();
    }

    public void onExitClick(View view) {
        finish();
    }

}
