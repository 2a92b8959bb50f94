// Stand-in for the suite's UI-shell navigation context: builds a plain relative URL from what it
// is given (no shell, no topology look-up). Page parameters ("a=b;c=d") become query parameters;
// the task fields go, ';'-joined, into one encoded "fnd" parameter (the task parameters encoded
// once more inside it).
package oracle.apps.fnd.applcore.patterns.uishell.context;

import java.io.IOException;
import java.net.URLEncoder;

import oracle.apps.fnd.applcore.patterns.uishell.ui.bean.FndMethodParameters;

public class UIShellContext {
    public String getURL(String viewId, String webApp, String pageParametersList, String navTaskFlowId,
                         String navTaskKeyList, String navTaskParametersList, String navTaskLabel,
                         FndMethodParameters methodParameters) throws IOException {
        return url("/" + webApp + "/faces/" + viewId, new StringBuilder(), pageParametersList, navTaskFlowId,
                   navTaskKeyList, navTaskParametersList, navTaskLabel);
    }

    public String getOverviewPageURL(String globalItemNodeId, String taskItemNodeId, String pageParametersList,
                                     String navTaskFlowId, String navTaskKeyList, String navTaskParametersList,
                                     String navTaskLabel, FndMethodParameters methodParameters) throws IOException {
        StringBuilder query = new StringBuilder();
        add(query, "fndGlobalItemNodeId", globalItemNodeId);
        add(query, "fndTaskItemNodeId", taskItemNodeId);
        return url("/faces/FuseWelcome", query, pageParametersList, navTaskFlowId, navTaskKeyList,
                   navTaskParametersList, navTaskLabel);
    }

    private static String url(String path, StringBuilder query, String pageParametersList, String navTaskFlowId,
                              String navTaskKeyList, String navTaskParametersList,
                              String navTaskLabel) throws IOException {
        if (pageParametersList != null)
            for (String param : pageParametersList.split(";")) {
                int eq = param.indexOf('=');
                if (eq > 0)
                    add(query, param.substring(0, eq), param.substring(eq + 1));
            }
        String[] task = { navTaskFlowId, navTaskParametersList == null ? null : encode(navTaskParametersList),
                          navTaskKeyList, navTaskLabel };
        int last = task.length - 1;
        while (last >= 0 && (task[last] == null || task[last].isEmpty()))
            last--;
        StringBuilder fnd = new StringBuilder();
        for (int i = 0; i <= last; i++)
            fnd.append(i > 0 ? ";" : "").append(task[i] == null ? "" : task[i]);
        add(query, "fnd", fnd.length() == 0 ? null : fnd.toString());
        return query.length() == 0 ? path : path + "?" + query;
    }

    private static void add(StringBuilder query, String name, String value) throws IOException {
        if (value != null)
            query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(encode(value));
    }

    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }
}
