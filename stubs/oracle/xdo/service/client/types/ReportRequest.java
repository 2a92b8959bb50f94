// Stand-in for the BI Publisher report service client's report request: keeps what the caller sets.
package oracle.xdo.service.client.types;

/**
 * This class keeps only path, format, template and parameters; the real request type carries
 * further settings.
 */
public class ReportRequest {
    private String reportAbsolutePath;
    private String attributeFormat;
    private String attributeTemplate;
    private ArrayOfParamNameValue parameterNameValues;

    public void setReportAbsolutePath(String reportAbsolutePath) {
        this.reportAbsolutePath = reportAbsolutePath;
    }

    public String getReportAbsolutePath() {
        return reportAbsolutePath;
    }

    public void setAttributeFormat(String attributeFormat) {
        this.attributeFormat = attributeFormat;
    }

    public String getAttributeFormat() {
        return attributeFormat;
    }

    public void setAttributeTemplate(String attributeTemplate) {
        this.attributeTemplate = attributeTemplate;
    }

    public String getAttributeTemplate() {
        return attributeTemplate;
    }

    public void setParameterNameValues(ArrayOfParamNameValue parameterNameValues) {
        this.parameterNameValues = parameterNameValues;
    }

    public ArrayOfParamNameValue getParameterNameValues() {
        return parameterNameValues;
    }
}
