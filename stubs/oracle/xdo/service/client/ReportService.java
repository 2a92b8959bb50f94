// Stand-in for the BI Publisher report service client: records each request and answers with
// the output the caller set up for the report path (addReport); no server is called.
package oracle.xdo.service.client;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.xdo.service.client.types.AccessDeniedException;
import oracle.xdo.service.client.types.InvalidParametersException;
import oracle.xdo.service.client.types.OperationFailedException;
import oracle.xdo.service.client.types.ReportDataChunk;
import oracle.xdo.service.client.types.ReportRequest;
import oracle.xdo.service.client.types.ReportResponse;

public class ReportService {
    private final Map<String, byte[]> reports = new HashMap<String, byte[]>();
    private final Map<String, byte[]> outputs = new HashMap<String, byte[]>();
    private final List<ReportRequest> requests = new ArrayList<ReportRequest>();

    public void addReport(String reportAbsolutePath, byte[] data) {
        reports.put(reportAbsolutePath, data);
    }

    public List<ReportRequest> getRequests() {
        return requests;
    }

    public ReportResponse runReport(ReportRequest request) throws AccessDeniedException,
                                                                  InvalidParametersException,
                                                                  OperationFailedException {
        // Each request is recorded before the lookup, so a failing one still counts toward later
        // output ids.
        requests.add(request);
        byte[] data = reports.get(request.getReportAbsolutePath());
        if (data == null) {
            throw new InvalidParametersException("No report at " + request.getReportAbsolutePath());
        }
        // The output id is the request count as text, so a run after one failed run gets "2", not
        // a server-issued id.
        String fileId = String.valueOf(requests.size());
        outputs.put(fileId, data);
        return new ReportResponse(fileId);
    }

    public ReportDataChunk downloadReportDataChunk(String fileId, int offset, int size)
        throws AccessDeniedException, InvalidParametersException, OperationFailedException {
        byte[] data = outputs.get(fileId);
        if (data == null || offset < 0 || offset > data.length) {
            throw new InvalidParametersException("No report output " + fileId + " at " + offset);
        }
        int end = Math.min(data.length, offset + size);
        return new ReportDataChunk(Arrays.copyOfRange(data, offset, end), end < data.length ? end : -1);
    }
}
