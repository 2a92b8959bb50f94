// Stand-in for the suite's message formatting utility: an exception's message as plain HTML.
package oracle.apps.fnd.applcore.messages.model.util;

import org.apache.commons.lang3.StringEscapeUtils;

public class Util {
    public static class HTMLMessage {
        private final String htmlText;

        HTMLMessage(String htmlText) {
            this.htmlText = htmlText;
        }

        public String getHTMLText() {
            return htmlText;
        }
    }

    public static String formatHTMLMessage(Exception e) {
        return "<html><body><p>" + StringEscapeUtils.escapeHtml4(String.valueOf(e.getMessage())) +
            "</p></body></html>";
    }

    public static HTMLMessage formatHTMLDetailMessage(Exception e) {
        return new HTMLMessage(formatHTMLMessage(e));
    }
}
