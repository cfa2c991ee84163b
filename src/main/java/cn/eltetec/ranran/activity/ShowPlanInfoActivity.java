/*
 * Popup that shows a plan and, if one is given, its owner, both taken from the intent. It shows a
 * square plan image, the start time as hours and minutes, the content and the title. The owner's
 * header image opens the owner through UserClickListener and is hidden when no user was passed.
 */
package cn.eltetec.ranran.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;

import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

import unnamed.CloseClickListener;
import unnamed.DateUtils2;
import cn.eltetec.ranran.entity.User;
import unnamed.UserClickListener;

public class ShowPlanInfoActivity extends Activity {
	
	private Plan plan;
	private User user;
	private DisplayImageOptions imageOptions;

	private final String className = getClass().getName();

	/**
	 * The display options are built once per instance. default_header is shown while loading, on
	 * failure and for an empty URI, and images are cached on disk and in memory.
	 */
	public ShowPlanInfoActivity() {
		imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_header).showImageOnLoading(R.drawable.default_header).showImageForEmptyUri(R.drawable.default_header).cacheOnDisk(true).cacheInMemory(true).build();
	}

	/**
	 * Lets other classes read the owner that was passed in the intent.
	 */
	public static User getUser(ShowPlanInfoActivity activity) {
		return activity.user;
	}
	
	public static Intent createIntent(Context context, Plan plan, User user) {
		return new Intent(context, ShowPlanInfoActivity.class).putExtra("extra_plan", plan).putExtra("extra_user", user);
	}

	private void initViews() {
		ImageView imageView = (ImageView) findViewById(R.id.plan_image);
		ImageView closeButton = (ImageView) findViewById(R.id.popup_close_btn);
		closeButton.setOnClickListener(new CloseClickListener(this));
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		int screenWidth = DateUtils2.getScreenWidth(this);
		// Width and height are both set to the screen width, so the image area is square.
		params.height = params.width = screenWidth;
		imageView.setLayoutParams(params);

		ImageLoader loader = ImageLoader.getInstance();
		loader.displayImage(plan.getImage(), imageView, imageOptions);

		TextView textContent = (TextView) findViewById(R.id.plan_detail);
		TextView textTime = (TextView) findViewById(R.id.plan_time);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(plan.getStartDate());
		// Converts the start time in milliseconds in the device's default time zone; for example
		// 9:05 shows as "09:05".
		textTime.setText(String.format("%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
		// Concatenating "" turns the content into a String, and a null content shows as "null".
		textContent.setText(plan.getContent() + "");
		TextView textTheme = (TextView) findViewById(R.id.plan_theme);
		textTheme.setText(plan.getTitle());

		// header view
		RoundedImageView headerView = (RoundedImageView) findViewById(R.id.owner_header);
		// The click listener and header image are set only when a user was passed; otherwise the
		// header is hidden.
		if (user != null) {
			headerView.setOnClickListener(new UserClickListener(this));
			ImageLoader.getInstance().displayImage(user.getPhotoUrl(), headerView);
		} else {
			headerView.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras are read before initViews runs; plan must be present, since initViews calls
		// methods on it without a null check.
		plan = (Plan) getIntent().getSerializableExtra("extra_plan");
		user = (User) getIntent().getSerializableExtra("extra_user");
		setContentView(R.layout.layout_plan_popup);
		initViews();
	}
}
