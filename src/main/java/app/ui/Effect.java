/*
 * Short-lived animations: each factory method registers a new effect in the shared effects
 * collection. update advances the frame and removes the effect once its loops run out. paint draws
 * the current frame at a fixed point, or at a followed actor or sprite, and stops drawing once the
 * shared World.effectsPainted count is too high.
 */
package app.ui;

public final class Effect extends Component {

   private long lastTickTime = 0L;
   private Animation animation;
   private Actor followedActor;
   private int frameIndex;
   private AnimatedSprite followedSprite;
   private int posX;
   private int posY;
   /**
    * Passes left through the animation; each wrap of frameIndex costs one, and the effect is
    * removed at zero or below.
    */
   private short loops = 0;
   private int transform;


   /**
    * Animation ids are one-based, so animId 1 reads World.animations[0]; this effect plays once at
    * a fixed point.
    */
   public static void addSprite(int animId, int x, int y, int unused, int transform) {
      Effect entity = new Effect();
      entity.animation = World.animations[animId - 1];
      entity.posX = x;
      entity.posY = y;
      entity.loops = 1;
      entity.transform = transform;
      effects.addElement(entity);
   }

   public static void followActor(int animId, Actor actor, int lifetime) {
      Effect entity = new Effect();
      entity.animation = World.animations[animId - 1];
      entity.followedActor = actor;
      // The cast keeps only the low 16 bits, so lifetimes above 32767 wrap.
      entity.loops = (short)lifetime;
      effects.addElement(entity);
   }

   public static void addEffect(int animId, int x, int y, int lifetime) {
      Effect entity = new Effect();
      entity.animation = World.animations[animId - 1];
      entity.posX = x;
      entity.posY = y;
      entity.loops = (short)lifetime;
      effects.addElement(entity);
   }

   public static void followSprite(int animId, AnimatedSprite sprite, int lifetime) {
      Effect entity = new Effect();
      entity.animation = World.animations[animId - 1];
      entity.followedSprite = sprite;
      entity.loops = (short)lifetime;
      effects.addElement(entity);
   }

   @Override
   public final void paint(ScaledGraphics g) {
      if(ScaledGraphics.scale == 1) {
         ++World.effectsPainted;
      }

      // The counter grows only while the scale is 1; once it reaches 11, this and later effects
      // are not drawn.
      if(World.effectsPainted < 11) {
         if(this.followedSprite != null) {
            this.posX = this.followedSprite.x;
            this.posY = this.followedSprite.y + MainCanvas.followOffsetY;
         }

         // Checked after the sprite, so a followed actor wins when both are set.
         if(this.followedActor != null) {
            this.posX = this.followedActor.x;
            this.posY = this.followedActor.y + MainCanvas.followOffsetY;
         }

         int x = this.posX + this.animation.frames[this.frameIndex].frameDelay;
         int y = this.posY + this.animation.frames[this.frameIndex].offsetY;
         if(MainCanvas.onScreen(x, y)) {
            Painter.drawSafe(g, this.animation.frames[this.frameIndex].offsetX, x, y, this.transform, 3);
         }

      }
   }

   @Override
   public final void update() {
      // With 4 frames and loops 2, the fourth update wraps to frame 0 with one loop left, and the
      // eighth update removes the effect.
      ++this.frameIndex;
      if(this.frameIndex >= this.animation.frames.length) {
         --this.loops;
         if(this.loops <= 0) {
            effects.removeElement(this);
         } else {
            this.frameIndex = 0;
         }
      }

      // On every eleventh frameCounter value, an effect whose followed sprite is no longer in
      // World.sprites is removed; the shared empty sprite is exempt.
      if(MainCanvas.frameCounter % 11 == 0 && this.followedSprite != null && this.followedSprite != AnimatedSprite.emptySprite() && !World.sprites.contains(this.followedSprite)) {
         effects.removeElement(this);
      }

   }
}
