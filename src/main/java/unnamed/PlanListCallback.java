/*
 * HTTP callback shared by two screens; the constructor used sets exactly one of the two activity
 * fields, and each method branches on which one is set.
 */
package unnamed;

import java.io.IOException;

import cn.eltetec.ranran.activity.ClassInfoActivity;
import cn.eltetec.ranran.activity.SelectPlanActivity;

/**
 * Hands a page of plans to the screen that asked for it: SelectPlanActivity (its loading dialog
 * closed first; a failure counts as an empty answer) or ClassInfoActivity (a failure only ends
 * the list's loading).
 */
public class PlanListCallback implements HttpCallback {
    /**
     * Non-null only when built for the select screen; this is the field both methods test.
     */
    private SelectPlanActivity selectActivity;
    private ClassInfoActivity classActivity;

    public PlanListCallback(SelectPlanActivity activity) {
        selectActivity = activity;
    }

    public PlanListCallback(ClassInfoActivity activity) {
        classActivity = activity;
    }

    @Override
    public void onFailure(IOException e) {
        // The select screen treats a failure as a reply with null content, so closing the dialog
        // and dispatching both go through onSuccess.
        if (selectActivity != null) {
            onSuccess(null);
        } else {
            // Here only the list's loading state ends; no response is dispatched.
            ClassInfoActivity.getListView(classActivity).stopLoading();
        }
    }

    @Override
    public void onSuccess(String responseContent) {
        if (selectActivity != null) {
            // The dialog closes before the response is dispatched, and also when the content is
            // null.
            SelectPlanActivity.getProgressDialog(selectActivity).dismiss();
            SelectPlanActivity.dispatchResponse(selectActivity, responseContent);
        } else {
            ClassInfoActivity.dispatchResponse(classActivity, responseContent);
        }
    }
}
