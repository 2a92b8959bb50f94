/*
 * Checks that CurrentPerfDocsForOthersBean lists the documents in which the signed-in person takes
 * part.
 */
package oracle.apps.hcm.performance.documents.publicUi.bean;

import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.opVo;
import static oracle.apps.hcm.performance.documents.publicUi.PublicUiTestSupport.start;
import static org.junit.Assert.assertEquals;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Test;

public class CurrentPerfDocsForOthersBeanTest {
    /**
     * Of the two participant rows only evaluation 301 has ParticipantPersonId 200, the signed-in
     * PersonId. loadEvalParticipants therefore leaves one row in the view object of
     * executeCurrentEvalParticipants.
     */
    @Test
    public void theListHoldsTheDocumentsInWhichTheSignedInPersonTakesPart() {
        start("CurrentEvalParticipantsVO: EvaluationId=300; ParticipantPersonId=100\n" +
              "CurrentEvalParticipantsVO: EvaluationId=301; ParticipantPersonId=200\n");
        Host.set("sessionScope.PersonId", 200L);
        ((CurrentPerfDocsForOthersBean)Host.bean("CurrentPerfDocsForOthersBean")).loadEvalParticipants();

        ViewObject docs = opVo("executeCurrentEvalParticipants", "CurrentEvalParticipantsVO");
        assertEquals(1, docs.getRowCount());
        assertEquals(301L, docs.first().getAttribute("EvaluationId"));
    }
}
