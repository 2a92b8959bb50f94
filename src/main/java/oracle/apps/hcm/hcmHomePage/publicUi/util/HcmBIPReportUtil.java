package oracle.apps.hcm.hcmHomePage.publicUi.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

import oracle.xdo.service.client.util.BIPConfig;

/**
 * Builds the address under which the BI Publisher server renders a report.
 */
public class HcmBIPReportUtil {

    public static String getUrl(String reportPath, Map<String, String> parameters) {
        return getUrl(reportPath, parameters, null);
    }

    /**
     * The report at its catalog path, in the format given (pdf when none), with the
     * parameters in the order of their names.
     */
    public static String getUrl(String reportPath, Map<String, String> parameters, String format) {
        StringBuilder url = new StringBuilder(BIPConfig.getBIPConfig().getSSOBIPServerURI());
        // Each segment is encoded on its own so that slashes stay separators, and empty segments
        // from doubled or outer slashes are skipped. For example, "/Custom/My Report.xdo" becomes
        // "/Custom/My%20Report.xdo".
        for (String segment : reportPath.split("/")) {
            if (segment.length() > 0) {
                url.append('/').append(encode(segment));
            }
        }
        url.append("?_xf=").append(format == null ? "pdf" : encode(format));
        if (parameters != null) {
            // TreeMap sorts the parameters by name, so the same parameters always give the same
            // address; a null name throws.
            for (Map.Entry<String, String> parameter : new TreeMap<String, String>(parameters).entrySet()) {
                url.append('&').append(encode(parameter.getKey())).append('=');
                // A null value gives an empty parameter, for example "&p=".
                url.append(parameter.getValue() == null ? "" : encode(parameter.getValue()));
            }
        }
        return url.toString();
    }

    private static String encode(String text) {
        try {
            // URLEncoder encodes a space as "+"; it becomes "%20" here. A literal plus was already
            // encoded as "%2B", so the replacement leaves it alone.
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
