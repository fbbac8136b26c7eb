package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The countdown text of timed objects; the separators and the zero pad come from the blank table. */
public class ResourceRecordTest {

    @Test
    public void countdownCarriesFullMinutesAndHours() {
        assertEquals("059", ResourceRecord.formatVersion(59));
        assertEquals("10", ResourceRecord.formatVersion(60));
        assertEquals("5959", ResourceRecord.formatVersion(3599));
        assertEquals("10", ResourceRecord.formatVersion(3600));
    }
}
