/*
 * Tests template deletion on the check-in template page. The check runs first and reports a
 * message when check-in documents use the template. The delete removes the template along with its
 * review period rows.
 */
package oracle.apps.hcm.performance.setup.ui.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;

import org.junit.Test;

public class ManageCheckInTemplateBeanTest {
    private ManageCheckInTemplateBean open(String documents) {
        // Template 7 is made current with one review period. The documents argument may add
        // check-in rows that point at it.
        SetupData.start("CheckInTemplateVO: CheckInTemplateId=7; Name=Quarterly\n" +
                        "CheckInTemplateReviewPeriodVO: CheckInTemplateId=7; ReviewPeriodId=5\n" + documents);
        Host.dataControl("CheckInTemplateUIAMDataControl").getApplicationModule().findViewObject("CheckInTemplateVO").first();
        ManageCheckInTemplateBean bean = (ManageCheckInTemplateBean)Host.bean("ManageCheckInTemplateBean");
        bean.setDeletePopup(new RichPopup());
        RichTable table = new RichTable();
        table.setSelectedRowKeys(new org.apache.myfaces.trinidad.model.RowKeySetImpl());
        bean.setCheckInTemplatesTable(table);
        return bean;
    }

    @Test
    public void anUnusedTemplateIsDeletedWithItsReviewPeriods() {
        ManageCheckInTemplateBean bean = open("");
        bean.isDeleteTemplateAllowed(null);
        // An empty message log means the check allowed deletion.
        assertEquals("", SetupData.messages());
        bean.deleteTemplate(null);
        assertEquals(0, Host.db().table("CheckInTemplateVO").size());
        assertEquals(0, Host.db().table("CheckInTemplateReviewPeriodVO").size());
    }

    @Test
    public void aTemplateWithCheckInsMayNotBeDeleted() {
        // One check-in meeting using template 7 is enough to block deletion.
        open("CheckInDocumentListVO: CheckInMeetingId=1; CheckInTemplateId=7\n").isDeleteTemplateAllowed(null);
        assertTrue(SetupData.messages().contains("HRA_CHKIN_TMPL_DEL_NOT_ALLOWED"));
    }
}
