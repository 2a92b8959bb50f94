/*
 * Tests the rating backing bean's gauge size and rating change against a
 * PerformanceRatingComponent's attributes, placed in request scope as attrs.
 */
package oracle.apps.hcm.talent.common.publicUi.component.bean;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.Map;

import javax.faces.component.UIInput;
import javax.faces.event.ValueChangeEvent;

import host.Host;
import oracle.apps.hcm.talent.common.publicUi.components.PerformanceRatingComponent;

import org.junit.Before;
import org.junit.Test;

public class PerformanceRatingBackingBeanTest {
    private PerformanceRatingBackingBean bean;
    private Map<String, Object> attrs;

    @Before
    public void start() {
        Host.start();
        // the rating component's attributes, which its page reads as #{attrs}
        attrs = new PerformanceRatingComponent().getAttributes();
        Host.set("requestScope.attrs", attrs);
        bean = (PerformanceRatingBackingBean)Host.bean("PerformanceRatingBackingBean");
    }

    @Test
    public void theGaugeTakesTheGivenWidthElseTheWidthOfItsStarsElse150() {
        // With no width and no star count, the width is 150.
        assertEquals(150, bean.getGaugeWidth());
        attrs.put("maximumStars", 5L);
        // Five stars with no width give 67.
        assertEquals(67, bean.getGaugeWidth());
        attrs.put("maximumStars", 12L);
        // Twelve stars give 150 again.
        assertEquals(150, bean.getGaugeWidth());
        attrs.put("width", "90");
        // A width given as the string "90" wins over the star count.
        assertEquals(90, bean.getGaugeWidth());
        // The default height is 15, and a BigDecimal height of 20.6 is cut to 20, not rounded.
        assertEquals(15, bean.getGaugeHeight());
        attrs.put("height", new BigDecimal("20.6"));
        assertEquals(20, bean.getGaugeHeight());
    }

    @Test
    public void aRatingChangeKeepsWholeStarsAndAClearedGaugeAsMinusOne() {
        bean.ratingChange(new ValueChangeEvent(new UIInput(), null, 3.5));
        // 3.5 is stored as the Long 3, so only whole stars are kept.
        assertEquals(3L, attrs.get("starRatingValue"));
        // A null new value, meaning the gauge was cleared, is stored as -1.
        bean.ratingChange(new ValueChangeEvent(new UIInput(), 3.0, null));
        assertEquals(-1L, attrs.get("starRatingValue"));
    }
}
