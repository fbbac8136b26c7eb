/*
 * Names combinations of MIDP Graphics anchor bits for top, bottom and centred placement. It also
 * keeps a static frame counter. dispatch does nothing with its argument.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class Anchors {
   public static final int anchorTop = Graphics.TOP | Graphics.HCENTER;
   public static final int anchorTopRight = Graphics.TOP | Graphics.RIGHT;
   public static final int anchorBottom = Graphics.BOTTOM | Graphics.HCENTER;
   public static final int anchorBottomLeft = Graphics.BOTTOM | Graphics.LEFT;
   public static final int anchorBottomRight = Graphics.BOTTOM | Graphics.RIGHT;
   /**
    * Centres on both axes, so drawing with this anchor puts the midpoint of the image at the given
    * point.
    */
   public static final int defaultAnchor = Graphics.HCENTER | Graphics.VCENTER;
   public static int frameCount;

   public final void dispatch(Object target) {
   }
}
