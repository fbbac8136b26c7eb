package app.ui;

public final class CharacterProjectile {
        public ModelReference anchor;
        private ProjectileTemplate pageIndex;
        private AnimatedSprite currY;
        private int bottomPage = 0;
        private int row = 0;
        private boolean enabled;
        private int baseY;
        private boolean pending = false;
        private int index;
        private int offsetX;
        private int columnStart;
        private int stepY;
        private int counter;
        private int height;
        private ItemList items;
        /**
         * Creates the layout that follows the target of the given sprite.
	 *
         * @param currY sprite whose target is followed
         * @param pageIndex index into the glyph table entries, also the starting angle
         * @param anchor anchor kept in the public field
         * @param offsetX x position
         * @param baseY y position
         */
        public CharacterProjectile(final AnimatedSprite currY,
                final int pageIndex,
                final ModelReference anchor,
                final int offsetX,
                final int baseY) {

            this.items = new ItemList(strings[0]);

            this.enabled = true;

            this.anchor = anchor;
            this.currY = currY;
            this.pageIndex = World.projectileTemplates[pageIndex];
            this.height = this.pageIndex.width;

            this.offsetX = offsetX;
            this.baseY = baseY;

            final Drawable mapObject = (currY.selectedObject == null)
                    ? currY.attackTarget : currY.selectedObject;

            Util.atan2(
                    mapObject.getX() - offsetX,
                    mapObject.getY() - baseY);

            this.index = pageIndex;

            this.columnStart =
                (this.height * Util.cos(pageIndex))
                    >> 10;

            this.stepY =
                (this.height * Util.sin(pageIndex))
                    >> 10;
        }

        public void paint2() {

            if (!enabled) {
                return;
            }

            if (this.currY.selectedObject != null
                    || this.currY.attackTarget != null) {

                final Drawable mapObject =
                        (currY.selectedObject == null)
                            ? currY.attackTarget : currY.selectedObject;

                for (int i = 0;
                        i < pageIndex.height; i++) {

                    if (pageIndex.offsets.length
                            > 0) {
                        items.addElement(
                                new AnimationFrame(
                                        offsetX,
                                        baseY));
                    }

                    final int delta =
                            (this.currY.x
                                    > mapObject.getX())
                                            ? 10 : -10;

                    bottomPage = mapObject.getX()
                            + delta - offsetX;

                    row = mapObject.getY()
                            - (mapObject.getHeight() / 2)
                            - baseY;

                    counter++;

                    // close enough to the target
                    if (Util.abs(bottomPage)
                            < 20
                            && Util.abs(row)
                            < 20) {

                        if (currY.attackTarget != null
                                && currY.attackTarget.active) {

                            currY.attackTarget.takeHit(
                                    currY.attackTarget
                                        .pendingDamage, 0L,
                                    currY.attackTarget
                                        .lastTickTime,
                                    currY.attackTarget
                                        .pendingMagic);

                        }

                        finish();

                        return;
                    }

                    final int newIndex =
                            Util.atan2(
                                    bottomPage,
                                    row);

                    if (Math.abs(
                            newIndex - index)
                                < 90

                                || ((bottomPage
                                    * bottomPage)
                                    + (row * row)
                                    > 4096)) {

                        if (Math.abs(newIndex
                                - index)
                                < 15) {

                            index = newIndex;

                        } else if (newIndex - index >= 0
                                && newIndex - index < 180
                                || newIndex - index
                                    < -180) {

                            index = Util
                                .normalizeAngle(index + 15);

                        } else {

                            index = Util
                                .normalizeAngle(index - (126 - 111));
                        }
                    }

                    if (height
                            < 8192) {

                        height += 1024;
                    }

                    columnStart =
                            (height
                                    * Util.cos(
                                            index))
                                        >> 10;


                    stepY =
                            (height
                                    * Util.sin(
                                            index))
                            >> 10;

                    // carry whole units into the position, keep the 10-bit fraction
                    bottomPage += columnStart;
                    int tmp = bottomPage >> 10;
                    offsetX += tmp;
                    bottomPage &= 1023;

                    row += stepY;
                    tmp = row >> 10;
                    baseY += tmp;
                    row &= 1023;
                }

                for (int i = 0; i < items.size(); i++) {
                    AnimationFrame record =
                            (AnimationFrame)
                                items.elementAt(i);

                    record.frameDelay++;

                    if (record.frameDelay
                            >= pageIndex.offsets.length) {
                        items.removeElementAt(i--);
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

            final int sector = Projectile
                    .indexOf(360 - index);

            final int animIndex =
                    Projectile.level[sector];

            final int animSwitch =
                    Projectile.currY[sector];

            for (int i = items.size()
                    / 2; i < items.size(); i++) {

                final AnimationFrame item =
                        (AnimationFrame) items
                            .elementAt(i);

                Painter.drawSafe(
                        g,
                        pageIndex.values[
                                item.frameDelay],
                        item.offsetY,
                        item.offsetX,
                        0, 3);
            }

            // Render background
            final int bgIndex =
                    MainCanvas.frameCounter %
                        pageIndex.cells.length;

            final short bgSprite =
                    pageIndex.cells[bgIndex][
                        animIndex];

            Painter.drawSafe(
                    g,
                    bgSprite,
                    offsetX,
                    baseY,
                    animSwitch,
                    3);

            for (int i = 0; i < items.size(); i++) {

                final AnimationFrame item =
                        (AnimationFrame) items
                            .elementAt(i);

                Painter.drawSafe(
                        g,
                        pageIndex.offsets[
                                item.frameDelay],
                        item.offsetY,
                        item.offsetX,
                        0, 3);
            }

            // Render foreground
            final short fgSprite =
                    pageIndex.links[bgIndex][
                        animIndex];

            Painter.drawSafe(
                    g,
                    fgSprite,
                    offsetX,
                    baseY,
                    animSwitch,
                    3);

            for (int i = 0; i < items.size(); i++) {

                final AnimationFrame item =
                        (AnimationFrame) items
                            .elementAt(i);

                if (Util.abs(
                        Projectile.random
                            .nextInt(100))
                        < pageIndex.relativeWidth) {

                    final short v =
                            MainCanvas.frameCounter
                                % 2 == 0

                                ? pageIndex
                                    .starts[
                                            item.frameDelay]

                                : pageIndex
                                    .ends[
                                            item.frameDelay];

                    Painter.drawSafe(g, v,
                            item.offsetY,
                            item.offsetX,
                            0, 3);
                }
            }

            g.setColor(0xFF0000);
        }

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

            if (!this.currY.enabled) {

                if (this.offsetX >= Camera.x
                        && this.offsetX
                        <= Camera.x
                                + MainCanvas.viewWidth) {

                    Sound.play();
                }
            }

            this.currY.clearDirty();

            if (this.currY.enabled) {

                this.currY.enabled = false;

                if (this.currY.active2 && this.currY.visible
                        && this.currY.mode2 != 14
                        && this.currY.mode2 != 5) {

                    this.currY.active2 = false;
                }

                if (this.currY.state == 2) {

                    int y = this.currY.visible
                            ? TileMap.mapId
                            : this.currY.y;

                    if (y < 77 || y > 83) {

                        World
                            .getInstance()
                                .setFocus(offsetX,
                                         baseY);
                    }
                } else {

                    World.getInstance()
                        .setFocus(offsetX, baseY);
                }
            }

            this.enabled = false;
            this.currY.projectile = null;
            this.currY.isFrozen = false;
            this.currY.attackTarget = null;
            this.currY.selectedObject = null;
            this.currY.reset();
        }
    }
