/*
 * Shows the user's target weight, latest recorded weight, the gap between them, a mood face, and a
 * chart of the last 30 days of weights, or an empty-state image when no target is saved. onCreate
 * binds the views in initViews and then calls refreshData, which must come after binding because
 * both of its steps write to those views. updateWeightInfo reads the target from preferences into
 * destWeight, and loadChartData then receives that value, so the two must run in that order. Each
 * database read opens its own DatabaseHelper and closes it in a finally block. onSetWeightClick
 * opens a dialog whose button is wired to SetWeightClickListener.
 */
package cn.eltetec.ranran.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.eltetec.ranran.R;
import cn.eltetec.ranran.entity.Weight;
import cn.eltetec.ranran.widget.ChartView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import unnamed.BaseActivity;
import unnamed.ChartPoint;
import unnamed.DatabaseHelper;
import unnamed.PrefUtils;
import unnamed.SetWeightClickListener;

/**
 * 我的体重记录
 */
public class WeightInfoActivity extends BaseActivity {

    private ImageView faceImage;
    private TextView currentWeightText;
    private TextView diffWeightText;
    private TextView destWeightText;
    private ChartView chartView;

    private View contentLayout;
    private ImageView emptyImage;

    /**
     * Starts at 50 but is overwritten from preferences by updateWeightInfo before refreshData
     * passes it to loadChartData; a stored 0 means no target is saved.
     */
    private float destWeight = 50.0f;

    private int[] faceIcons = new int[]{
            R.drawable.weight_a_status,
            R.drawable.weight_b_status,
            R.drawable.weight_c_status,
            R.drawable.weight_d_status,
            R.drawable.weight_e_status,
            R.drawable.weight_f_status};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_weight);
        initViews();
        refreshData();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, WeightInfoActivity.class);
    }

    /**
     * These static getters return view fields that initViews assigns, so each returns null if
     * called before onCreate has run.
     */
    public static ImageView getEmptyImage(WeightInfoActivity activity) {
        return activity.emptyImage;
    }

    public static View getContentLayout(WeightInfoActivity activity) {
        return activity.contentLayout;
    }

    public static TextView getCurrentWeightText(WeightInfoActivity activity) {
        return activity.currentWeightText;
    }

    public static ChartView getChartView(WeightInfoActivity activity) {
        return activity.chartView;
    }

    public void initViews() {

        faceImage = (ImageView) findViewById(R.id.faceImage);
        currentWeightText = (TextView) findViewById(R.id.currentWeightText);
        diffWeightText = (TextView) findViewById(R.id.diffWeightText);
        destWeightText = (TextView) findViewById(R.id.destWeightText);

        chartView = (ChartView) findViewById(R.id.chart_view);

        contentLayout = findViewById(R.id.content_layout);
        emptyImage = (ImageView) findViewById(R.id.empty_img);
    }

    /**
     * updateWeightInfo goes first because it loads destWeight from preferences; loadChartData is
     * then given the fresh value rather than the initial 50.
     */
    public void refreshData() {
        updateWeightInfo();
        loadChartData(destWeight);
    }

    /**
     * The chart's vertical range comes from the heaviest and lightest records in the whole table,
     * while the plotted points come only from the last 30 days. Points are numbered by position,
     * not by date: three records in the window become x = 1, 2, 3 in createTime order, with their
     * weights as y. When the window holds no records the chart is left as it was. SQL errors are
     * printed and the helper is still closed.
     */
    public void loadChartData(float destWeight) {
        DatabaseHelper dbHelper = new DatabaseHelper(this);
        try {
            //最高体重
            Weight maxWeight = dbHelper.getWeightDao().queryBuilder()
                    .orderBy("weight", false).queryForFirst();
            //最低体重
            Weight minWeight = dbHelper.getWeightDao().queryBuilder()
                    .orderBy("weight", true).queryForFirst();

            Calendar calendar = Calendar.getInstance();
            long endTime = calendar.getTimeInMillis();
            // The window runs from 30 days before now up to now, and between matches both ends.
            calendar.add(Calendar.DAY_OF_YEAR, -30);
            long startTime = calendar.getTimeInMillis();

            List<Weight> weights = dbHelper.getWeightDao().queryBuilder()
                    .orderBy("createTime", true).where()
                    .between("createTime", startTime, endTime)
                    .query();

            if (weights != null && !weights.isEmpty()) {
                List<ChartPoint> series = new ArrayList<ChartPoint>();

                for (int i = 0; i < weights.size(); i++) {
                    Weight weight = weights.get(i);
                    series.add(new ChartPoint(1 + i, (float) weight.getWeight()));
                }

                // Both extremes are non-null here, since a non-empty window means the table has at
                // least one row.
                chartView.setRange((float) maxWeight.getWeight(), (float) minWeight.getWeight(), destWeight);
                chartView.setSeries(series);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }

    }

    /**
     * A stored target of 0, which is also the default when the key is absent, counts as no target.
     * In that case the content is hidden but keeps its layout space, and the empty image is shown.
     * Otherwise the newest record by createTime drives the current weight, the difference and the
     * face.
     */
    public void updateWeightInfo() {
        destWeight = PrefUtils.getFloat(this, "dest_weight", 0.0f);
        if (destWeight == 0.0f) {
            contentLayout.setVisibility(View.INVISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            destWeightText.setText(destWeight + "kg");

            DatabaseHelper dbHelper = new DatabaseHelper(this);

            try {
                Weight weight = dbHelper.getWeightDao().queryBuilder().orderBy("createTime", false).queryForFirst();

                if (weight != null) {
                    double currentWeight = weight.getWeight();

                    currentWeightText.setText(currentWeight + "kg");
                    // The subtraction runs before the string concatenation. A weight of 62.5
                    // against a 60 kg target therefore shows "2.5kg", and a weight below the
                    // target gives a negative number.
                    diffWeightText.setText(weight.getWeight() - destWeight + "kg");

                    //看看心情
                    int randomIdx = new Random().nextInt(2);

                    long now = System.currentTimeMillis();
                    // 86,400,000 ms, which fits in an int before it is widened to long.
                    long dayInMillis = 1000 * 60 * 60 * 24;

                    // A record made within the last 24 hours shows the c or f face regardless of
                    // the target. Older records pick a face by comparing the weight with the
                    // target.
                    if ((now - weight.getCreateTime()) < dayInMillis) {
                        faceImage.setImageResource(randomIdx == 0 ? R.drawable.weight_c_status :
                                R.drawable.weight_f_status);
                    } else {
                        if (currentWeight > destWeight) {
                            faceImage.setImageResource(randomIdx == 0 ? R.drawable.weight_a_status :
                                    R.drawable.weight_e_status);
                        } else if (currentWeight <= destWeight) {
                            faceImage.setImageResource(randomIdx == 0 ? R.drawable.weight_b_status :
                                    R.drawable.weight_d_status);
                        }
                    }

                } else {
                    // With no records yet, the target is shown as the current weight and the gap
                    // as zero.
                    currentWeightText.setText(destWeight + "kg");
                    diffWeightText.setText("0kg");
                }
            } catch (SQLException e) {
                // A failed query shows the same values as the no-record case.
                currentWeightText.setText(destWeight + "kg");
                diffWeightText.setText("0kg");
            } finally {
                dbHelper.close();
            }
        }
    }


    /**
     * The local destWeightText is the dialog's own text view and shadows the field of the same
     * name. The dialog is built and shown first so that the shown instance can be handed to the
     * listener.
     */
    public void onSetWeightClick(View v) {
        View setLayout = LayoutInflater.from(this).inflate(R.layout.set_weight_layout, null);
        TextView destWeightText = (TextView) setLayout.findViewById(R.id.destWeightText);
        Button btn = (Button) setLayout.findViewById(R.id.chooseWeightBtn);

        final AlertDialog dialog = new AlertDialog.Builder(this).setView(setLayout).show();

        btn.setOnClickListener(new SetWeightClickListener(this, destWeightText, dialog));
    }
}
