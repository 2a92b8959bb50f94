/*
 * Supplies a star-rating gauge with its size and passes rating changes into the surrounding
 * component's attributes. Width comes from an explicit width attribute, else from a fixed
 * star-count table filled by the constructor, else 150. Height comes from the height attribute,
 * else 15. Attribute values of differing numeric types are turned into int by convertToInteger.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.apps.hcm.talent.common.publicUi.util.PerformanceUIUtil;

public class PerformanceRatingBackingBean {
    private int gaugeWidth;
    private int gaugeHeight;
    private static final int starPixelHeight = 15;
    /**
     * Static table from star count to pixel width, shared by all instances and filled by each
     * constructor call with the same ten entries.
     */
    private static final HashMap gaugeInlineWidth = new HashMap();
    
    public PerformanceRatingBackingBean() {
        gaugeInlineWidth.put(1, 13);
        gaugeInlineWidth.put(2, 27);
        gaugeInlineWidth.put(3, 41);
        gaugeInlineWidth.put(4, 54);
        gaugeInlineWidth.put(5, 67);
        gaugeInlineWidth.put(6, 80);
        gaugeInlineWidth.put(7, 93);
        gaugeInlineWidth.put(8, 106);
        gaugeInlineWidth.put(9, 120);
        gaugeInlineWidth.put(10, 132);
    }

    @SuppressWarnings("oracle.jdeveloper.java.nested-assignment")
    public void ratingChange(ValueChangeEvent valueChangeEvent) {
        // A null new value becomes -1. Otherwise the Double is truncated to a Long before being
        // stored, so 3.7 is stored as 3.
        Double newValue = valueChangeEvent.getNewValue() != null ? ((Double)valueChangeEvent.getNewValue()).doubleValue() : -1;
        Long newRating = newValue.longValue();
        PerformanceUIUtil.setEL("#{attrs.starRatingValue}", newRating);
    }

    public void starRatingChange(ActionEvent actionEvent) {
        BigDecimal newValue = (BigDecimal)PerformanceUIUtil.evaluateEL("#{attrs.starRatingValue}");
    }

    public void setGaugeWidth(int gaugeWidth) {
        this.gaugeWidth = gaugeWidth;
    }

    /**
     * Worked cases: width null and maximumStars 5 give 67; width "200" gives 200; width null and
     * maximumStars 12 find no table entry and keep 150. The field is reset to 150 on every call
     * before these checks.
     */
    public int getGaugeWidth() {
        // width attr provided by the user overrides everything else
        Object width = PerformanceUIUtil.evaluateEL("#{attrs.width}");
        Object maxStar = PerformanceUIUtil.evaluateEL("#{attrs.maximumStars}");
        
        // set to default size as a last resort
        setGaugeWidth(150);
        
        // In case width is not provided but maxStars is
        if (width == null) {
            if (maxStar != null) {
                Integer inlineWidth = (Integer) gaugeInlineWidth.get(convertToInteger(maxStar));
                if (inlineWidth != null) {
                    setGaugeWidth(inlineWidth);
                }
            }
        } else {
            setGaugeWidth(convertToInteger(width));
        }
         
        return gaugeWidth;
    }


    public void setGaugeHeight(int gaugeHeight) {
        this.gaugeHeight = gaugeHeight;
    }

    public int getGaugeHeight() {
        // With no height attribute the gauge falls back to 15 pixels, the height of one star.
        Object width = PerformanceUIUtil.evaluateEL("#{attrs.height}");
        if (width == null) {  
            setGaugeHeight(starPixelHeight);
        } else {
            setGaugeHeight(convertToInteger(width));
        }
        return gaugeHeight;
    }
    
    /**
     * Handles BigDecimal, Long, String and Integer; BigDecimal is truncated. Any other type,
     * including null, gives 0, and a non-numeric String throws NumberFormatException.
     */
    private Integer convertToInteger(Object o) {
        if (o instanceof BigDecimal) {
            return ((BigDecimal)o).intValue();
        } else if (o instanceof Long) {
            return ((Long)o).intValue();
        } else if (o instanceof String) {
            return Integer.parseInt((String)o);
        } else if (o instanceof Integer) {
            return (Integer)o;
        }
        return 0;
    }
    

}
