/*
 * Checks that a faceted search on review period lists only the eligible workers of that period,
 * with Fox ahead of Lee.
 */
package oracle.apps.hcm.performance.documents.docUi.bean;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.StringReader;

import host.Host;

import oracle.jbo.ViewObject;

import org.junit.Test;

public class HrManageDocumentEligibilityBeanTest {

    @Test
    public void searchListsTheMatchingWorkersByLastName() throws Exception {
        HrAdminTestData.start();
        // Three eligibility rows are loaded; the one on review period 8 must be dropped by the
        // filter.
        Host.load(new BufferedReader(new StringReader(
            "HrManageDocumentEligibilityVO: PersonId=11; LastName=Lee; ReviewPeriodId=7\n" +
            "HrManageDocumentEligibilityVO: PersonId=13; LastName=Fox; ReviewPeriodId=7\n" +
            "HrManageDocumentEligibilityVO: PersonId=14; LastName=Ames; ReviewPeriodId=8\n")));
        HrManageDocumentEligibilityBean bean = (HrManageDocumentEligibilityBean)Host.bean("HrManageDocumentEligibilityBean");
        bean.initHrManageDocumentEligibility();
        bean.queryListener(HrAdminTestData.facets("ReviewPeriodId", 7L));

        // The rows are read through the admin data control, where the bean ran its query.
        ViewObject workers = HrAdminTestData.adminVO("HrManageDocumentEligibilityVO");
        assertEquals(2, workers.getRowCount());
        // Fox comes before Lee, so the result is in ascending last name order.
        assertEquals("Fox", workers.first().getAttribute("LastName"));
    }
}
