/*
 * Plays a staged intro on a fullscreen landing screen, scaling and fading in the logo, title,
 * subtitle, icon and the login and register buttons. initViews looks up the views and starts only
 * the logo animation. The other steps are private methods that the animation and click listener
 * classes can reach through the static play and get wrappers, and each listener is given this
 * activity. Every scale here grows from zero to full size except the pulse. The pivot fractions
 * choose the point a view grows out of: 0.5 is its centre, 1.0 its bottom-right corner and 0.0 its
 * top-left corner.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import cn.eltetec.ranran.R;

import unnamed.BaseActivity;
import unnamed.IconAnimationListener;
import unnamed.LogoAnimationListener;
import unnamed.PulseAnimationListener;
import unnamed.PulseClickListener;
import unnamed.RegisterAnimationListener;
import unnamed.SubtitleAnimationListener;
import unnamed.TitleAnimationListener;

public class IndexActivity extends BaseActivity {

  private View ctaView;
  private View titleView;
  private View logoView;
  private View subtitleView;
  private View iconView;
  private View loginButtonView;
  private View registerButtonView;

  public static Intent createIntent(Context context) {
    return new Intent(context, IndexActivity.class);
  }

  // Accessors used by the animation and click listener classes.
  public static View getLogoView(IndexActivity activity) {
    return activity.logoView;
  }

  public static void playTitleAnimation(IndexActivity activity) {
    activity.startTitleAnimation();
  }

  public static void playSubtitleAnimation(IndexActivity activity) {
    activity.startSubtitleAnimation();
  }

  public static View getSubtitleView(IndexActivity activity) {
    return activity.subtitleView;
  }

  public static void playIconAnimation(IndexActivity activity) {
    activity.startIconAnimation();
  }

  public static View getIconView(IndexActivity activity) {
    return activity.iconView;
  }

  public static void playLoginAnimation(IndexActivity activity) {
    activity.startLoginAnimation();
  }

  public static void revealDecorViews(IndexActivity activity) {
    activity.showDecorViews();
  }

  public static void playPulseAnimation(IndexActivity activity) {
    activity.startPulseAnimation();
  }

  public static View getCtaView(IndexActivity activity) {
    return activity.ctaView;
  }

  private void startLogoAnimation() {
    // Grows from the centre over 600 ms after a 500 ms delay, so the logo reaches full size 1.1 s
    // after the call.
    ScaleAnimation logoAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    logoAnimation.setDuration(600);
    logoAnimation.setStartOffset(500);
    logoView.startAnimation(logoAnimation);
    logoAnimation.setAnimationListener(new LogoAnimationListener(this));
  }

  private void startTitleAnimation() {
    Animation titleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    titleAnimation.setDuration(700);
    titleAnimation.setAnimationListener(new TitleAnimationListener(this));
    titleView.setVisibility(View.VISIBLE);
    titleView.startAnimation(titleAnimation);
  }

  private void startSubtitleAnimation() {
    ScaleAnimation subtitleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    subtitleAnimation.setDuration(500);
    subtitleAnimation.setStartOffset(700);
    subtitleView.startAnimation(subtitleAnimation);
    subtitleAnimation.setAnimationListener(new SubtitleAnimationListener(this));
  }

  private void startIconAnimation() {
    // The true flag makes the set share one interpolator among its children. The icon then grows
    // out of its top-left corner over 800 ms.
    AnimationSet iconSet = new AnimationSet(true);
    ScaleAnimation iconAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    iconAnimation.setDuration(800);
    iconSet.addAnimation(iconAnimation);
    iconView.startAnimation(iconSet);
    iconSet.setAnimationListener(new IconAnimationListener(this));
  }

  private void startLoginAnimation() {
    final AnimationSet alphaSet = new AnimationSet(true);
    // Login fades in over 800 ms after a 900 ms delay. startRegisterAnimation starts in the same
    // call, so both buttons animate side by side: login ends at 1.7 s and register, with its 1000
    // ms delay, ends at 1.8 s.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    alphaAnimation.setDuration(800);
    alphaAnimation.setStartOffset(900);
    alphaSet.addAnimation(alphaAnimation);
    loginButtonView.setVisibility(View.VISIBLE);
    loginButtonView.startAnimation(alphaSet);
    startRegisterAnimation();
  }

  private void startRegisterAnimation() {
    AnimationSet registerSet = new AnimationSet(true);
    ScaleAnimation registerAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f);
    registerAnimation.setDuration(800);
    registerAnimation.setStartOffset(1000);
    registerSet.addAnimation(registerAnimation);
    registerButtonView.setVisibility(View.VISIBLE);
    registerButtonView.startAnimation(registerSet);
    // Only the register set gets a listener, so any follow-up step hangs off the later-ending of
    // the two button animations.
    registerSet.setAnimationListener(new RegisterAnimationListener(this));
  }

  private void showDecorViews() {
    // Both decor views use the mycha animation resource. Offsets of 800 and 1100 ms make the
    // second view enter 300 ms after the first.
    View descartesView = findViewById(R.id.descartes);
    descartesView.setVisibility(View.VISIBLE);
    Animation descartesAnimation = AnimationUtils.loadAnimation(this, R.anim.mycha);
    descartesAnimation.setStartOffset(800);
    descartesView.startAnimation(descartesAnimation);

    View planckView = findViewById(R.id.planck);
    Animation planckAnimation = AnimationUtils.loadAnimation(this, R.anim.mycha);
    planckAnimation.setStartOffset(1100);
    planckView.setVisibility(View.VISIBLE);
    planckView.startAnimation(planckAnimation);
  }

  private void startPulseAnimation() {
    final View darenView = findViewById(R.id.daren);
    final View bgView = findViewById(R.id.extra_bg);
    // bgView is hidden but already carries its click listener, and PulseAnimationListener receives
    // bgView along with the activity.
    bgView.setVisibility(View.INVISIBLE);
    bgView.setOnClickListener(new PulseClickListener(this));
    // Pulses the hint between 90% and 110% of its size around its centre. Each 1200 ms pass is
    // reversed by the next and the repeat never ends, so one grow-and-shrink cycle takes 2.4 s.
    ScaleAnimation textAnimation = new ScaleAnimation(0.9f, 1.1f, 0.9f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    textAnimation.setDuration(1200);
    textAnimation.setRepeatCount(Animation.INFINITE);
    textAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    textAnimation.setRepeatMode(Animation.REVERSE);
    textAnimation.setAnimationListener(new PulseAnimationListener(this, bgView));
    TextView hintText = (TextView) findViewById(R.id.hint_text);
    hintText.startAnimation(textAnimation);
    darenView.setVisibility(View.VISIBLE);
    Animation darenAnimation = AnimationUtils.loadAnimation(this, R.anim.mycha);
    darenAnimation.setStartOffset(800);
    // setInterpolator overrides any interpolator from the resource, so this view starts slowly and
    // speeds up.
    darenAnimation.setInterpolator(new AccelerateInterpolator(1.2f));
    darenView.startAnimation(darenAnimation);
  }

  public void initViews() {
    ctaView = findViewById(R.id.call_to_action);
    logoView = findViewById(R.id.site_logo);
    titleView = findViewById(R.id.site_name);
    subtitleView = findViewById(R.id.site_tip);
    iconView = findViewById(R.id.site_icon);
    loginButtonView = findViewById(R.id.login_button);
    registerButtonView = findViewById(R.id.register_button);
    startLogoAnimation();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fullscreen flag is set before setContentView, so the layout is laid out without the
    // status bar.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_index);
    initViews();
  }
}
