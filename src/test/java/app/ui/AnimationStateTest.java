/*
 * AnimationState.format() is checked to print the whole thousands of frameCount and then the
 * remainder's digits without trailing zeros: 3000 gives "3", 1500 "15", 1250 "125" and 1050 "105".
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnimationStateTest {

    private static String format(int frameCount) {
        AnimationState state = new AnimationState();
        state.frameCount = frameCount;
        return state.format();
    }

    @Test
    public void formatsWholeThousandsAndTheirRemainder() {
        assertEquals("3", format(3000));
        assertEquals("15", format(1500));
        assertEquals("125", format(1250));
        assertEquals("105", format(1050));
    }
}
