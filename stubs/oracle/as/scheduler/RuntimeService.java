// Stand-in for the enterprise scheduler's runtime service: keeps each submitted request (job
// definition, package, type, submitter and parameters) in the run's session, under
// "EssRequests", and answers with its request id (1, 2, ... in a run).
package oracle.as.scheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

public class RuntimeService {
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> getRequests() {
        Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        List<Map<String, Object>> requests = (List<Map<String, Object>>)session.get("EssRequests");
        if (requests == null) {
            requests = new ArrayList<Map<String, Object>>();
            session.put("EssRequests", requests);
        }
        return requests;
    }

    public long submitRequest(String jobDefinition, String jobPackage, String jobType, String submitter,
                              Object[] params) {
        List<Map<String, Object>> requests = getRequests();
        Map<String, Object> request = new LinkedHashMap<String, Object>();
        long id = requests.size() + 1;
        request.put("RequestId", id);
        request.put("JobDefinition", jobPackage + "/" + jobDefinition);
        request.put("JobType", jobType);
        request.put("Submitter", submitter);
        request.put("Parameters", new ArrayList<Object>(Arrays.asList(params)));
        requests.add(request);
        return id;
    }
}
