/*
 * Click handler that logs an analytics event, opens the monitor screen from a running FwService
 * and then stops that service. The value picked from getImageSix is passed to the activity as its
 * type argument.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.eltetec.ranran.activity.ShowMonitorActivity;
import cn.eltetec.ranran.service.FwService;

import com.umeng.analytics.MobclickAgent;

public class AssistClickListener implements View.OnClickListener
{

    private final FwService service;

    public AssistClickListener(FwService service)
    {
        super();
        this.service = service;
    }

    @Override
    public void onClick(View v)
    {
        MobclickAgent.onEvent(service, "check_assist");

        int type;

        // Maps getImageSix to the type argument: 0 gives 1, 1 gives 0, and any other value gives
        // -1.
        if (FwService.getSupervisionMsg(service).getImageSix() == 0)
        {
            type = 1;
        } else if (FwService.getSupervisionMsg(service).getImageSix() == 1)
        {
            type = 0;
        } else
        {
            type = -1;
        }

        // A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it. CLEAR_TOP clears any activities above an existing instance in that
        // task.
        final Intent intent = ShowMonitorActivity.createIntent(service, FwService.getSupervisionMsg(service),
                FwService.getType(service), type)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        service.startActivity(intent);
        // The stop comes after the launch, so the service context is still alive when
        // startActivity uses it.
        service.stopSelf();
    }
}
