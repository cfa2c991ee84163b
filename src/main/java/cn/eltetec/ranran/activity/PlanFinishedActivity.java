/*
 * Celebrates a newly created plan. initPlan reads the plan from the intent and may store it as a
 * TempPlan. It then scales in the top icon and hands off to PlanFinishedAnimationListener when
 * that animation ends. The buttons open the museum (or a login prompt without a session user),
 * reopen the plan in CreateTryActivity, or share the plan after rechecking its stored status in
 * the database.
 */
package cn.eltetec.ranran.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.TempPlan;
import cn.eltetec.ranran.share.OneKeyShare;

import com.j256.ormlite.dao.Dao;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.sql.SQLException;

import cn.eltetec.ranran.entity.User;
import unnamed.StringUtils;
import unnamed.PlanFinishedAnimationListener;
import unnamed.RetryDialogListener;
import unnamed.MuseumDialogCancelListener;
import unnamed.MuseumDialogListener;
import unnamed.BaseActivity;
import unnamed.SessionManager;
import unnamed.DatabaseHelper;

/**
 * 计划创建成功页
 */
public class PlanFinishedActivity extends BaseActivity {

    /**
     * Plan from the "extra_plan" extra, used by the retry and share actions.
     */
    private Plan plan;

    private void saveTempPlan(Plan plan) {
        // Only a plan whose check-in count equals this constant is stored as a TempPlan, keeping
        // its start date and the plan itself. Any other count stores nothing.
        if (plan.getCheckInNum() == 1073741823) {
            DatabaseHelper helper = new DatabaseHelper(this);
            try {
                TempPlan tempPlan = new TempPlan();
                tempPlan.setStartDate(plan.getStartDate());
                tempPlan.setPlan(plan);
                helper.getTempPlanDao().create(tempPlan);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                // Closed in finally so the database helper is released even after an SQLException.
                helper.close();
            }
        }
    }

    private void initPlan() {
        Intent intent = getIntent();
        plan = (Plan) intent.getSerializableExtra("extra_plan");

        // Stored before the views are set up, so the temporary row exists as soon as the screen
        // opens.
        saveTempPlan(plan);

        ImageView plane = (ImageView) findViewById(R.id.plan_finished_icon_top);
        Animation scaleAnim = createScaleAnimation();
        plane.startAnimation(scaleAnim);
        // The listener on the scale-in drives what happens after the icon appears.
        scaleAnim.setAnimationListener(new PlanFinishedAnimationListener(this));

        TextView planTitle = (TextView) findViewById(R.id.plan_finished_title);
        planTitle.setText(plan.getTitle());
    }

    private Animation createScaleAnimation() {
        // Grows from nothing to 110% around the centre in 1000 ms. fillAfter is false, so the view
        // returns to its normal size when the animation ends.
        ScaleAnimation anim = new ScaleAnimation(
                0.0f, 1.1f, 0.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setFillAfter(false);

        return anim;
    }

    private Animation createRotateAnimation() {
        // One full turn every 10000 ms, endless and at constant speed.
        RotateAnimation fa = new RotateAnimation(
                0.0f,
                360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
        );
        fa.setFillAfter(true);
        fa.setDuration(10000);
        fa.setRepeatCount(Animation.INFINITE);
        fa.setInterpolator(new LinearInterpolator());

        return fa;
    }

    public static Intent newIntent(Context context, Plan plan) {
        return new Intent(context, PlanFinishedActivity.class)
                .putExtra("extra_plan", plan);
    }

    public static Animation getRotateAnimation(PlanFinishedActivity activity) {
        return activity.createRotateAnimation();
    }

    private void showRetryDialog() {
        // The positive button goes to RetryDialogListener; "not now" just dismisses.
        new AlertDialog.Builder(this)
                .setTitle(R.string.plan_finished_retry_tip_title)
                .setMessage(R.string.plan_finished_retry_tip_content)
                .setPositiveButton(R.string.modify_now, new RetryDialogListener(this))
                .setNegativeButton(R.string.not_now, null)
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_finish);

        initPlan();
    }

    public void onGoMuseumClick(View view) {
        User user = SessionManager.getCurrentUser(this);
        // Without a session user, this asks to log in instead of opening the museum. Both buttons
        // get their own listener holding this activity.
        if (user != null) {
            Intent intent = MuseumActivity.createIntent(this, user);
            startActivity(intent);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.create_museum_token_tip)
                    .setPositiveButton(R.string.user_exit_edit_ok, new MuseumDialogListener(this))
                    .setNegativeButton(R.string.button_cancel, new MuseumDialogCancelListener(this))
                    .show();
        }
    }

    public void onReTryClick(View view) {
        // Marks the plan with change type 31 before passing it to CreateTryActivity. This screen
        // then finishes, so back does not return here.
        plan.setChangeType(31);
        Intent intent = CreateTryActivity.createPlanIntent(this, plan);
        startActivity(intent);
        finish();
    }

    public void onShareClick(View view) {
        User user = SessionManager.getCurrentUser(this);

        // Sharing requires a login, so a missing user goes to the login screen.
        if (user == null) {
            startActivity(UserLoginActivity.newIntent(this));
        } else {
            DatabaseHelper helper = new DatabaseHelper(PlanFinishedActivity.this);
            try {
                Dao<Plan, Integer> dao = helper.getPlanDao();
                // Reloads the plan by id so the status check uses the database copy rather than
                // the intent's copy.
                Plan storedPlan = dao.queryForId((int) plan.getId());

                // A stored status of 2 offers the retry dialog instead of sharing.
                if (storedPlan.getPlanStatus() == 2) {
                    showRetryDialog();
                } else {
                    SinaShareContent sinaContent = new SinaShareContent();
                    // Sina gets its own text built from the title and plan id, plus the plan image
                    // read from the image loader's disk cache.
                    String fallback = StringUtils.getFormattedString(this, R.string.plan_finished_share_fallback, plan.getTitle(), plan.getPlanId());
                    sinaContent.setShareContent(fallback);
                    File imageFile = ImageLoader.getInstance().getDiskCache().get(plan.getImage());
                    sinaContent.setShareImage(new UMImage(PlanFinishedActivity.this, imageFile));

                    // The share URL uses the plan id of the stored copy. The image path comes from
                    // the same disk-cache lookup as the Sina image.
                    new OneKeyShare(this)
                            .setTitle(getResources().getString(R.string.app_name))
                            .setTitle(StringUtils.getFormattedString(this, R.string.plan_option_share_title, plan.getTitle()))
                            .setContent(plan.getContent())
                            .setImage(ImageLoader.getInstance().getDiskCache().get(plan.getImage()).getAbsolutePath())
                            .setUrl(StringUtils.getFormattedString(this, R.string.planUrl, storedPlan.getPlanId()))
                            .setShareContent(SHARE_MEDIA.SINA, sinaContent)
                            .show();
                }
            } catch (SQLException e) {
                // Database errors are only printed; no dialog or share sheet appears.
                e.printStackTrace();
            } finally {
                helper.close();
            }
        }
    }
}
