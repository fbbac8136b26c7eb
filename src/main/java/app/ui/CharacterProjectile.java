/*
 * Models a homing projectile fired by an AnimatedSprite that chases whichever target the sprite
 * currently holds, preferring selectedObject over attackTarget. The constructor takes the
 * template, speed and start position, and update then runs the template's number of steering steps
 * per call. Each step records a trail point, steers up to 15 degrees toward the aim point, speeds
 * up and moves in fixed point. When within 20 units on both axes it applies the target's pending
 * hit, and finish detaches the projectile from the shooter and resets the shooter. paint draws the
 * trail, body, overlay and random sparkles, and does nothing once the projectile is disabled.
 */
package app.ui;

public final class CharacterProjectile {
        public ModelReference model;
        private ProjectileTemplate template;
        private AnimatedSprite shooter;
        private int deltaX = 0;
        private int deltaY = 0;
        /**
         * Cleared by finish; while false, update and paint return at once.
         */
        private boolean enabled;
        private int posY;
        private boolean pending = false;
        private int angle;
        private int posX;
        private int velocityX;
        private int velocityY;
        private int ticks;
        private int speed;
        /**
         * Holds AnimationFrame points that age by one each update and are dropped once their age
         * reaches the trailSlots length, so the age stays a valid index into trailSlots.
         */
        private ItemList trail;
        /**
         * Creates the projectile that follows the target of the given sprite.
	 *
         * @param shooter sprite whose target is followed
         * @param templateIndex index into the projectile templates, also the starting angle
         * @param model model reference kept in the public field
         * @param posX x position
         * @param posY y position
         */
        public CharacterProjectile(final AnimatedSprite shooter,
                final int templateIndex,
                final ModelReference model,
                final int posX,
                final int posY) {

            this.trail = new ItemList(strings[0]);

            this.enabled = true;

            this.model = model;
            this.shooter = shooter;
            this.template = World.projectileTemplates[templateIndex];
            this.speed = this.template.speed;

            this.posX = posX;
            this.posY = posY;

            // At least one of selectedObject or attackTarget must be non-null here, otherwise getX
            // throws a NullPointerException.
            final Drawable target = (shooter.selectedObject == null)
                    ? shooter.attackTarget : shooter.selectedObject;

            Util.atan2(
                    target.getX() - posX,
                    target.getY() - posY);

            this.angle = templateIndex;

            // The speed times the cosine is shifted right 10 bits, the same scaling update uses
            // when it recomputes velocity each step.
            this.velocityX =
                (this.speed * Util.cos(templateIndex))
                    >> 10;

            this.velocityY =
                (this.speed * Util.sin(templateIndex))
                    >> 10;
        }

        public void update() {

            if (!enabled) {
                return;
            }

            // With neither target present the projectile ends at once without moving.
            if (this.shooter.selectedObject != null
                    || this.shooter.attackTarget != null) {

                final Drawable target =
                        (shooter.selectedObject == null)
                            ? shooter.attackTarget : shooter.selectedObject;

                for (int i = 0;
                        i < template.steps; i++) {

                    // Trail points are only recorded when the template has trail frames to draw
                    // them with.
                    if (template.trailSlots.length
                            > 0) {
                        trail.addElement(
                                new AnimationFrame(
                                        posX,
                                        posY));
                    }

                    // The aim point sits 10 units to the side of the target that faces the
                    // shooter, for example shooter x 300 and target x 200 aims at x 210.
                    final int delta =
                            (this.shooter.x
                                    > target.getX())
                                            ? 10 : -10;

                    deltaX = target.getX()
                            + delta - posX;

                    // Vertically the aim point is half the target's height above its y, so a
                    // target of height 40 at y 100 is aimed at y 80.
                    deltaY = target.getY()
                            - (target.getHeight() / 2)
                            - posY;

                    ticks++;

                    // close enough to the target
                    if (Util.abs(deltaX)
                            < 20
                            && Util.abs(deltaY)
                            < 20) {

                        // The hit is only applied to attackTarget, and only while it is active,
                        // using the damage, critical and magic values stored on it; finish runs
                        // either way.
                        if (shooter.attackTarget != null
                                && shooter.attackTarget.active) {

                            shooter.attackTarget.takeHit(
                                    shooter.attackTarget
                                        .pendingDamage, 0L,
                                    shooter.attackTarget
                                        .pendingCritical,
                                    shooter.attackTarget
                                        .pendingMagic);

                        }

                        finish();

                        return;
                    }

                    final int targetAngle =
                            Util.atan2(
                                    deltaX,
                                    deltaY);

                    // Steering happens only when the target lies within 90 degrees of the heading
                    // or farther than 64 units (squared distance over 4096), so a close target
                    // behind the projectile is not turned toward.
                    if (Math.abs(
                            targetAngle - angle)
                                < 90

                                || ((deltaX
                                    * deltaX)
                                    + (deltaY * deltaY)
                                    > 4096)) {

                        if (Math.abs(targetAngle
                                - angle)
                                < 15) {

                            angle = targetAngle;

                        } else if (targetAngle - angle >= 0
                                && targetAngle - angle < 180
                                || targetAngle - angle
                                    < -180) {

                            angle = Util
                                .normalizeAngle(angle + 15);

                        } else {

                            // Turns down by the same 15-degree step as the other branch.
                            angle = Util
                                .normalizeAngle(angle - (126 - 111));
                        }
                    }

                    // Speed grows by 1024 per step while under 8192, so it tops out between 8192
                    // and 9215, for example 8000 becomes 9024 and then stays.
                    if (speed
                            < 8192) {

                        speed += 1024;
                    }

                    velocityX =
                            (speed
                                    * Util.cos(
                                            angle))
                                        >> 10;


                    velocityY =
                            (speed
                                    * Util.sin(
                                            angle))
                            >> 10;

                    // carry whole units into the position, keep the 10-bit fraction
                    deltaX += velocityX;
                    // The shift is arithmetic, so 2500 moves 2 units and keeps 452, while -300
                    // moves -1 and keeps 724 after the mask.
                    int offset = deltaX >> 10;
                    posX += offset;
                    deltaX &= 1023;

                    deltaY += velocityY;
                    offset = deltaY >> 10;
                    posY += offset;
                    deltaY &= 1023;
                }

                for (int i = 0; i < trail.size(); i++) {
                    AnimationFrame point =
                            (AnimationFrame)
                                trail.elementAt(i);

                    point.frameDelay++;

                    if (point.frameDelay
                            >= template.trailSlots.length) {
                        // Decrementing i after removal makes the loop revisit the element that
                        // shifted into this index.
                        trail.removeElementAt(i--);
                    }
                }
            } else {
                finish();
            }
        }

        private static String[] strings;

        static {
          initStrings();
        }

        private static void initStrings() {
            strings = new String[2];

            strings[0] =
                    xorDecode("",
                    "");

            strings[1] =
                    xorDecode("",
                    "");
        }

        public void paint(final ScaledGraphics g) {

            if (!enabled) {
                return;
            }

            // The heading is mirrored as 360 minus the angle before being mapped to a sector,
            // which picks both the sprite frame and the drawing transform.
            final int sector = Projectile
                    .sectorOf(360 - angle);

            final int frame =
                    Projectile.sectorFrames[sector];

            final int transform =
                    Projectile.sectorTransforms[sector];

            // Only the newer half of the trail, from the middle index onward, gets the tail
            // frames.
            for (int i = trail.size()
                    / 2; i < trail.size(); i++) {

                final AnimationFrame point =
                        (AnimationFrame) trail
                            .elementAt(i);

                Painter.drawSafe(
                        g,
                        template.tailSlots[
                                point.frameDelay],
                        point.offsetY,
                        point.offsetX,
                        0, 3);
            }

            // Render background
            final int row =
                    MainCanvas.frameCounter %
                        template.bodySlots.length;

            final short bodySlot =
                    template.bodySlots[row][
                        frame];

            Painter.drawSafe(
                    g,
                    bodySlot,
                    posX,
                    posY,
                    transform,
                    3);

            // Trail frames are drawn after the body and before the overlay, so they appear between
            // the two layers.
            for (int i = 0; i < trail.size(); i++) {

                final AnimationFrame point =
                        (AnimationFrame) trail
                            .elementAt(i);

                Painter.drawSafe(
                        g,
                        template.trailSlots[
                                point.frameDelay],
                        point.offsetY,
                        point.offsetX,
                        0, 3);
            }

            // Render foreground
            final short overlaySlot =
                    template.overlaySlots[row][
                        frame];

            Painter.drawSafe(
                    g,
                    overlaySlot,
                    posX,
                    posY,
                    transform,
                    3);

            for (int i = 0; i < trail.size(); i++) {

                final AnimationFrame point =
                        (AnimationFrame) trail
                            .elementAt(i);

                // nextInt(100) gives 0 to 99, so sparkleChance acts as a percentage per trail
                // point per paint.
                if (Util.abs(
                        Projectile.random
                            .nextInt(100))
                        < template.sparkleChance) {

                    // Even and odd counter frames alternate between two sparkle tables, both
                    // indexed by the point's age.
                    final short slot =
                            MainCanvas.frameCounter
                                % 2 == 0

                                ? template
                                    .evenSparkleSlots[
                                            point.frameDelay]

                                : template
                                    .oddSparkleSlots[
                                            point.frameDelay];

                    Painter.drawSafe(g, slot,
                            point.offsetY,
                            point.offsetX,
                            0, 3);
                }
            }

            // Leaves red set as the current color for whatever draws next on this graphics
            // context.
            g.setColor(0xFF0000);
        }

        /**
         * Each character is XORed with the key character at the same position, cycling through the
         * key.
         */
        private static String xorDecode(String coded,
                                               String key) {
            final StringBuilder original =
                    new StringBuilder();

            final char[] k = key.toCharArray();

            for (int i = 0, j = 0;
                    i < coded.length();
                    i++) {

                final char tmp =
                        coded.toCharArray()[i];

                original.append(
                        (char) (tmp
                            ^ k[j % k.length]));

                j++;
            }

            return original.toString();
        }

        private void finish() {

            Util.print(strings[1]);

            // The sound plays only when the shooter is already disabled and the projectile's x
            // lies within the visible camera width.
            if (!this.shooter.enabled) {

                if (this.posX >= Camera.x
                        && this.posX
                        <= Camera.x
                                + MainCanvas.viewWidth) {

                    Sound.play();
                }
            }

            this.shooter.clearDirty();

            // The block below runs at most once per shooter, since it clears the enabled flag it
            // tests.
            if (this.shooter.enabled) {

                this.shooter.enabled = false;

                if (this.shooter.active2 && this.shooter.visible
                        && this.shooter.mode2 != 14
                        && this.shooter.mode2 != 5) {

                    this.shooter.active2 = false;
                }

                if (this.shooter.state == 2) {

                    // In state 2 the focus move is skipped when the chosen value, the map id for a
                    // visible shooter or else its y, falls in 77 to 83.
                    int y = this.shooter.visible
                            ? TileMap.mapId
                            : this.shooter.y;

                    if (y < 77 || y > 83) {

                        World
                            .getInstance()
                                .setFocus(posX,
                                         posY);
                    }
                } else {

                    World.getInstance()
                        .setFocus(posX, posY);
                }
            }

            // Clearing the shooter's projectile reference and both targets ends the link, so a
            // later update on this instance returns early.
            this.enabled = false;
            this.shooter.projectile = null;
            this.shooter.isFrozen = false;
            this.shooter.attackTarget = null;
            this.shooter.selectedObject = null;
            this.shooter.reset();
        }
    }
