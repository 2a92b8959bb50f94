/*
 * Tests the goal intents component's label lookup and its showIntent handler. The component's
 * attributes map is put in request scope as attrs, and the intent row is put there as
 * goalIntentType. showIntent is checked for calling the page's loader expression and recording the
 * popup as shown.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;
import oracle.apps.hcm.talent.common.publicUi.components.GoalIntentsComponent;

import org.junit.Test;

public class GoalIntentsCompTest {
    @Test
    public void labelsTheIntentAndShowIntentLoadsItBeforeOpeningItsPopup() {
        ComponentRun run = new ComponentRun();
        GoalIntentsComponent intents = (GoalIntentsComponent)ComponentRun.create(
            "oracle.apps.hcm.talent.common.publicUi.components.GoalIntentsComponentType");
        Map<String, Object> attrs = intents.getAttributes();
        Host.set("requestScope.attrs", attrs);
        // The bundle maps OLabel.Personal to "Personal".
        attrs.put("careerDevTopGenBundle", Collections.singletonMap("OLabel.Personal", "Personal"));
        Map<String, Object> intent = new HashMap<String, Object>();
        // The intent's ReferenceType PERSONAL selects that bundle entry.
        intent.put("ReferenceType", "PERSONAL");
        Host.set("requestScope.goalIntentType", intent);
        assertEquals("Personal", intents.getIntentLabel());
        // A type with no bundle entry gives an empty label, not null.
        intent.put("ReferenceType", "OTHER");
        assertEquals("", intents.getIntentLabel());

        // The loader is a bare expression path, without #{}, to the run's call method.
        attrs.put("goalIntentLoaderEL", "requestScope.listener.call");
        // The goal id and the anchor link are placed in page flow scope before showIntent runs.
        Host.set("pageFlowScope.goalId", 5L);
        Host.set("pageFlowScope.roleLinkAnchor", new RichCommandLink());
        RichPopup popup = new RichPopup();
        popup.setId("intentPopup");
        intents.setIntentDetailsPopup(popup);
        intents.showIntent(new ActionEvent(intents));
        // The loader ran once, through ComponentRun.call.
        assertEquals(Arrays.asList("call"), run.events);
        // The host records each shown popup by id in the session map under shownPopups.
        assertEquals(Collections.singleton("intentPopup"),
                     FacesContext.getCurrentInstance().getExternalContext().getSessionMap().get("shownPopups"));
    }
}
