/*
 * Exposes one value: the ADF expression adf.currentDate-30, evaluated without a row, as
 * java.sql.Date.
 */
package oracle.apps.hcm.performance.setup.publicEssUi.bean;

import java.sql.Date;

import oracle.jbo.ExprEval;

public class PerfEligDataPurgeBean {
    
    public Date getMaxdate(){
    ExprEval expression =new ExprEval("adf.currentDate-30",-1);
    return (Date)expression.evaluate(null);
}
}
