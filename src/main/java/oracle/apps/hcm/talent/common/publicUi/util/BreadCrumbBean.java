package oracle.apps.hcm.talent.common.publicUi.util;

import java.io.Serializable;

import java.util.Objects;

/**
 * Serializable so it can be stored in a view or page flow scope; the ids are boxed Longs and any
 * of them may be null.
 */
public class BreadCrumbBean implements Serializable {
    @SuppressWarnings("oracle.jdeveloper.java.serial-non-serializable-fields-in-serializable-class")
    private Long managerId;
    @SuppressWarnings("oracle.jdeveloper.java.serial-non-serializable-fields-in-serializable-class")
    private Long personId;
    @SuppressWarnings("oracle.jdeveloper.java.serial-non-serializable-fields-in-serializable-class")
    private Long mgrAssignmentId;
    private String mgrName;
    private static final long serialVersionUID = 1L;

    public BreadCrumbBean() {
        super();
    }

    public void setManagerId(Long managerId) {
        this.managerId = managerId;
    }

    public Long getManagerId() {
        return managerId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setMgrAssignmentId(Long mgrAssignmentId) {
        this.mgrAssignmentId = mgrAssignmentId;
    }

    public Long getMgrAssignmentId() {
        return mgrAssignmentId;
    }

    public void setMgrName(String mgrName) {
        this.mgrName = mgrName;
    }

    public String getMgrName() {
        return mgrName;
    }

    @Override
    public boolean equals(Object obj) {
        BreadCrumbBean bcb = (BreadCrumbBean) obj;
        // Equality rests on managerId alone, so two crumbs for the same manager match even when
        // person, assignment or name differ. The cast assumes obj is a BreadCrumbBean; a null
        // managerId matches only another null managerId.
        if (Objects.equals(this.getManagerId(), bcb.getManagerId())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.getManagerId());
    }

}
