package oracle.apps.hcm.talent.setup.publicModel.applicationModule;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Notification setup of talent management: NotificationSetupVO rows (NotificationCode, EnabledFlag).
 */
public class NotificationSetupModelAMImpl extends ApplicationModuleImpl {
    /** Whether the notification is set up and enabled. */
    public Boolean isNotificationEnabled(String notificationCode) {
        // The bind parameter is set before executeQuery, so the query returns only the row for
        // this code.
        ViewObject vo = findViewObject("NotificationSetupVO");
        vo.setNamedWhereClauseParam("bindNotificationCode", notificationCode);
        vo.executeQuery();
        Row r = vo.first();
        // No row counts as disabled, and only the exact flag "Y" enables; null, "N" or "y" all
        // give false.
        return r != null && "Y".equals(r.getAttribute("EnabledFlag"));
    }
}
