// Stand-in for the BI Publisher client utility: gives the run's report service, kept in the
// JSF session map under "ReportService".
package oracle.xdo.service.client.util;

import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.xdo.service.client.ReportService;

public class BIPUtil {
    public static ReportService getReportService(String endpoint) {
        Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        ReportService service = (ReportService)session.get("ReportService");
        if (service == null) {
            service = new ReportService();
            session.put("ReportService", service);
        }
        return service;
    }
}
