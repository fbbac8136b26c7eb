/*
 * Plays a scripted skill sequence on a sprite. startSkill sets a phase, the targets and the
 * damages. After that, each paint call advances and draws that phase's frame list, and each update
 * moves the sprite or its effects and deals damage. Update sets phase back to -1 when a sweep or
 * dash finishes. Phases 0 and 1 draw from one shared sheet and phases 2 and 3 from the other,
 * while a grab effect started by grab is moved in update whatever the phase.
 */
package app.ui;

public final class Caster extends AnimatedSprite {
    /**
     * Static, so each constructor call replaces the sheets that all instances draw from.
     */
    private static CompositeSprite primarySheet;
    private static CompositeSprite secondarySheet;

    private int[] phaseOneFrames;
    private int[] phaseZeroFrames;
    private int[] phaseTwoFrames;
    private int[] phaseThreeFrames;
    /**
     * Indexed by phase, so phase must be 0 to 3 whenever paint runs outside the -1 state.
     */
    private int[][] phaseFrames;
    /**
     * -1 means no skill is running, and paint and update then defer to the superclass.
     */
    private byte phase;
    private int skillFrameIndex = 0;
    private int skillFrame;
    /**
     * Facing from before startSkill, put back when a sweep ends.
     */
    private int previousFacing;
    private int skillY;
    private int skillX;
    private int[] damages;
    /**
     * How far the sweep trail has moved from x; it grows every other frame and returns to 0 when
     * the sweep ends.
     */
    private int sweepOffset;
    private boolean sweeping;
    private AnimatedSprite grabbed;
    /**
     * Index into targets of the target the phase 3 dash is heading for; it returns to 0 after the
     * last one is hit.
     */
    private int dashIndex;
    private AnimatedSprite[] targets;
    private Blast grabBlast;
    private static String[] strings;

    public Caster() {
        int[] phaseZero = new int[] {
                0,0,
                1,1,
                2,2,
                3,3,
                4,4,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5,
                5,5
        };
        phaseZeroFrames = phaseZero;

        int[] phaseOne = new int[] {
                0,0,
                6,6,
                7,7,
                8,8,
                9,9,
                9,9,
                9,10,
                10
        };
        phaseOneFrames = phaseOne;

        int[] phaseTwo = new int[] {
                0,0,
                1,1,
                2,2,
                3,3,
                4,4,
                5,5,
                6,6,
                7,7,
                8,8,
                9,9,
                10,10,
                11,11,
                12,12
        };
        phaseTwoFrames = phaseTwo;

        int[] phaseThree = new int[] {
                13,13,
                14,14,
                15,15,
                16,16
        };
        phaseThreeFrames = phaseThree;

        int[][] frames = new int[4][];
        frames[0] = phaseZero;
        frames[1] = phaseOne;
        frames[2] = phaseTwo;
        frames[3] = phaseThree;
        phaseFrames = frames;

        phase = -1;

        primarySheet = null;
        primarySheet = new CompositeSprite();
        // The static block fills strings before any constructor runs, and the path also depends on
        // ScaledGraphics.scale at the moment of construction.
        String primaryPath = strings[0]
                + ScaledGraphics.scale
                + strings[1]
                + (0x79 ^ 0x1F)
                + strings[2];
        try {
            primarySheet.load(primaryPath);
            primarySheet.image = ImageUtil.loadImageFromPath(strings[3]);
        } catch (Exception e) {}

        secondarySheet = null;
        secondarySheet = new CompositeSprite();
        String secondaryPath = strings[4]
                + ScaledGraphics.scale
                + strings[5]
                + (0xd9 ^ 0xBE)
                + strings[6];
        try {
            secondarySheet.load(secondaryPath);
            secondarySheet.image = ImageUtil.loadImageFromPath(strings[7]);
        } catch (Exception e) {}
    }

    /**
     * skill becomes the phase directly, and damages[i] is later applied to targets[i], so
     * skillDamages needs at least as many entries as skillTargets.
     */
    public final void startSkill(byte skill, short targetX,
                                short targetY, AnimatedSprite[] skillTargets,
                                int[] skillDamages) {
        phase = skill;
        skillX = targetX;
        skillY = targetY;
        previousFacing = facing;
        // Faces 1 only when the target lies to the right, so an equal x gives -1.
        facing =
                x < skillX ? 1 : -1;
        targets = skillTargets;
        damages = skillDamages;
    }

    /**
     * Index 0 is never drawn on a first pass, because the index is incremented before it is read.
     * Phase changes return early without incrementing.
     */
    @Override
    public final void advance(int[] frames) {
        if (phase == 0) {
            if (skillFrameIndex == (0xA6 ^ 0xAD)) {
                sweeping = true;
                BlastList.add(new Blast(0x59 ^ 0x4A,
                        x, y + (0x17 ^ 3),
                        2, 1, -1));
            }
            // The index is left at the end, so phase 2 picks it up from there: phase 0 stops at
            // index 29, and the next call gives 30, which is above 25 (phase 2 has 26 entries), so
            // it wraps to 0.
            if (skillFrameIndex >= frames.length - 1) {
                phase = 2;
                return;
            }
        }
        // Likewise phase 1 stops at index 14, and in phase 3 (8 entries) the next step gives 15,
        // which wraps to 0.
        if (phase == 1 && skillFrameIndex == frames.length - 1) {
            phase = 3;
            y -= 0x1B ^ 0x14;
            return;
        }
        skillFrameIndex++;
        if (skillFrameIndex > frames.length - 1) {
            skillFrameIndex = 0;
        }
        skillFrame = frames[skillFrameIndex];
    }

    /**
     * Advances the animation as part of drawing, so the frame rate follows paint calls, not update
     * calls.
     */
    @Override
    public final void paint(ScaledGraphics g) {
        if (phase == -1) {
            super.paint(g);
            return;
        }
        render(g);
        // Shifts by the screen shake offset for this draw only; the matching translate below
        // undoes it.
        g.translate(0, MainCanvas.shakeOffset);
        advance(phaseFrames[phase]);
        if (phase == 0 || phase == 1) {
            primarySheet.draw(g,
                    skillFrame,
                    x,
                    y + cursorStep,
                    (facing == 1 ? 0 : 1),
                    2);
        } else {
            secondarySheet.draw(g,
                    skillFrame,
                    x,
                    y + cursorStep,
                    (facing == 1 ? 0 : 1),
                    2);
        }
        g.translate(0, -MainCanvas.shakeOffset);
    }

    /**
     * The grab block runs before the phase check, so a grab keeps moving even while no skill is
     * active.
     */
    @Override
    public final void update() {
        if (grabbed != null) {
            // Once the effect's own animation index passes the threshold, it reels back toward the
            // caster and drags the disabled target with it.
            if (grabBlast.index >= (0x50 ^ 0x4E)) {
                grabBlast.x += (x - grabBlast.x) / (0x50 ^ 0x54);
                grabBlast.y += (y - grabBlast.y) / (0x21 ^ 0x25);
                grabbed.x = grabBlast.x;
                grabbed.y = grabBlast.y;
                grabbed.disabled = true;
            } else {
                grabBlast.mirror =
                        grabBlast.x > grabbed.x ? 1 : 0;
                // Closes a third of the gap each update with integer division, e.g. a 30-pixel gap
                // moves 10.
                grabBlast.x += (grabbed.x - grabBlast.x) / 3;
                grabBlast.y += (grabbed.y - grabBlast.y) / 3;
            }
        }
        if (phase == -1) {
            super.update();
            return;
        }
        // Runs only on even frame counts, so the trail spawns and advances every other frame.
        if (phase == 0 && sweeping && MainCanvas.frameCounter % 2 == 0) {
            sweepOffset += x < skillX ? 0xA9 ^ 0xB7
                    : -(0x13 ^ 0x0D);
            Blast trail = new Blast(0x7C ^ 0x1B, x
                    + sweepOffset, y + (0x1E ^ 0x0A),
                    2, 1, -1);
            trail.mirror = x < skillX ? 0 : 1;
            BlastList.add(trail);
            // The sweep ends when the trail reaches or passes skillX on the side the caster faces.
            // Only then is every target hit, all at once.
            if (facing == 1 && x + sweepOffset >= skillX
                    || facing == -1 && x + sweepOffset <= skillX) {
                sweeping = false;
                phase = -1;
                sweepOffset = 0;
                skillFrameIndex = 0;
                facing = previousFacing;
                for (int index = 0; index < targets.length; ++index) {
                    targets[index].takeHit(damages[index], 0L, false, false);
                }
            }
        }
        if (phase == 3) {
            skillX = targets[dashIndex].x;
            skillY = targets[dashIndex].y;
            // Also a third of the remaining gap per update: 90 pixels steps 30, then 20.
            x += (skillX - x) / 3;
            y += (skillY - y) / 3;
            if (MainCanvas.frameCounter % (0x4E ^ 0x4B) == 0) {
                BlastList.add(new Blast(0x75 ^ 0x66,
                        x, y, 2, 1, -1));
            }
            // With integer division the step becomes 0 once the gap is under 3. This tolerance
            // snap is what lets the dash finish.
            if (Util.abs(x - skillX) <= (0x03 ^ 0x17)
                    && Util.abs(y - skillY) <= (0x99 ^ 0x8D)) {
                x = skillX;
                y = skillY;
                targets[dashIndex].takeHit(damages[dashIndex], 0L, false, false);
                ++dashIndex;
                if (dashIndex == targets.length) {
                    phase = -1;
                    dashIndex = 0;
                }
            }
        }
    }

    /**
     * The effect starts just below the caster and is registered at once; update then steers it
     * toward grabbed.
     */
    public final void grab(int targetId) {
        grabBlast = new Blast(0x24 ^ 0x4D,
                x, y + (0x5E ^ 0x4A),
                2, 1, -1);
        BlastList.add(grabBlast);
        // The id is first compared with the shared instance, and only otherwise looked up in
        // World.
        if (targetId == AnimatedSprite.getInstance().id) {
            grabbed = AnimatedSprite.getInstance();
        } else {
            grabbed = World.findById(targetId);
        }
    }

    private static void initStrings() {
        strings = new String[0x2D ^ 0x25];
        strings[0] = xorString("", "");
        strings[1] = xorString("", "");
        strings[2] = xorString("", "");
        strings[3] = xorString("", "");
        strings[4] = xorString("", "");
        strings[5] = xorString("", "");
        strings[6] = xorString("", "");
        strings[7] = xorString("", "");
    }

    static {
        initStrings();
    }

    /**
     * XORs each character of s1 with the key character at the same position modulo the key length,
     * so the key repeats across longer input.
     */
    private static String xorString(String s1, String key) {
        StringBuilder sb = new StringBuilder();
        int keyIndex = 0;
        char[] keyChars = key.toCharArray();
        for (char c : s1.toCharArray()) {
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return sb.toString();
    }
}
