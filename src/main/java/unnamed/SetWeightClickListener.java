/*
 * Click handler on the set-weight dialog's button that works on the dialog's text field.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import cn.eltetec.ranran.activity.WeightInfoActivity;

/**
 * The set-weight dialog's button: stores the entered target weight (kg) under "dest_weight",
 * closes the dialog and refreshes WeightInfoActivity. Text that is not a number is ignored.
 */
public class SetWeightClickListener implements View.OnClickListener {
    private final WeightInfoActivity activity;
    private final TextView weightText;
    private final AlertDialog dialog;

    public SetWeightClickListener(WeightInfoActivity activity, TextView weightText, AlertDialog dialog) {
        this.activity = activity;
        this.weightText = weightText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        float weight;
        try {
            // Spaces at either end are trimmed first; empty text throws, so the method returns and
            // the dialog stays open.
            weight = Float.parseFloat(weightText.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Nothing is stored and nothing refreshes for text that is not a number.
            return;
        }
        // The value is stored before the dialog closes and before refreshData runs.
        PrefUtils.putFloat(activity, "dest_weight", weight);
        dialog.dismiss();
        activity.refreshData();
    }
}
