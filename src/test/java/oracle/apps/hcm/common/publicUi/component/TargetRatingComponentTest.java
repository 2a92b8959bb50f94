/*
 * Checks that a target rating tag creates a target rating component and that the component reads
 * each attribute through the expression the tag was given. The star maximum comes from a
 * request-scope value, the star value from a literal and target-only from an EL boolean.
 */
package oracle.apps.hcm.common.publicUi.component;

import static oracle.apps.hcm.talent.common.publicUi.components.ComponentRun.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import oracle.apps.hcm.talent.common.publicUi.components.ComponentRun;

import org.junit.Test;

public class TargetRatingComponentTest {
    @Test
    public void theRatingReadsTheStarsThePageGives() {
        new ComponentRun();
        TargetRatingTag tag = new TargetRatingTag();
        tag.setMaximumNumberOfStars(value("#{requestScope.stars}", Integer.class));
        tag.setStarValue(value("4", Integer.class));
        tag.setTargetOnly(value("#{true}", Boolean.class));
        assertTrue(ComponentRun.create(tag.getComponentType()) instanceof TargetRatingComponent);

        TargetRatingComponent rating = (TargetRatingComponent)tag.getComponentInstance();
        // The request value is set only after the component exists, so the assertion proves the
        // maximum is read through its expression at get time. The Long 5 set here must come back
        // as the Integer 5 the assertion expects.
        host.Host.set("requestScope.stars", 5L);
        assertEquals(Arrays.asList(5, 4), Arrays.asList(rating.getMaximumNumberOfStars(), rating.getStarValue()));
        assertEquals(Boolean.TRUE, rating.getTargetOnly());
    }
}
