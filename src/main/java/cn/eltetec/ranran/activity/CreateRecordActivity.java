/*
 * Composes a day's record for a plan: text of up to 1000 characters, an optional photo and, when
 * the weight switch preference is on, the latest stored weight. The text is saved as a draft on
 * every change and restored on open, and it is cleared on cancel or after a successful save.
 * Saving writes the record to the local database, advances the plan's check-in count once per day,
 * opens the plan-finished screen on day index 29, starts Day30Service and then closes the screen.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Plan;
import cn.eltetec.ranran.entity.Record;
import cn.eltetec.ranran.entity.Weight;
import cn.eltetec.ranran.photoPick.PhotoPickActivity;
import cn.eltetec.ranran.service.Day30Service;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.DateUtils2;
import unnamed.DraftUtils;
import unnamed.EditorActionListener;
import unnamed.FilePathResolver;
import unnamed.IdGenerator;
import unnamed.PrefUtils;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class CreateRecordActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	private Plan plan;
	private CheckBox weightCheckBox;
	private ImageView photoView;
	private EmojiconEditText contentEdit;
	private TextView cancelButton, dayLabel, saveButton ;
	private File imageFile;
	private String imagePath;
	private TextView counterText;
	public static TextView getSaveButton(CreateRecordActivity activity){
		return activity.saveButton;
	}

	public static Intent createIntent(Context context, Plan plan) {
		return new Intent(context, CreateRecordActivity.class).putExtra("extra_plan", plan);
	}

	public static Intent createIntentWithPath(Context context, String imagePath,
			Plan plan) {
		return new Intent(context, CreateRecordActivity.class)
				.putExtra("extra_path", imagePath)
				.putExtra("extra_plan", plan);
	}

    String logTag = getClass().getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		plan = (Plan) getIntent().getSerializableExtra("extra_plan");
		imagePath = getIntent().getStringExtra("extra_path");
		setContentView(R.layout.activity_create_record);
		initViews();
	}

	/**
	 * 更改counterText显示剩余字数
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With 995 characters, remaining is 5 and the counter shows it. Above 10 remaining, the
		// counter is blank. Past the limit the value turns negative, for example -5 at 1005
		// characters.
		int remaining = 1000 - s.length();
		if(remaining<=10){
			counterText.setText("剩余字数:" + remaining);
		}else{
			counterText.setText("");
		}

		// 实时保存记录内容
		DraftUtils.clearDraft(this);
		DraftUtils.saveDraft(this, s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(contentEdit, InputMethodManager.SHOW_IMPLICIT);
		contentEdit.requestFocus();
	}
	private void focusAndShowKeyboard(EditText editText) {
		contentEdit.requestFocus();
		InputMethodManager mgr = (InputMethodManager)
				getSystemService(INPUT_METHOD_SERVICE);
		mgr.showSoftInputFromInputMethod(editText.
				getWindowToken(), 0);
		mgr.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
	}

	private void initViews() {
		counterText = (TextView) findViewById(R.id.counter_text);
		weightCheckBox = (CheckBox) findViewById(R.id.checkbox_sync_weight);
		photoView = (ImageView) findViewById(R.id.photo_view);
		photoView.setTag("");
		saveButton = (TextView) findViewById(R.id.text_view_save);
		saveButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.text_view_cancel);
		cancelButton.setOnClickListener(this);
		dayLabel = (TextView) findViewById(R.id.text_view_day);
		// getDaysSinceStart is zero-based and the label is one-based, so 0 shows as day 1.
		int dayOfPlan = DateUtils2.getDaysSinceStart(plan.getStartDate());
		dayLabel.setText(" 第" + (dayOfPlan + 1) + "天");
		// The preference defaults to false, so the checkbox is hidden unless the switch was turned
		// on.
		if (!PrefUtils.getBoolean(this,
				"is_open_lex_switch",false)) {
			weightCheckBox.setVisibility(View.GONE);
		}
		contentEdit = (EmojiconEditText) findViewById(R.id.edit_text_content);
		contentEdit.addTextChangedListener(this);
		// Heights scale with the screen: a 1920 px screen gives a minimum of 1152 px and a maximum
		// of 1536 px.
		contentEdit.setMinHeight(DateUtils2.getScreenHeight(this) * 3 / 5);
		contentEdit.setMaxHeight(DateUtils2.getScreenHeight(this) * 4 / 5);
        // The listener is already attached, so restoring the draft runs onTextChanged and saves
        // the draft again.
        String draft = DraftUtils.getDraft(this);
        if (draft != null && !draft.isEmpty()) {
            contentEdit.setText(draft);
            contentEdit.setSelection(draft.length());
        }
		contentEdit.setOnEditorActionListener(new EditorActionListener(this));
		// A path is present only when the screen was opened through createIntentWithPath.
		if (imagePath != null) {
			imageFile = new File(imagePath);
			loadPreviewImage();
		}
        focusAndShowKeyboard(contentEdit);
	}

	@Override
	public void onClick(View view) {
		Window window = getWindow();
		switch (view.getId()) {
			case R.id.text_view_save:
				String content = contentEdit.getText().toString().trim();
				// A save needs either text or an image, so a record with only an image is allowed.
				if (StringUtils.isEmpty(content) && imageFile == null) {
					ToastUtils.show(this, "不留下点内容？");
					return;
				}
				// The 1000-character limit matches the counter in onTextChanged; going over it
				// shakes the counter instead of saving.
				if (content.length() > 1000) {
					counterText.startAnimation(AnimationUtils.loadAnimation(this,
							R.anim.shake_horizontal));
					return;
				}
				saveRecord(content);
				window.setWindowAnimations(R.anim.top_out);
				overridePendingTransition(R.anim.activity_main, R.anim.top_out);
				break;
			case R.id.text_view_cancel:
                DraftUtils.clearDraft(this);
				setResult(RESULT_CANCELED);
				finish();
				window.setWindowAnimations(R.anim.dialog_window_anim);
				overridePendingTransition(R.anim.activity_main, R.anim.top_out);
				break;
			default:
				break;
		}
	}

	/**
	 * The save button is disabled while saving and re-enabled in finally. The screen closes
	 * whether or not the insert succeeds, but RESULT_OK is set and the draft cleared only on
	 * success.
	 */
	private void saveRecord(String content) {
		saveButton.setClickable(false);
		DatabaseHelper dbHelper = new DatabaseHelper(this);
		try {
            Log.i(logTag,"trying to save the record");
			Record record = new Record();
			record.setPlan(plan);
			record.setContent(content);
			record.setUpload(false);
			// planDay uses the zero-based day count, which is one less than the day shown in the
			// label.
			record.setPlanDay(DateUtils2.getDaysSinceStart(plan.getStartDate()));

			record.setRecordId(IdGenerator.generateId(System.currentTimeMillis() + ""));

			record.setCreateTime(new Date().getTime());
			if (imageFile != null && imageFile.exists()) {
				record.setImage(Uri.fromFile(imageFile).toString());
			}
			if (weightCheckBox.isChecked()) {
				// The weight is the newest Weight row by createTime, and the goal weight comes
				// from preferences with a default of 0.0. A failure here is reported, and the
				// record is still saved without weight data.
				try {
					Dao<Weight, Integer> weightDao = dbHelper.getDao(Weight.class);
					QueryBuilder<Weight, Integer> queryBuilder = weightDao.queryBuilder();
					queryBuilder.orderBy("createTime", false);
					Weight latestWeight = queryBuilder.queryForFirst();
					if (latestWeight != null) {
						record.setCurrentWeight(latestWeight.getWeight());
						float destWeight =
								PrefUtils.getFloat(this,"dest_weight", 0.0f);
						record.setDestWeight(destWeight);
					}
				} catch (Exception e) {
					MobclickAgent.reportError(CreateRecordActivity.this,e.toString());
				}
			}

			if (dbHelper.getRecordDao().create(record) > 0) {
				// The check-in count advances at most once per day; a second record on the same
				// day skips this block.
				if (!DateUtils2.isCheckedInToday(plan.getStartDate(), plan.getCheckInNum())) {
					UpdateBuilder<Plan, Integer> updateBuilder = dbHelper.getPlanDao()
							.updateBuilder();
					updateBuilder.where().idEq((int) plan.getId());
					updateBuilder.updateColumnValue("checkInNum",
							DateUtils2.getNextCheckInNum(plan.getStartDate(), plan.getCheckInNum()));
					updateBuilder.update();
					// Refresh plan
					Plan updatedPlan = dbHelper.getPlanDao().queryForId((int) plan.getId());
					// Day 29 is the last day of the plan
					if (DateUtils2.getDaysSinceStart(updatedPlan.getStartDate()) == 29)
						startActivity(PlanFinishedActivity.newIntent(this, updatedPlan));
				}
                startService(Day30Service.createIntent(this,
                        1));
				Toast.makeText(CreateRecordActivity.this, R.string.prompt_save_success,
						Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
                DraftUtils.clearDraft(this);
			}
		} catch (Exception e) {
			MobclickAgent.reportError(CreateRecordActivity.this,e.toString());
		} finally {
			dbHelper.close();
			finish();
			saveButton.setClickable(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one onAddImgClick uses for the photo picker.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String filePath = FilePathResolver.resolvePath(data.getData().getPath());
			imageFile = new File(filePath);
			loadPreviewImage();
            focusAndShowKeyboard(contentEdit);
		}
	}

	private void loadPreviewImage() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The image is decoded downsampled, so the preview does not load a full-size photo into
		// memory.
		options.inSampleSize = 10;// width，hight设为原来的十分一
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
		photoView.setImageBitmap(bitmap);
	}

	public void onAddImgClick(View v) {
		MobclickAgent.onEvent(CreateRecordActivity.this,
				"try_recoard_theme_photo");
		// The picker opens only when external storage is mounted; otherwise a toast is shown.
		if (DateUtils2.isExternalStorageMounted()) {
            startActivityForResult(PhotoPickActivity.createIntent(this), 1);
		} else {
			Toast.makeText(CreateRecordActivity.this, "SDCard不存在", Toast.LENGTH_SHORT).show();
		}
	}

}
