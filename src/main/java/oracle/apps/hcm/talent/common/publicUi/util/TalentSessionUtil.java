/*
 * Reads the signed-in user's person id and primary assignment id from the HCM session and returns
 * them as primitive longs. If the session has no value, it throws an ApplcoreException with the
 * HRT_HR_PERSON_DOESNT_EXIST message.
 */
package oracle.apps.hcm.talent.common.publicUi.util;

import java.util.Map;

import oracle.apps.fnd.applcore.messages.ApplcoreException;
import oracle.apps.hcm.common.core.HcmSessionUtil;

public class TalentSessionUtil {
    public long retrieveLoggedInUserPersonId() {
        // The exception is built before the lookup, even when it is never thrown.
        ApplcoreException jboException =
            new ApplcoreException("HRT:::HRT_HR_PERSON_DOESNT_EXIST",
                                  (Map)null);
        Long personId = HcmSessionUtil.getUserPersonId();
        if (personId == null) {
            throw jboException;
        } else {
            // The value auto-unboxes to long, and the null check above keeps this from throwing.
            return personId;
        }
    }

    public long retrieveLoggedInUserAssignmentId() {
        ApplcoreException jboException =
            new ApplcoreException("HRT:::HRT_HR_PERSON_DOESNT_EXIST",
                                  (Map)null);
        // Uses the same message key as the person id lookup.
        Long assignmentId = HcmSessionUtil.getUserPrimaryAssignmentId();
        if (assignmentId == null) {
            throw jboException;
        } else {
            return assignmentId;
        }
    }

}
