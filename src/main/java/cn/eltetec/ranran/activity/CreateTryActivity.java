/*
 * Collects a title, content text, cover image and daily time for a plan, checks them, opens an
 * alarm screen, and on that screen's OK answer saves the plan with ORMLite, schedules its alarm
 * and closes. The launching intent may carry an existing Plan, whose changeType bits then decide
 * which fields can still be edited, or an extra_try flag that sends the user to the main screen on
 * back or after saving. planTime is shared state: initCalendar sets it, the day switch moves its
 * date, the time picker sets its hour and minute, and savePlan stores it as the start date.
 */
package cn.eltetec.ranran.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.TimePicker;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;
import cn.eltetec.ranran.receiver.AlarmReceiver;
import cn.eltetec.ranran.service.Day30Service;
import cn.eltetec.ranran.view.SwitchButton;

import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Calendar;

import cn.eltetec.ranran.entity.User;
import unnamed.TextLimitWatcher;
import unnamed.DateUtils2;
import unnamed.FileNameUtil;
import unnamed.FilePathResolver;
import unnamed.IdGenerator;
import unnamed.StringUtils;
import unnamed.OnSwitchChangeListener;
import unnamed.BaseActivity;
import unnamed.SessionManager;
import unnamed.DatabaseHelper;

public class CreateTryActivity extends BaseActivity implements
		OnSwitchChangeListener, OnEditorActionListener {

	/**
	 * Start date and time of the plan, stored by savePlan; the shown text only reflects its hour
	 * and minute.
	 */
	private Calendar planTime;
	private EditText titleInput;
	private EditText contentInput;
	private TextView timeText;
	private SwitchButton todaySwitch;
	private ImageView coverImage;
	/**
	 * Cover file; stays null until a picture is picked or a cached image is moved here for an
	 * existing plan, and create is refused while it is null.
	 */
	private File imageFile;
	/**
	 * Non-null only when the intent carried EXTRA_PLAN; savePlan then fills this object instead of
	 * a new Plan.
	 */
	private Plan plan;
	private View actionView;
	/**
	 * Request code for the alarm screen, kept apart from the photo picker's code 1 in
	 * onActivityResult.
	 */
	private final int alarmRequestCode = 1923;
	private String className = CreateTryActivity.class.getName();
	/**
	 * Set from the extra_try extra; when true, back and a successful save go to the main screen
	 * instead of returning a result.
	 */
	private boolean isTry = false;

	public static Intent createIntent(Context context) {
		return new Intent(context, CreateTryActivity.class);
	}

	public static Intent createPlanIntent(Context context, Plan plan) {
		return new Intent(context, CreateTryActivity.class).putExtra(
				"EXTRA_PLAN", plan);
	}

	public static Intent createTryIntent(Context context, boolean isTry) {
		return new Intent(context, CreateTryActivity.class).putExtra(
				"extra_try", isTry);
	}

	/**
	 * Must run before initViews, which reads plan and planTime. Without a plan the time is 08:00
	 * today. With one, only the hour and minute of its start date are kept, moved to today, plus a
	 * day when getIsToday is not 1: a start of 21:30 with isToday 0, opened on day D, gives D+1 at
	 * 21:30.
	 */
	private void initCalendar() {
		plan = (Plan) getIntent().getSerializableExtra("EXTRA_PLAN");
		isTry = getIntent().getBooleanExtra("extra_try", false);
		planTime = Calendar.getInstance();

		int hour = 8;
		int min = 0;

		if (plan != null) {
			planTime.setTimeInMillis(plan.getStartDate());
			hour = planTime.get(Calendar.HOUR_OF_DAY);
			min = planTime.get(Calendar.MINUTE);
			// Resetting to now drops the old date, so a plan created days ago still starts today
			// or tomorrow.
			planTime.setTimeInMillis(System.currentTimeMillis());
			if (plan.getIsToday() != 1) {
				// 明天
				planTime.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		// Seconds and milliseconds are left at those of the current moment; only hour and minute
		// are forced.
		planTime.set(Calendar.HOUR_OF_DAY, hour);
		planTime.set(Calendar.MINUTE, min);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_try);
		initCalendar();
		initViews();
		initTitleBar();
	}

	private void initTitleBar() {
		View title = findViewById(R.id.title_bar);
		((TextView) title.findViewById(R.id.title_text)).setText("创建计划");
		title.findViewById(R.id.title_left).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void initViews() {
		actionView = findViewById(R.id.activity_create_try);
		todaySwitch = (SwitchButton) findViewById(R.id.switch_button);
		// Off means today; an existing plan's state is applied further down.
		todaySwitch.setState(false);
		todaySwitch.setOnChangeListener(this);

		timeText = (TextView) findViewById(R.id.alarm_time_text);
		timeText.setText(String.format("%02d:%02d",
				planTime.get(Calendar.HOUR_OF_DAY),
				planTime.get(Calendar.MINUTE)));

		coverImage = (ImageView) findViewById(R.id.create_try_image);

		TextView titleCount = (TextView) findViewById(R.id.limit_count_text);
		titleInput = (EditText) findViewById(R.id.create_plan_title);
		// Same 12-character limit that onCreateTryClick checks before saving.
		titleInput.addTextChangedListener(new TextLimitWatcher(12, titleInput,
				titleCount));

		contentInput = (EditText) findViewById(R.id.create_try_content);
		contentInput.setOnEditorActionListener(this);

		// Bit index 0 controls the cover, 1 the title, 2 the alarm time, 3 the today switch and 4
		// the content.
		if (plan != null) {
			// 按 changeType 的各位决定哪些项可以修改
			((Button) findViewById(R.id.select_album)).setEnabled(hasChangeFlag(
					plan.getChangeType(), 0));
			((ImageView) findViewById(R.id.select_album_pic))
					.setEnabled(hasChangeFlag(plan.getChangeType(), 0));
			coverImage.setClickable(hasChangeFlag(plan.getChangeType(), 0));

			((Button) findViewById(R.id.create_try_title))
					.setEnabled(hasChangeFlag(plan.getChangeType(), 1));
			((ImageView) findViewById(R.id.create_try_title_pic))
					.setEnabled(hasChangeFlag(plan.getChangeType(), 1));
			titleInput.setText(plan.getTitle());
			titleInput.setFocusable(hasChangeFlag(plan.getChangeType(), 1));

			((Button) findViewById(R.id.alarm_time_btn)).setEnabled(hasChangeFlag(
					plan.getChangeType(), 2));
			((ImageView) findViewById(R.id.alarm_time_pic))
					.setEnabled(hasChangeFlag(plan.getChangeType(), 2));

			((Button) findViewById(R.id.today_try_btn)).setEnabled(hasChangeFlag(
					plan.getChangeType(), 3));
			((ImageView) findViewById(R.id.today_try_pic))
					.setEnabled(hasChangeFlag(plan.getChangeType(), 3));
			todaySwitch.setClickable(hasChangeFlag(plan.getChangeType(), 3));
			// On means tomorrow, matching initCalendar adding a day when isToday is not 1.
			todaySwitch.setState(plan.getIsToday() != 1);

			contentInput.setFocusable(hasChangeFlag(plan.getChangeType(), 4));
			contentInput.setText("" + plan.getContent());

			ImageLoader.getInstance().displayImage(plan.getImage(), coverImage);
			// The disk-cached copy of the plan's image is moved to a new timestamped .jpg in the
			// image directory, so the plan saved later points at its own file.
			imageFile = ImageLoader.getInstance().getDiskCache().get(plan.getImage());
			File file = new File(FileNameUtil.getImageDir() + System.currentTimeMillis()
					+ ".jpg");
			File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			imageFile.renameTo(file);
			imageFile = file;
		}
	}

	/**
	 * Tests bit flagIndex by building 2^flagIndex as an int. For changeType 5 (binary 101): index
	 * 0 gives 5 & 1 = 1, true; index 1 gives 5 & 2 = 0, false; index 2 gives 5 & 4 = 4, true.
	 */
	private boolean hasChangeFlag(int changeType, int flagIndex) {
		double value = Math.pow(2D, flagIndex);
		return ((changeType & (int) value) > 0);
	}

	/**
	 * Opening adds one day to planTime. Closing resets its date (year, month and day) to today's.
	 */
	@Override
	public void onSwitchChanged(SwitchButton sb, boolean isOpen) {
		Calendar now = Calendar.getInstance();
		if (isOpen) {
			// Each opening adds another day, so date and switch only stay in step while opening
			// and closing alternate.
			planTime.add(Calendar.DAY_OF_YEAR, 1);
		} else {
			planTime.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
					now.get(Calendar.DAY_OF_MONTH));
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// GO or DONE from the content keyboard acts like the create button, with the text view
		// passed as v.
		switch (actionId) {
		case EditorInfo.IME_ACTION_GO:
		case EditorInfo.IME_ACTION_DONE:
			onCreateTryClick(v);
			return true;
		}
		return false;
	}

	public void onSelectAlbumClick(View v) {
		// The picker needs external storage; its answer comes back under request code 1.
		if (!DateUtils2.isExternalStorageMounted()) {
			Toast.makeText(this, R.string.nosdcard, Toast.LENGTH_SHORT).show();
			return;
		}
		startActivityForResult(PhotoPickActivity.createIntent(this), 1);
	}

	/**
	 * For an existing plan, this does nothing unless bit 2 of changeType is set. The picker opens
	 * at the current time; planTime keeps its day, including one the switch added.
	 */
	public void onSetPerformTimeClick(View v) {
		if (plan != null) {
			// 无法修改时间
			if (!hasChangeFlag(plan.getChangeType(), 2)) {
				return;
			}
		}
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		new TimePickerDialog(this, timeSetListener, hour, minute, true).show();
	}

	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// Only the clock time changes; the date chosen by initCalendar or the switch is kept.
			planTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			planTime.set(Calendar.MINUTE, minute);
			timeText.setText(String.format("%02d:%02d", hourOfDay, minute));
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 is the photo picker, and alarmRequestCode is the alarm screen, whose success
		// performs the actual save. Any other answer of the alarm screen makes create clickable
		// again.
		if (requestCode == alarmRequestCode && resultCode != RESULT_OK) {
			actionView.setClickable(true);
		}
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 1:
				// The picked file's resolved path becomes the cover that savePlan will store.
				String path = FilePathResolver.resolvePath(data.getData().getPath());
				imageFile = new File(path);
				loadCoverImage(path);
				break;
			case alarmRequestCode:
				savePlan(actionView);
				break;
			}
		}
	}

	private void loadCoverImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Subsampling shrinks only this preview bitmap; savePlan stores the file itself.
		options.inSampleSize = 10;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		coverImage.setImageBitmap(bitmap);
	}

	/**
	 * Checks run in this order: non-empty title, an image, a title of at most 12 characters,
	 * non-empty content. Only the first failure is shown, and each failure makes v clickable
	 * again. On success v stays unclickable until the alarm screen answers: savePlan, or a
	 * cancel, re-enables actionView.
	 */
	public void onCreateTryClick(View v) {
		String title = titleInput.getText().toString().trim();
		// Disabled at once so a second tap cannot open another alarm screen; every failing check
		// below enables it again.
		v.setClickable(false);
		if (StringUtils.isEmpty(title)) {
			v.setClickable(true);
			Toast.makeText(this, "说好的标题呢?", Toast.LENGTH_SHORT).show();
			return;
		}
		if (imageFile == null) {
			v.setClickable(true);
			Toast.makeText(this, "不留下张图片我是不会走滴。", Toast.LENGTH_SHORT).show();
			return;
		}
		if (title.length() > 12) {
			v.setClickable(true);
			Toast.makeText(this, "标题好长啊，短点吧", Toast.LENGTH_SHORT).show();
			return;
		}
		String content = contentInput.getText().toString().trim();
		if (StringUtils.isEmpty(content)) {
			v.setClickable(true);
			Toast.makeText(this, "为何不写几句鼓励下自己?", Toast.LENGTH_SHORT).show();
			return;
		}
		// A RESULT_OK answer from this screen triggers savePlan through onActivityResult.
		Intent intent = PlanCreateAlarmActivity.newIntent(this);
		startActivityForResult(intent, alarmRequestCode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With isTry the main screen is opened and the key is consumed; otherwise the activity
		// finishes and default handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isTry) {
				startActivity(MainActivity.createIntent(this));
				return true;
			} else {
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Overwrites every field even on an existing plan, including a fresh planId from the current
	 * time and status 2, then inserts it with dao.create; a result above 0 counts as success.
	 * Exceptions are reported to the analytics service and not rethrown, and the finally block
	 * always closes the helper and re-enables v.
	 */
	private void savePlan(View v) {
		String title = titleInput.getText().toString().trim();
		String content = contentInput.getText().toString().trim();
		if (plan == null) {
			plan = new Plan();
		}
		plan.setTitle(title);
		plan.setContent(content);
		plan.setCreateTime(System.currentTimeMillis());
		plan.setPlanStatus(2);
		plan.setStartDate(planTime.getTimeInMillis());
		plan.setPlanId(IdGenerator.generateId("" + System.currentTimeMillis()));
		User user = SessionManager.getCurrentUser(CreateTryActivity.this);
		// "-1" is stored as the owner when no user is logged in.
		String userId = "-1";
		if (user != null) {
			userId = user.getUserId();
		}
		plan.setUserId(userId);
		// Without an existing file the plan keeps whatever image value it already had.
		if (imageFile != null && imageFile.exists()) {
			plan.setImage(Uri.fromFile(imageFile) + "");
		}
		DatabaseHelper helper = new DatabaseHelper(CreateTryActivity.this);
		try {
			Dao<Plan, Integer> dao = helper.getDao(Plan.class);
			int result = dao.create(plan);
			Log.i(TAG, " create new plan- planid=" + plan.getPlanId()
					+ " titl" + plan.getTitle());
			if (result > 0) {
				Toast.makeText(CreateTryActivity.this, R.string.createsuccess,
						Toast.LENGTH_SHORT).show();
				AlarmReceiver alarmReceiver = new AlarmReceiver();
				alarmReceiver.setAlarm(CreateTryActivity.this, plan);
				// Day30Service is started with 1 only for a logged-in user.
				if (user != null) {
					startService(Day30Service.createIntent(CreateTryActivity.this, 1));
				}
				if (!isTry) {
					setResult(RESULT_OK);
				} else {
					startActivity(MainActivity.createIntent(CreateTryActivity.this));
				}
				finish();
			} else {
				Toast.makeText(CreateTryActivity.this, R.string.createfail,
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			MobclickAgent.reportError(this, e.toString());
		} finally {
			helper.close();
			v.setClickable(true);
		}
	}

}
