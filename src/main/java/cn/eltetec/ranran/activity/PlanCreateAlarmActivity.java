/*
 * Asks whether to create a plan alarm and reports the answer to the caller: RESULT_OK to create,
 * RESULT_CANCELED to skip. Both buttons close the screen.
 */
package cn.eltetec.ranran.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.eltetec.ranran.R;

import unnamed.BaseActivity;

public class PlanCreateAlarmActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, PlanCreateAlarmActivity.class);
    }

    public void onCancelCreatePlanClick(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_plan_alarm);
    }

    public void onCreatePlanClick(View view) {
        setResult(RESULT_OK);
        finish();
    }
}
