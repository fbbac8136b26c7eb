package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The countdown text of timed objects (the separators and the zero pad come from the blank table), and the length-prefixed blocks of the download answers. */
public class ResourceRecordTest {

    @Test
    public void countdownCarriesFullMinutesAndHours() {
        // Separators and zero pad come out blank here, so only digits remain. 60 and 3600 carry
        // into a whole minute and hour.
        assertEquals("059", ResourceRecord.formatCountdown(59));
        assertEquals("10", ResourceRecord.formatCountdown(60));
        assertEquals("5959", ResourceRecord.formatCountdown(3599));
        assertEquals("10", ResourceRecord.formatCountdown(3600));
    }

    @Test
    public void aOneByteBlockIsReadAndTheNextBlockFollowsIt() {
        // Each block is a four-byte big-endian length, then that many bytes: 1 then 7, and 2 then
        // 8, 9.
        PacketBuffer packet = new PacketBuffer((byte) -32, new byte[] { 0, 0, 0, 1, 7, 0, 0, 0, 2, 8, 9 });
        assertArrayEquals(new byte[] { 7 }, ResourceRecord.readBlock(packet));
        assertArrayEquals(new byte[] { 8, 9 }, ResourceRecord.readBlock(packet));
    }
}
