/*
 * Builds the hover text for markers on a rating distribution graph. getToolTipText reads the
 * hovered marker's attributes through GraphUtil and takes three localized labels from a resource
 * bundle for the view's locale. It then finds the application module through the ADF binding
 * context and asks it for the hovered rating's actual and desired counts. The text shows the
 * rating description, then the desired or the actual count depending on the marker's series.
 * writeObject and readObject keep default serialization and only add FINER entry and exit logging.
 */
package oracle.apps.hcm.performance.documents.publicUi.util;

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
import oracle.apps.hcm.performance.documents.protectedUiModel.applicationModule.RatingDistributionUIAMImpl;
import oracle.apps.hcm.performance.documents.publicUi.bean.GraphUtil;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.javatools.resourcebundle.BundleFactory;

/* Tooltip on Rating Distribution Graph Markers */
public class RatingDistributionTooltip implements CustomToolTipCallback, Serializable {


    /**
     * Serializes this object, logging entry and exit
     * @param out
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The level check skips the logger call entirely when FINER logging is off.
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering writeObject", // NOTRANS
            AppsLogger.FINER);
        }
        // The class declares no instance fields, so default serialization carries no instance
        // state.
        out.defaultWriteObject();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving writeObject", AppsLogger.FINER);
        } // NOTRANS
    }


    /**
     * Deserializes this object, logging entry and exit
     * @param in
     * @throws IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Entering readObject", // NOTRANS
            AppsLogger.FINER);
        }
        in.defaultReadObject();
        if (AppsLogger.isEnabled(AppsLogger.FINER)) {
            AppsLogger.write(this, "Leaving readObject", // NOTRANS
            AppsLogger.FINER);
        }
    }

    /**
     * Fetches the AppModule
     * @return
     */
    private RatingDistributionUIAMImpl getRatingDistributionAM() {
        // Must run inside a JSF request, because the binding context is resolved from the current
        // FacesContext through the #{data} expression.
        FacesContext context = FacesContext.getCurrentInstance();
        ValueBinding vb = context.getApplication().createValueBinding("#{data}");
        BindingContext bc = (BindingContext)vb.getValue(context);
        // The data control is found by its name within the named DataBindings.cpx file. Its data
        // provider is cast to the module implementation, so any other provider type fails with
        // ClassCastException.
        DCDataControl dc =
            (DCDataControl)bc.findDataControlUsingAppDefname("RatingDistributionUIAMDataControl",
                                                             "oracle.apps.hcm.performance.documents.publicUi.DataBindings.cpx");
        return (RatingDistributionUIAMImpl)dc.getDataProvider();
    }

    /**
     * Gets the Actual and Desired Performance Distribution data associated with each interval in the bar on which the mouse hovers  
     * @param text
     * @param componentHandle
     * @return String
     */

    public String getToolTipText(String text, ComponentHandle componentHandle) {

        // Stays empty when the marker has no attributes, so the graph gets an empty string rather
        // than null.
        StringBuilder tooltip = new StringBuilder("");


        GraphUtil graphUtil = new GraphUtil();
        HashMap markerAttribs = graphUtil.getO1AxisMarkerAttributes(componentHandle);

        /* LOCALIZED LABEL FETCH START */
        Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();

        // Labels follow the view root's locale, so the tooltip uses the page's language.
        ResourceBundle bundle =
            BundleFactory.getBundle("oracle.apps.hcm.performance.resource.HcmPerformanceTopGenBundle",
                                    locale);

        String actualLabel = bundle.getString("OLabel.ActualNumberofDocuments");
        String desiredLabel = bundle.getString("OLabel.TargetedNumberofDocuments");
        String ratingLabel = bundle.getString("OLabel.PerformanceRating.OverallPerformanceRating");

        /* LOCALIZED LABEL FETCH END */

        /* ACTUAL AND DESIRED COUNT FETCH START */
        if (markerAttribs != null && markerAttribs.size() > 0) {

            // The module is looked up only after marker attributes are found, so hovers without
            // attributes skip the binding lookup.
            RatingDistributionUIAMImpl rdAm = getRatingDistributionAM();
            rdAm.getXAxisLabels();

            String intervalDescription;
            Integer numericRating;
            Integer actual;
            Double desired;
    
            // PrimaryKey must hold an Integer or the cast fails. A missing key gives -1, which is
            // still sent to getHoverDetails as Long -1.
            numericRating = markerAttribs.get("PrimaryKey") != null ? (Integer)markerAttribs.get("PrimaryKey") : -1 ;
    
            // A null map from getHoverDetails leaves the defaults below and gives an empty tooltip.
            HashMap markerDetails = rdAm.getHoverDetails(new Long(numericRating));
    
            // Each value falls back on its own when the map lacks it: Actual shows -1, Desired
            // shows -1.0 and RatingDescription shows an empty description. Desired arrives as a
            // BigDecimal and is turned into a double, so 12 prints as 12.0 and 12.5 as 12.5.
            actual = markerDetails != null && markerDetails.get("Actual") != null ? (Integer)markerDetails.get("Actual") : -1 ;
            intervalDescription = markerDetails != null && markerDetails.get("RatingDescription") != null ? (String)markerDetails.get("RatingDescription") :"" ;
            desired = markerDetails != null && markerDetails.get("Desired") != null ? ((BigDecimal) markerDetails.get("Desired")).doubleValue() : -1 ;
    
                
            if (markerDetails != null){
                
                tooltip.append(ratingLabel).append(": ").append(intervalDescription).append("\n");
                
                 // Series 1 is the desired bar and series 0 the actual bar, and a marker in any
                 // other series gets only the rating line. Each line reads label, colon, space,
                 // value and ends in a newline, so an actual marker gives two lines.
                 if(((DataComponentHandle)componentHandle).getSeries() == 1){ //Desired Value
                    tooltip.append(desiredLabel).append(": ").append(desired).append("\n");
                } else if(((DataComponentHandle)componentHandle).getSeries() == 0){ //Actual Value
                    tooltip.append(actualLabel).append(": ").append(actual).append("\n");
                }
              
            }
        }

        return tooltip.toString();
    }

}
