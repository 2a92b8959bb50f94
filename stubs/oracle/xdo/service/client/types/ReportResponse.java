// Stand-in for the BI Publisher report service client's answer to a run: the id of the output.
package oracle.xdo.service.client.types;

public class ReportResponse {
    private final String reportFileID;

    public ReportResponse(String reportFileID) {
        this.reportFileID = reportFileID;
    }

    public String getReportFileID() {
        return reportFileID;
    }
}
