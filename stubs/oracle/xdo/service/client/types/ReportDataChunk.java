// Stand-in for the BI Publisher report service client's piece of report output and the offset
// of the next piece (-1 after the last).
package oracle.xdo.service.client.types;

public class ReportDataChunk {
    private final byte[] reportDataChunk;
    private final long reportDataOffset;

    public ReportDataChunk(byte[] reportDataChunk, long reportDataOffset) {
        this.reportDataChunk = reportDataChunk;
        this.reportDataOffset = reportDataOffset;
    }

    public byte[] getReportDataChunk() {
        return reportDataChunk;
    }

    public long getReportDataOffset() {
        return reportDataOffset;
    }
}
