package oracle.apps.hcm.performance.documents.uiModel.applicationModule;

import java.util.Calendar;
import java.util.Date;

import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ApplicationModuleImpl;

/**
 * Sends e-mail notifications to the workers of a department and period whose hire date falls
 * within a month and day range (WorkerVO: PersonId, OrganizationName, PeriodName, HireDate); each
 * sent notification is a row of EmailNotificationVO.
 */
public class SendEmailNotificationAMImpl extends ApplicationModuleImpl {
    /** Gives true when a notification went to at least one worker. */
    public boolean sendEmailNotification(String deptName, String periodName, Integer monthStart, Integer dayStart,
                                         Integer monthEnd, Integer dayEnd, String subject, String message,
                                         Long senderId) {
        ViewObject sent = findViewObject("EmailNotificationVO");
        boolean any = false;
        for (Row w : findViewObject("WorkerVO").getAllRowsInRange()) {
            // A null department or period matches every worker; a given one excludes workers whose
            // value is null.
            if ((deptName != null && !deptName.equals(w.getAttribute("OrganizationName"))) ||
                (periodName != null && !periodName.equals(w.getAttribute("PeriodName"))) ||
                !hiredWithin((Date)w.getAttribute("HireDate"), monthStart, dayStart, monthEnd, dayEnd)) {
                continue;
            }
            // One notification row per matching worker; false is given back when no worker
            // matched.
            Row n = sent.createRow();
            n.setAttribute("PersonId", w.getAttribute("PersonId"));
            n.setAttribute("SenderId", senderId);
            n.setAttribute("Subject", subject);
            n.setAttribute("Message", message);
            sent.insertRow(n);
            any = true;
        }
        return any;
    }

    /** A month 0 means no hire date range. */
    private static boolean hiredWithin(Date hire, Integer monthStart, Integer dayStart, Integer monthEnd, Integer dayEnd) {
        // A start month of null or 0 turns the range off, so workers without a hire date are
        // included too.
        if (monthStart == null || monthStart == 0) {
            return true;
        }
        if (hire == null) {
            return false;
        }
        // Month and day are read in the JVM's default time zone.
        Calendar c = Calendar.getInstance();
        c.setTime(hire);
        // Month and day as one number: 5 March gives 3 * 100 + 5 = 305; a range 1 March to 15
        // April is 301..415, both ends included.
        int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        return md >= monthStart * 100 + dayStart && md <= monthEnd * 100 + dayEnd;
    }
}
