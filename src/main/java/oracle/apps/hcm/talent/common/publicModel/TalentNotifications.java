package oracle.apps.hcm.talent.common.publicModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.faces.context.FacesContext;

import oracle.xml.parser.v2.XMLDocument;

/**
 * Raises the business events that the talent notifications are sent from. The events of a
 * session are handed to the event delivery of the host through the session map
 * ("RaisedBusinessEvents": name, namespace and payload of each event, in order).
 */
public class TalentNotifications {

    public void raiseEvent(String eventName, String eventNamespace, XMLDocument payload) {
        // Needs a current FacesContext; getCurrentInstance returns null outside a request.
        Map<String, Object> session = FacesContext.getCurrentInstance().getExternalContext().getSessionMap();
        List<Map<String, Object>> events = (List<Map<String, Object>>)session.get("RaisedBusinessEvents");
        // The list is created on the first event of the session; later events append, keeping the
        // order they were raised in.
        if (events == null) {
            events = new ArrayList<Map<String, Object>>();
            session.put("RaisedBusinessEvents", events);
        }
        // Each event is its own map; a null payload is stored as null.
        Map<String, Object> event = new LinkedHashMap<String, Object>();
        event.put("name", eventName);
        event.put("namespace", eventNamespace);
        event.put("payload", payload);
        events.add(event);
    }
}
