/*
 * Automates item use in the game client. Each runItemNNNLoop method runs while its static flag
 * stays set: it may queue a speech-bubble message, scans the AnimatedSprite item slots for one
 * item id, sends the first matching slot through PacketSender, and then sleeps. checkInterval does
 * work only when it is called; when timerEnabled is set and intervalSeconds have passed, it calls
 * scanAndReport. scanAndReport looks for item 921 or 457 and sends that slot plus reportFlag, or
 * queues a message when neither is found. All state is static and shared: outside code sets the
 * flags to start or stop the loops, and xorDecode fills strings once at class load.
 */
package app.game;

import app.ui.AnimatedSprite;
import app.ui.WorldScreen;
import app.ui.PacketSender;

/**
 * Holds only static state and methods, and the constructor does nothing, so callers never need an
 * instance.
 */
public class TimedWorker {
    /**
     * Keeps runItem1100Loop cycling. Each itemNNNRunning flag is read once per pass by its own
     * loop, so clearing one ends that loop only after its current ten-minute sleep.
     */
    public static boolean item1100Running;
    public static boolean item1102Running;
    public static boolean item384Running;
    public static boolean item382Running;
    public static boolean item457Running;
    public static boolean item1101Running;
    public static boolean item381Running;
    public static boolean item383Running;
    public static boolean item380Running;
    /**
     * Gates checkInterval; while this is false, no scan runs however much time has passed.
     */
    public static boolean timerEnabled;
    public static boolean item379Running;
    public static boolean item1099Running;
    /**
     * Minimum gap between scans in checkInterval, in seconds. It is multiplied by 1000 to compare
     * with millisecond clock readings, so the default of 1 allows one scan per second.
     */
    public static int intervalSeconds = 1;
    /**
     * Clock reading taken when checkInterval last started a scan. It starts at 0, so the first
     * call made while enabled always scans.
     */
    private static long lastRunTime;
    /**
     * Speech-bubble messages at indexes 0 to 9; each loop uses its own index, and scanAndReport
     * uses index 9.
     */
    private static String[] strings;
    /**
     * Passed to sendFlag after scanAndReport finds a matching slot.
     */
    public static byte reportFlag;

    static {
        // Runs at class load, so strings is filled before any loop or scan indexes it.
        initStrings();
    }

    public TimedWorker() {
        super();
    }

    // Each loop below shows its message, then every ten minutes sends the first item slot whose item matches.
    public static void runItem383Loop() {
        // Blocks the calling thread for as long as the flag stays set, so this loop needs a thread
        // of its own.
        while (item383Running) {
            try {
                // Item 383 uses message 0.
                WorldScreen.speechBubble.queueMessage(strings[(0 + 0 - 0 + 0)], 0 - 0 + 0 - 0 + 0);
                int i = 0 - 0 + 0 - 0 + 0;
                // Scans slots from 0 upward and stops at the first non-null slot holding item 383,
                // so with 383 in slots 2 and 5 only slot 2 is sent.
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 383) {
                        // The slot index goes out as a byte, between the fixed bytes 0 and 1 and
                        // the short -1.
                        PacketSender.getInstance().sendThreeBytesAndShort((byte) 0, (byte) 1, (byte) i, (short) -1);
                        break;
                    }
                    i = (byte) (i + 1);
                }
                // Any exception in this pass, including an interrupt during the sleep, is
                // swallowed by the empty catch, and the loop goes straight back to its flag check.
                Thread.sleep(600000L);
            } catch (Exception e) {
            }
        }
    }

    public static void runItem1101Loop() {
        while (item1101Running) {
            try {
                // Runs the same scan as runItem383Loop for item 1101, using message 8.
                WorldScreen.speechBubble.queueMessage(strings[8], 0 - 0 + 0 - 0 + 0);
                int i = 0 - 0 - 0 + 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 1101) {
                        PacketSender.getInstance().sendThreeBytesAndShort((byte) 0, (byte) 1, (byte) i, (short) -1);
                        break;
                    }
                    i = (byte) (i + 1);
                }
                Thread.sleep(600000L);
            } catch (Exception e) {
            }
        }
    }

    public static void runItem1100Loop() {
        // Unlike most loops here, this one queues no message before scanning for item 1100.
        while (item1100Running) {
            try {
                int i = 0 - 0 + 0 - 0 + 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 1100) {
                        PacketSender.getInstance().sendThreeBytesAndShort((byte) 0, (byte) 1, (byte) i, (short) -1);
                        break;
                    }
                    i = (byte) (i + 1);
                }
                Thread.sleep(600000L);
            } catch (Exception e) {
            }
        }
    }

    public static void runItem384Loop() {
        while (item384Running) {
            try {
                // 0xE ^ 0xD is 3, so message 3 is queued.
                WorldScreen.speechBubble.queueMessage(strings[(0xE ^ 0xD)], 0 - 0 - 0 + 0);
                int i = 0 - 0 + 0 - 0 + 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 384) {
                        PacketSender.getInstance().sendThreeBytesAndShort((byte) 0, (byte) 1, (byte) i, (short) -1);
                        break;
                    }
                    // The step 7 - 6 + 1 - 1 works out to 1, as in the other loops.
                    i = (byte)(i + (7 - 6 + 1 - 1));
                }
                Thread.sleep(600000L);
            } catch (Exception e) {
            }
        }
    }
    /**
     * Fills all ten message slots in index order; it is called only from the static initializer.
     */
    private static void initStrings() {
        strings = new String[10];
        strings[0] = xorDecode("", "");
        strings[1] = xorDecode("", "");
        strings[2] = xorDecode("", "");
        strings[3] = xorDecode("", "");
        strings[4] = xorDecode("", "");
        strings[5] = xorDecode("", "");
        strings[6] = xorDecode("", "");
        strings[7] = xorDecode("", "");
        strings[8] = xorDecode("", "");
        strings[9] = xorDecode("", "");
    }


    public static void runItem381Loop() {
        while (item381Running) {
            try {
                // Item 381 uses message 1.
                WorldScreen.speechBubble.queueMessage(strings[1], 0 - 0 + 0 - 0 + 0);
                int i = 4 + 0 - 0 - 4 + 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 381) {
                        // These expressions evaluate to 0, 1, the slot and -1, the same packet as
                        // runItem383Loop sends.
                        PacketSender.getInstance().sendThreeBytesAndShort((byte)(0 + 0 - 0 - 0 + 0), (byte)(0 - 0 + 1 - 0 + 0), (byte)i, (short)(0 - 0 + 6 + 0 - 7));
                        break;
                    }
                    i = (byte)(i + (0 - 0 + 3 + 1 - 3));
                }
                Thread.sleep(0 - 0 - 0 + 0 + 600000);
            } catch (Exception e) {
            }
        }
    }

    public static void runItem457Loop() {
        while (item457Running) {
            try {
                // Item 457 uses message 4; 457 is also one of the two ids scanAndReport looks for.
                WorldScreen.speechBubble.queueMessage(strings[4], 0 - 0 - 0 + 0);
                int i = 0 + 0 - 0 - 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 457) {
                        PacketSender.getInstance().sendThreeBytesAndShort((byte) 0, (byte) 1, (byte) i, (short) -1);
                        break;
                    }
                    i = (byte) (i + 1);
                }
                Thread.sleep(0 + 0 - 0 + 0 + 600000);
            } catch (Exception e) {
            }
        }
    }

    public static void checkInterval() {
        // Example: with intervalSeconds 5 and lastRunTime 10000, a call at 14999 gives 4999, which
        // is below 5000, so nothing happens; a call at 15000 scans.
        if (timerEnabled && System.currentTimeMillis() - lastRunTime >= intervalSeconds * 1000) {
            // Stamped before scanning, so the next interval counts from the moment this scan
            // began.
            lastRunTime = System.currentTimeMillis();
            scanAndReport();
            // When the sprite's wave field is true, scanAndReport runs a second time and scans the
            // slots again from index 0.
            if (AnimatedSprite.getInstance().wave) {
                scanAndReport();
            }
        }
    }

    // XORs each character with the repeating key.
    private static String xorDecode(String encrypted, String key) {
        StringBuilder decrypted = new StringBuilder();
        int keyIndex = 0 - 0 + 0 - 0 + 0;
        char[] keyChars = key.toCharArray();
        char[] charArray;
        int length = (charArray = encrypted.toCharArray()).length;
        int i = 0 - 0 - 0 + 0;
        while (i < length) {
            char c = charArray[i];
            // keyIndex grows in step with i, so with a three-character key the fifth character (i
            // = 4) is XORed with key[1].
            decrypted.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
            "".length();
            if (0 == 4) {
                throw null;
            }
        }
        return decrypted.toString();
    }

    public static void runItem379Loop() {
        while (item379Running) {
            try {
                // Item 379 uses message 2.
                WorldScreen.speechBubble.queueMessage(strings[2], 0 + 0 - 0 + 0 - 0);
                int i = 0 - 0 + 0 - 0 + 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 379) {
                        PacketSender.getInstance().sendThreeBytesAndShort((byte) 0, (byte) 1, (byte) i, (short) -1);
                        break;
                    }
                    i = (byte)(i + (8 - 8 - 0 + 1));
                }
                Thread.sleep(0 + 600000 - 0 + 0 - 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns after the first hit, so each call sends at most one slot packet and one flag.
     */
    public static void scanAndReport() {
        int i = 0 - 0 + 0 - 0 + 0;
        while (i < AnimatedSprite.getInstance().itemSlots.length) {
            // 543 + 552 - 769 + 595 is 921. Since && binds tighter than ||, each id test keeps its
            // own null guard, and a slot matches if it holds 921 or 457.
            if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 543 + 552 - 769 + 595 || AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 457) {
                PacketSender.getInstance().sendThreeBytesAndShort((byte) 0, (byte) 1, (byte) i, (short) -1);
                // The flag goes out only after the slot packet, and only when a slot matched.
                PacketSender.getInstance().sendFlag(reportFlag);
                return;
            }
            i = (byte)(i + (0 + 0 + 2 - 1 - 0));
        }
        // Reached only when no slot matched; message 9 is queued and no packet is sent.
        WorldScreen.speechBubble.queueMessage(strings[9], 0 - 0 + 0 - 0 + 0);
    }

    public static void runItem382Loop() {
        while (item382Running) {
            try {
                // Item 382 uses message 5.
                WorldScreen.speechBubble.queueMessage(strings[5], 0);
                int i = 0 - 0 + 0 - 0 + 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 382) {
                        PacketSender.getInstance().sendThreeBytesAndShort((byte) 0, (byte) 1, (byte) i, (short) -1);
                        break;
                    }
                    i = (byte) (i + 1);
                }
                Thread.sleep(600000L);
            } catch (Exception e) {
            }
        }
    }

    public static void runItem1099Loop() {
        while (item1099Running) {
            try {
                // Item 1099 uses message 7.
                WorldScreen.speechBubble.queueMessage(strings[7], 0 + 0 - 0 - 0 + 0);
                int i = 0 - 0 + 0 - 0 + 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 1099) {
                        // The last argument, 5 - 7 + 2 - 1, is -1, matching the other loops.
                        PacketSender.getInstance().sendThreeBytesAndShort((byte)(0 + 0 - 0 + 0 - 0), (byte)(0 - 0 + 1 - 0 + 0), (byte)i, (short)(5 - 7 + 2 - 1));
                        break;
                    }
                    i = (byte) (i + 1);
                }
                Thread.sleep(0 + 0 - 0 + 0 + 600000);
            } catch (Exception e) {
            }
        }
    }

    public static void runItem1102Loop() {
        while (item1102Running) {
            try {
                // Item 1102 uses message 6.
                WorldScreen.speechBubble.queueMessage(strings[6], 0 - 0 + 0 - 0 + 0);
                int i = 0 - 0 + 0 - 0 + 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 1102) {
                        // The arguments reduce to 0, 1, the slot and -1, and the step below is 1.
                        PacketSender.getInstance().sendThreeBytesAndShort((byte)(6 - 5 - 1 + 0 + 0), (byte)(0 - 0 + 3 - 2 + 0), (byte)i, (short)(3 - 4 - 0 + 0));
                        break;
                    }
                    i = (byte)(i + (0 - 0 - 0 + 2 - 1));
                }
                Thread.sleep(0 + 600000 - 0 - 0 + 0);
            } catch (Exception e) {
            }
        }
    }

    public static void runItem380Loop() {
        // Like runItem1100Loop, this loop queues no message before scanning for item 380.
        while (item380Running) {
            try {
                int i = 0;
                while (i < AnimatedSprite.getInstance().itemSlots.length) {
                    if (AnimatedSprite.getInstance().itemSlots[i] != null && AnimatedSprite.getInstance().itemSlots[i].item.id == 380) {
                        PacketSender.getInstance().sendThreeBytesAndShort((byte)(0 - 0 - 0 + 0 - 0), (byte)(0 - 0 + 1 - 0 + 0), (byte)i, (short)(5 - 4 - 2 + 0 - 0));
                        break;
                    }
                    // 6 - 3 - 2 gives a step of 1.
                    i = (byte)(i + (0 - 0 + 6 - 3 - 2));
                }
                Thread.sleep(0 + 600000 + 0 - 0 - 0);
            } catch (Exception e) {
            }
        }
    }

}
