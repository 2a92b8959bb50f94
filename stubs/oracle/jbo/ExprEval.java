// Stand-in for the ADF Business Components expression evaluator, for the date expressions the
// code gives it: "adf.currentDate", optionally plus or minus a number of days.
package oracle.jbo;

import java.util.Calendar;

public class ExprEval {
    private final String expression;

    public ExprEval(String expression, int kind) {
        this.expression = expression;
    }

    public Object evaluate(Object context) {
        String e = expression.replace(" ", "");
        // Expressions not starting with adf.currentDate throw here, while ADF evaluates any Groovy
        // expression.
        if (!e.startsWith("adf.currentDate")) {
            throw new JboException("Cannot evaluate " + expression);
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        String rest = e.substring("adf.currentDate".length());
        if (rest.length() > 0) {
            c.add(Calendar.DATE, Integer.parseInt(rest.startsWith("+") ? rest.substring(1) : rest));
        }
        return new java.sql.Date(c.getTimeInMillis());
    }
}
