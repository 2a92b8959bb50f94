/*
 * Shared setup and readers for the feedback tests. start resets the host, puts person 20 in
 * sessionScope.PersonId and loads the given row text. messages and events turn the faces messages
 * and the raised business event names into strings, each entry ending in a semicolon, which tests
 * search with contains or compare whole.
 */
package oracle.apps.hcm.performance.feedback.ui.bean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import host.Host;

/** Starts a run logged in as person 20 with the given rows. */
final class FeedbackData {
    private FeedbackData() {
    }

    static void start(String rows) {
        Host.start();
        Host.set("sessionScope.PersonId", 20L);
        try {
            Host.load(new BufferedReader(new StringReader(rows)));
        } catch (IOException e) {
            // Reading from a StringReader is wrapped in an unchecked exception, so callers need
            // not declare IOException.
            throw new IllegalStateException(e);
        }
    }

    /** The details of the faces messages, joined. */
    static String messages() {
        StringBuilder text = new StringBuilder();
        for (Iterator<FacesMessage> i = FacesContext.getCurrentInstance().getMessages(); i.hasNext(); ) {
            FacesMessage m = i.next();
            // Each message becomes its summary, a space, its detail and a semicolon.
            text.append(m.getSummary()).append(' ').append(m.getDetail()).append(';');
        }
        return text.toString();
    }

    /** The names of the business events raised in the run. */
    static String events() {
        StringBuilder names = new StringBuilder();
        List<Map<String, Object>> events = (List<Map<String, Object>>)Host.eval("sessionScope.RaisedBusinessEvents");
        // A missing event list counts as empty, so events returns "" when no event was raised.
        for (Map<String, Object> e : events == null ? new java.util.ArrayList<Map<String, Object>>() : events) {
            names.append(e.get("name")).append(';');
        }
        return names.toString();
    }
}
