/*
 * Edits an existing plan's reminder switch, reminder time, secret switch and cover. Edits are held
 * in remindFlag, secretFlag, calendar and newCoverUri until onFinishClick compares them with the
 * plan, writes only the changed columns through an ORMLite UpdateBuilder, and resets or cancels
 * the alarm. Back and the title bar's left button both ask before discarding. The plan must arrive
 * as the extra_plan extra, since onCreate reads it before building any view.
 */
package cn.eltetec.ranran.activity;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;
import cn.eltetec.ranran.receiver.AlarmReceiver;
import cn.eltetec.ranran.service.Day30Service;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper;

public class EditPlanActivity extends BaseActivity implements
		OnCheckedChangeListener {

	private TextView notifyTimeView;
	/**
	 * Starts at the plan's start date; the picker changes only hour and minute, so onFinishClick
	 * sees a time edit as a different millisecond value.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * 1 means on and 0 off; they mirror the plan's isRemind and isSecret until a switch changes
	 * them.
	 */
	private int remindFlag, secretFlag;
	private LinearLayout notifyLayout;
	/**
	 * Null until a picture is picked; non-null marks the cover as changed for onFinishClick.
	 */
	private Uri newCoverUri;
	private Plan plan;
	private ImageView coverView;

	public static Intent createIntent(Context context, Plan plan) {
		return new Intent(context, EditPlanActivity.class).putExtra(
				"extra_plan", plan);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plan = (Plan) getIntent().getSerializableExtra("extra_plan");
		calendar.setTimeInMillis(plan.getStartDate());
		remindFlag = plan.getIsRemind();
		secretFlag = plan.getIsSecret();
		setContentView(R.layout.activity_edit_plan);
		initViews();
	}

	private void initViews() {
		findViewById(R.id.title_left).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						showDiscardDialog();
					}
				});
		((TextView) findViewById(R.id.title_text)).setText(R.string.editplan);
		notifyLayout = (LinearLayout) findViewById(R.id.editplan_notif_time_layout);
		// The time row is usable only while reminders are on; onCheckedChanged keeps it in step.
		notifyLayout.setClickable(remindFlag == 1);
		coverView = (ImageView) findViewById(R.id.editplan_image);
		ImageLoader.getInstance().displayImage(plan.getImage(), coverView);
		notifyTimeView = (TextView) findViewById(R.id.editplan_notif_time_text);
		notifyTimeView.setText(String.format("%02d:%02d",
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE)));
		notifyTimeView.setEnabled(remindFlag == 1);
		SwitchButton notifySwitch = (SwitchButton) findViewById(R.id.editplan_notif_switch);
		// Both switches get their state before the listener is set, so the initial values do not
		// pass through onCheckedChanged.
		notifySwitch.setChecked(plan.getIsRemind() == 1);
		notifySwitch.setOnCheckedChangeListener(this);

		SwitchButton secretSwitch = (SwitchButton) findViewById(R.id.editplan_secret_switch);
		secretSwitch.setChecked(plan.getIsSecret() == 1);
		secretSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One listener serves both switches, told apart by view id.
		switch (buttonView.getId()) {
		case R.id.editplan_notif_switch:
			remindFlag = isChecked ? 1 : 0;
			notifyLayout.setClickable(isChecked);
			notifyTimeView.setEnabled(isChecked);
			break;
		case R.id.editplan_secret_switch:
			secretFlag = isChecked ? 1 : 0;
			break;
		}
	}

	public void onChangeNotifyTimeClick(View v) {
		new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

			@Override
			public void onTimeSet(TimePicker view, int hour, int minute) {
				EditPlanActivity.this.notifyTimeView.setText(String.format(
						"%02d:%02d", hour, minute));
				calendar.set(Calendar.HOUR_OF_DAY, hour);
				calendar.set(Calendar.MINUTE, minute);
			}
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
				true).show();
	}

	public void onAlarmHintClick(View v) {
		Log.e(TAG, "this alar click");
		startActivity(AlarmHintActivity.createIntent(this));
	}

	/**
	 * Selects the row by planId when the local id is 0, otherwise by id. changeFlag starts from
	 * the stored updateNum and ORs in 2 for reminder, 4 for secret, 8 for start time and 16 for
	 * cover: stored 0 with only secret changed gives 4; stored 2 plus a time change gives 10. The
	 * in-memory plan is updated alongside so the result extra carries the new values.
	 */
	public void onFinishClick(View v) {
		DatabaseHelper helper = new DatabaseHelper(this);
		try {
			UpdateBuilder<Plan, Integer> builder = helper.getPlanDao()
					.updateBuilder();
			Where<Plan, Integer> where = builder.where();
			if (plan.getId() == 0) {
				where.eq("planId", plan.getPlanId());
			} else {
				where.idEq((int) plan.getId());
			}
			int changeFlag = plan.getUpdateNum();
			if (remindFlag != plan.getIsRemind()) {
				changeFlag |= (1 << 1);
				builder.updateColumnValue("isRemind", remindFlag);
				plan.setIsRemind(remindFlag);
			}
			if (secretFlag != plan.getIsSecret()) {
				changeFlag |= (1 << 2);
				builder.updateColumnValue("isSecret", secretFlag);
				plan.setIsSecret(secretFlag);
			}
			if (calendar.getTimeInMillis() != plan.getStartDate()) {
				changeFlag |= (1 << 3);
				builder.updateColumnValue("startDate",
						calendar.getTimeInMillis());
				plan.setStartDate(calendar.getTimeInMillis());
			}
			if (newCoverUri != null) {
				changeFlag |= (1 << 4);
				builder.updateColumnValue("image", newCoverUri.toString());
				plan.setImage(newCoverUri.toString());
			}
			// updateNum is always written, even when no field changed, which gives the update a
			// column to set.
			builder.updateColumnValue("updateNum", changeFlag);
			builder.update();
			// Also true when nothing changed now but the stored updateNum was already non-zero,
			// e.g. stored 2 with no edits.
			if (changeFlag > 0) {
				setResult(RESULT_OK,
						new Intent().putExtra("extra_plan", plan));
				startService(Day30Service.createIntent(EditPlanActivity.this, 2));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			helper.close();
			// Runs in finally, so the alarm is cancelled or rescheduled from the plan's current
			// values even if the database update threw.
			AlarmReceiver receiver = new AlarmReceiver();
			if (remindFlag == 0) {
				// 需要修改闹钟
				receiver.cancelAlarm(EditPlanActivity.this, plan);
			} else {
				receiver.setAlarm(EditPlanActivity.this, plan);
			}
		}
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key release and only shows the discard dialog; the dialog's positive
		// button does the finishing.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			showDiscardDialog();
			result = false;
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	private void showDiscardDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.give_up_prompt)
				.setPositiveButton(R.string.give_up,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).setNegativeButton(R.string.cancel, null).show();
	}

	public void onChangeCoverClick(View v) {
		// Only menu item 0 does anything: it opens the photo picker with request code 0.
		new AlertDialog.Builder(this).setTitle(R.string.choice_cover_hint)
				.setItems(R.array.editcover_menu,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int item) {
								switch (item) {
								case 0:
									startActivityForResult(PhotoPickActivity
											.createIntent(EditPlanActivity.this), 0);
									break;
								}
							}
						}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK answer with data is taken as the new cover; the plan's image changes at once, and
		// newCoverUri marks the change for onFinishClick.
		if (resultCode == RESULT_OK && data != null) {
			newCoverUri = data.getData();
			plan.setImage(newCoverUri.toString());
			ImageLoader.getInstance().displayImage(newCoverUri.toString(), coverView);
		}
	}

}
