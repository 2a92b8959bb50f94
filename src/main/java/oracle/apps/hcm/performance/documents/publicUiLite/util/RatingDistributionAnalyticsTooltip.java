/*
 * Builds the hover tooltip text for a rating distribution chart. For the hovered data item it
 * reads the marker attributes through GraphUtil and takes the item's PrimaryKey. It uses that key
 * to fetch hover details from the rating distribution application module, which it finds through
 * the binding context. It then writes labelled lines, using labels from a resource bundle in the
 * view root's locale. A current FacesContext with a view root is needed on every call, because
 * both the locale and the binding context come from it.
 */
package oracle.apps.hcm.performance.documents.publicUiLite.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.RatingDistributionAnalyticsUIAMImpl;
import oracle.apps.hcm.performance.documents.publicUiLite.bean.GraphUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.javatools.resourcebundle.BundleFactory;

/**
 * The chart calls getToolTipText for each hovered item. The class declares no fields, so the
 * serialization hooks write and read only default state and add trace logging around it.
 */
public class RatingDistributionAnalyticsTooltip implements CustomToolTipCallback, Serializable {

    /**
     * Writes this object during serialization.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering writeObject", AppsLogger.FINER);
        }
        out.defaultWriteObject();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving writeObject", AppsLogger.FINER);
        }
    }

    /**
     * Reads this object during deserialization.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering readObject", AppsLogger.FINER);
        }
        in.defaultReadObject();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving readObject", AppsLogger.FINER);
        }  
    }
  /**
   * Used to fetch the Rating Distribution Analytics Application Model Impl from the Binding Container.
   */
    private RatingDistributionAnalyticsUIAMImpl getRatingDistributionAM() {
        FacesContext context = FacesContext.getCurrentInstance();
        // The "#{data}" expression resolves to the BindingContext, and the data control is then
        // looked up by name within the given DataBindings.cpx.
        ValueBinding vb = context.getApplication().createValueBinding("#{data}");
        BindingContext bc = (BindingContext)vb.getValue(context);
        DCDataControl dc = bc.findDataControlUsingAppDefname( "RatingDistributionAnalyticsUIAMDataControl" , "oracle.apps.hcm.performance.documents.publicUiLite.DataBindings.cpx");
        // The data provider behind the data control is the application module implementation, so
        // it is cast directly to that type.
        RatingDistributionAnalyticsUIAMImpl rdAm = (RatingDistributionAnalyticsUIAMImpl)dc.getDataProvider();
        return rdAm;
    }
  
  
   /* Gets the tooltip content text for the given data component handle */
   public String getToolTipText(String text , ComponentHandle componentHandle) {
       // The builder starts empty and is returned empty when the marker attributes are missing or
       // empty, or when no hover details come back for the key.
       StringBuilder tooltip= new StringBuilder("");
       GraphUtil graphUtil= new GraphUtil();
       Integer primaryKey;
       Integer actual;
       Double desired;
       String ratingDescription;
       HashMap axisMarkerAttribContents=graphUtil.getO1AxisMarkerAttributes(componentHandle);
       Locale locale= FacesContext.getCurrentInstance().getViewRoot().getLocale();
       // The bundle and all three labels are fetched on every call, even when only some of the
       // labels end up in the text.
       ResourceBundle bundle = BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle", locale);
       String actualDocumentCount= bundle.getString("OLabel.ActualNumberofDocuments");
       String targetedDocumentCount= bundle.getString("OLabel.TargetedNumberofDocuments");
       String ratingDescriptionLabel=bundle.getString("OLabel.PerformanceRating.OverallPerformanceRating");
      
       if(axisMarkerAttribContents!=null && axisMarkerAttribContents.size()>0)
       {
           RatingDistributionAnalyticsUIAMImpl rdAm = this.getRatingDistributionAM();
           rdAm.getXAxisLabels();
           // A missing PrimaryKey becomes -1 and is widened to Long for the lookup; for example,
           // key 7 is passed as 7L.
           primaryKey=axisMarkerAttribContents.get("PrimaryKey")!=null?((Integer)axisMarkerAttribContents.get("PrimaryKey")):-1;
           HashMap ratingDistributionDetails=rdAm.getHoverDetails(new Long(primaryKey));
           // Missing values fall back to -1 for actual, "" for the description and -1.0 for
           // desired.
           actual=ratingDistributionDetails!=null&&ratingDistributionDetails.get("Actual")!=null?((Integer)ratingDistributionDetails.get("Actual")):-1;
           ratingDescription=ratingDistributionDetails!=null&&ratingDistributionDetails.get("RatingDescription")!=null?((String)ratingDistributionDetails.get("RatingDescription")):"";
           // Desired arrives as a BigDecimal and is converted to double, so a value of 3 is
           // appended as "3.0", while actual, an Integer, is appended as "3".
           desired=ratingDistributionDetails!=null&&ratingDistributionDetails.get("Desired")!=null?((BigDecimal)ratingDistributionDetails.get("Desired")).doubleValue():-1;
           
           // The rating line is written whenever details exist, so a series other than 0 or 1 gets
           // only that one line.
           if(ratingDistributionDetails!=null){              
               tooltip.append(ratingDescriptionLabel);
               tooltip.append(": ");
               tooltip.append(ratingDescription);
               tooltip.append("\n");
               // Series 1 shows the targeted count and series 0 the actual count. For example,
               // series 0 with actual 4 gives "<rating label>: <description>\n<actual label>:
               // 4\n".
               if(((DataComponentHandle)componentHandle).getSeries()==1)
               {
                   tooltip.append(targetedDocumentCount);
                   tooltip.append(": ");
                   tooltip.append(desired);
                   tooltip.append("\n");
               }else if(((DataComponentHandle)componentHandle).getSeries()==0)
               {
                   tooltip.append(actualDocumentCount);
                   tooltip.append(": ");
                   tooltip.append(actual);
                   tooltip.append("\n");
               }
           }
       }
       return tooltip.toString();
    }
}
