package app.ui;

public final class Effect extends Component {

   private long lastTickTime = 0L;
   private Animation layer;
   private Actor columnStart;
   private int frameIndex;
   private AnimatedSprite frame;
   private int posX;
   private int posY;
   private short loops = 0;
   private int zIndex;


   public static void addSprite(int animId, int x, int y, int unused, int depth) {
      Effect entity = new Effect();
      entity.layer = World.animations[animId - 1];
      entity.posX = x;
      entity.posY = y;
      entity.loops = 1;
      entity.zIndex = depth;
      children.addElement(entity);
   }

   public static void addAnchor(int animId, Actor anchor, int lifetime) {
      Effect entity = new Effect();
      entity.layer = World.animations[animId - 1];
      entity.columnStart = anchor;
      entity.loops = (short)lifetime;
      children.addElement(entity);
   }

   public static void addEffect(int animId, int x, int y, int lifetime) {
      Effect entity = new Effect();
      entity.layer = World.animations[animId - 1];
      entity.posX = x;
      entity.posY = y;
      entity.loops = (short)lifetime;
      children.addElement(entity);
   }

   public static void addFrame(int animId, AnimatedSprite frameRef, int lifetime) {
      Effect entity = new Effect();
      entity.layer = World.animations[animId - 1];
      entity.frame = frameRef;
      entity.loops = (short)lifetime;
      children.addElement(entity);
   }

   @Override
   public final void paint(ScaledGraphics g) {
      if(ScaledGraphics.scale == 1) {
         ++World.tickCount;
      }

      if(World.tickCount < 11) {
         if(this.frame != null) {
            this.posX = this.frame.x;
            this.posY = this.frame.y + MainCanvas.columnGap;
         }

         if(this.columnStart != null) {
            this.posX = this.columnStart.x;
            this.posY = this.columnStart.y + MainCanvas.columnGap;
         }

         int x = this.posX + this.layer.frames[this.frameIndex].frameDelay;
         int y = this.posY + this.layer.frames[this.frameIndex].offsetY;
         if(MainCanvas.onScreen(x, y)) {
            Painter.drawSafe(g, this.layer.frames[this.frameIndex].offsetX, x, y, this.zIndex, 3);
         }

      }
   }

   @Override
   public final void update() {
      ++this.frameIndex;
      if(this.frameIndex >= this.layer.frames.length) {
         --this.loops;
         if(this.loops <= 0) {
            children.removeElement(this);
         } else {
            this.frameIndex = 0;
         }
      }

      if(MainCanvas.frameCounter % 11 == 0 && this.frame != null && this.frame != AnimatedSprite.emptySprite() && !World.sprites.contains(this.frame)) {
         children.removeElement(this);
      }

   }
}
