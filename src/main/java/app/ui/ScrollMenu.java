package app.ui;

import javax.microedition.lcdui.Image;

public final class ScrollMenu
{
  
  private static String[] strings;
  private boolean stepped;
  private boolean bitOffset;
  private static int savedPos;
  private boolean cooldown;
  private int[] history;
  private int selected;
  public int frameCounter;
  private ItemList items;
  private int height;
  private int rowHeight;
  private int momentum;
  private int velocity;
  private static int position;
  public int pageIndex;
  private int active5;
  public int viewTop;
  private int frames;
  private boolean atStart;
  private int maxTop;
  private static int[] offsets;
  private Callback emptyItem;
  public boolean dirty;
  public int selectedIndex;
  private Callback titleItem;
  private static Image activeLayer;
  private static Image anchorX;
  private boolean repeating;
  private static int bottomPage;
  private boolean[] visited;
  private Callback selectedItem;
  private static int row;
  private int countdown;
  private boolean wasScrolling;
  
  static
  {
    initStrings();
    anchorX = ImageUtil.loadImageFallback(strings[0]);
    activeLayer = ImageUtil.loadImageFallback(strings[1]);
  }
  
  public ScrollMenu()
  {
    this.emptyItem = new Callback(Labels.emptyLabel, "".length());
    this.titleItem = new Callback(Labels.titleLabel, "".length(), MainCanvas.screenWidth - 71, MainCanvas.screenHeight - BaseView.softKeyHeight + " ".length());
    this.selectedItem = null;
    this.history = new int["   ".length()];
  }
  
  public final void setItems(ItemList items, int type, int top)
  {
    setItems(items);
    this.pageIndex = type;
    this.viewTop = top;
    while (this.viewTop + this.height > MainCanvas.screenHeight) {
      this.viewTop -= "  ".length();
    }
  }
  
  public final void setItems(ItemList items, int type)
  {
    setItems(items);
    this.bitOffset = true;
  }
  
  public final void setItems(ItemList items)
  {
    if (this.dirty) {
      return;
    }
    this.atStart = false;
    this.stepped = (this.repeating = false);
    this.frameCounter = 0;
    if (items.size() == " ".length())
    {
      this.selectedIndex = 0;
      Callback item = (Callback)items.elementAt(0);
      if ((item != null) && (item.text.equals(Labels.backLabel)))
      {
        item.execute();
        this.dirty = false;
        
        MainCanvas.reset();
        return;
      }
    }
    Sound.play();
    this.visited = new boolean[items.size()];
    int i;
    for (i = 0; i < this.visited.length; i++) {
      this.visited[i] = false;
    }
    this.bitOffset = false;
    Navigator.lastEntry = null;
    
    Overlay.entries.removeAllElements();
    Overlay.pending = null;
    
    MainCanvas.reset();
    if (items.size() != 0)
    {
      this.items = items;
      this.rowHeight = 60;
      this.height = 60;
      for (i = 0; i < items.size(); i++)
      {
        Callback item;
        (item = (Callback)items.elementAt(i)).pressed = false;
        BitmapFont.menuFont.measureWidth(item.text);
        item.labels = BitmapFont.menuFont.wrapText(item.text, this.rowHeight - 10);
      }
      offsets = new int[items.size()];
      this.pageIndex = ((MainCanvas.screenWidth - items.size() * this.rowHeight) / "  ".length());
      if (this.pageIndex <= 0) {
        this.pageIndex = " ".length();
      }
      this.viewTop = (MainCanvas.screenHeight - this.height - (BaseView.softKeyHeight + " ".length()) - " ".length());
      if (MainCanvas.hasPointer) {
        this.viewTop -= "   ".length();
      }
      this.viewTop += 27;
      // every item starts below the screen and slides up
      for (i = 0; i < offsets.length; i++) {
        offsets[i] = MainCanvas.screenHeight;
      }
      this.dirty = true;
      this.selectedIndex = 0;
      if ((bottomPage = this.items.size() * this.rowHeight - MainCanvas.screenWidth) < 0) {
        bottomPage = "".length();
      }
      position = "".length();
      savedPos = "".length();
      row = 50;
      
      this.maxTop = (items.size() * this.rowHeight - " ".length());
      if (this.maxTop > MainCanvas.screenWidth - "  ".length()) {
        this.maxTop = (MainCanvas.screenWidth - "  ".length());
      }
      if (MainCanvas.hasPointer) {
        this.selectedIndex = (-" ".length());
      }
    }
  }
  
  public final void update()
  {
    int n;
    if ((this.momentum != 0) && (!this.cooldown))
    {
      position += this.momentum / 100;
      if (position < 0) {
        position = 0;
      } else if (position > bottomPage) {
        position = bottomPage;
      } else {
        savedPos = position;
      }
      this.momentum = (this.momentum * 9 / (0x16 ^ 0x1C));
      if ((this.momentum < (0x14 ^ 0x70)) && (this.momentum > -100)) {
        this.momentum = 0;
      }
    }
    if ((savedPos != position) && (!this.cooldown))
    {
      // ease the drawn offset towards the target position in steps of 1/16
      this.velocity = (position - savedPos << "  ".length());
      this.active5 += this.velocity;
      savedPos += this.active5 >> (0x4D ^ 0x49);
      this.active5 &= 15;
    }
    int n2;
    if (!this.atStart)
    {
      this.frameCounter += " ".length();
      for (n2 = 0; n2 < offsets.length; n2++) {
        if (offsets[n2] > this.viewTop)
        {
          if ((n = offsets[n2] - this.viewTop >> " ".length()) <= 0) {
            n = " ".length();
          }
          if (this.frameCounter > n2)
          {
            offsets[n2] -= n;
          }
        }
      }
      if (offsets[(offsets.length - " ".length())] <= this.viewTop) {
        this.frameCounter = 0;
      }
    }
    else
    {
      this.frameCounter += " ".length();
      for (n2 = 0; n2 < offsets.length; n2++) {
        if (offsets[n2] < MainCanvas.screenHeight)
        {
          if ((n = (MainCanvas.screenHeight - offsets[n2] >> " ".length()) + "  ".length()) <= 0) {
            n = " ".length();
          }
          if (this.frameCounter > n2)
          {
            offsets[n2] += n;
          }
        }
      }
      if (offsets[(offsets.length - " ".length())] >= MainCanvas.screenHeight)
      {
        this.frameCounter = 0;
        
        this.atStart = false;
        this.dirty = false;
        MainCanvas.reset();
        if (this.repeating)
        {
          MainCanvas.trail.head = null;
          Popup.current = null;
          if ((MainCanvas.activeSlot != null) && (MainCanvas.activeSlot.head != null)) {
            MainCanvas.activeSlot.head = null;
          }
        }
        else if (this.stepped)
        {
          MainCanvas.trail.head = null;
          if ((MainCanvas.activeSlot != null) && (MainCanvas.activeSlot.head != null)) {
            MainCanvas.activeSlot.head = null;
          }
          Callback item;
          if ((this.selectedIndex >= 0) && ((item = (Callback)this.items.elementAt(this.selectedIndex)) != null))
          {
            Sound.play();
            
            item.execute();
          }
        }
      }
    }
    if (row != 0)
    {
      row >>= " ".length();
      if (row < 0) {
        row = 0;
      }
    }
    if ((!isOutOfRange()) && (this.countdown > 0))
    {
      this.countdown -= " ".length();
      if (this.countdown == 0)
      {
        if ((this.selectedIndex >= 0) && (!this.visited[this.selectedIndex]))
        {
          this.atStart = (this.stepped = " ".length() != 0);
          MainCanvas.trail.head = null;
          return;
        }
        MainCanvas.reset();
        Callback item;
        if ((this.selectedIndex >= 0) && ((item = (Callback)this.items.elementAt(this.selectedIndex)) != null)) {
          item.execute();
        }
      }
    }
  }
  
  public final void paint(ScaledGraphics g)
  {
    if ((!Overlay.getInstance().hasCursor) || (!Overlay.getInstance().isBusy))
    {
      int i = -g.getOffsetX();
      int n = -g.getOffsetY();
      g.translate(i, n);
      g.translate(-savedPos, "".length());
      for (n = 0; n < this.items.size(); n++) {
        if (n == this.selectedIndex) {
          g.drawImage(activeLayer, this.pageIndex + n * this.rowHeight + " ".length(), offsets[n] + " ".length(), "".length());
        } else {
          g.drawImage(anchorX, this.pageIndex + n * this.rowHeight + " ".length(), offsets[n] + " ".length(), "".length());
        }
        Callback item = (Callback)this.items.elementAt(n);
        String[] array;
        if ((array = item.labels) == null) {
          array = new String[] { ((Callback)this.items.elementAt(n)).text };
        }
        i = offsets[n] + (this.height - array.length * 14) / "  ".length() + " ".length();
        for (int j = 0; j < array.length; j++) {
          if (n == this.selectedIndex) {
            BitmapFont.menuFont.drawText(g, array[j], this.pageIndex + n * this.rowHeight + this.rowHeight / "  ".length(), i + j * 14, "  ".length());
          } else if (item.enabled) {
            BitmapFont.defaultFont.drawText(g, array[j], this.pageIndex + n * this.rowHeight + this.rowHeight / "  ".length(), i + j * (0x71 ^ 0x7F), "  ".length());
          } else {
            BitmapFont.smallFont.drawText(g, array[j], this.pageIndex + n * this.rowHeight + this.rowHeight / "  ".length(), i + j * 14, "  ".length());
          }
        }
      }
      i = -g.getOffsetX();
      n = -g.getOffsetY();
      g.translate(i, n);
    }
  }
  
  private boolean isOutOfRange()
  {
    int n;
    if (((!this.atStart) && (offsets[(offsets.length - " ".length())] > this.viewTop)) || ((this.atStart) && (offsets[(offsets.length - " ".length())] < MainCanvas.screenHeight)))
    {
      n = " ".length();
    }
    else
    {
      n = "".length();
    }
    return (n & 0x1) != 0;
  }
  
  public final void handleInput()
  {
    if (((!Overlay.getInstance().hasCursor) || (!Overlay.getInstance().isBusy)) && (this.dirty) && (!isOutOfRange()))
    {
      int moved = "".length();
      if ((MainCanvas.keys["  ".length()]) || (MainCanvas.keys[0xB4 ^ 0xB0]))
      {
        moved = " ".length();
        this.selectedIndex -= " ".length();
        if (this.selectedIndex < 0) {
          this.selectedIndex = (this.items.size() - " ".length());
        }
      }
      else if ((MainCanvas.keys[0xB3 ^ 0xBB]) || (MainCanvas.keys[6]))
      {
        moved = " ".length();
        this.selectedIndex += " ".length();
        if (this.selectedIndex > this.items.size() - " ".length()) {
          this.selectedIndex = 0;
        }
      }
      else if (MainCanvas.keys[0x9A ^ 0x9F])
      {
        this.countdown = "  ".length();
      }
      else if ((MainCanvas.keys[12]) && (!Overlay.getInstance().isDisabled()))
      {
        if (isOutOfRange()) {
          return;
        }
        if (this.emptyItem.x <= 0) {
          this.countdown = "  ".length();
        }
        Sound.play();
      }
      else if ((!Overlay.getInstance().isDisabled()) && (!this.bitOffset) && ((MainCanvas.keys[13]) || (BaseView.isTapped(this.titleItem))))
      {
        if (isOutOfRange()) {
          return;
        }
        if (!this.repeating) {
          this.repeating = (" ".length() != 0);
        }
        this.atStart = (" ".length() != 0);
        
        Sound.play();
      }
      if (moved != 0)
      {
        position = (this.selectedIndex * this.rowHeight + this.rowHeight - MainCanvas.screenWidth / "  ".length());
        if (position > bottomPage) {
          position = bottomPage;
        }
        if (position < 0) {
          position = 0;
        }
        if ((this.selectedIndex == this.items.size() - " ".length()) || (this.selectedIndex == 0)) {
          savedPos = position;
        }
      }
      boolean mayClose = true;
      if ((MainCanvas.trail.head != null) && (MainCanvas.trail.head.flags) && (MainCanvas.containsPress(MainCanvas.trail.head.x, "".length(), MainCanvas.trail.head.y + "  ".length(), MainCanvas.trail.head.width)))
      {
        mayClose = false;
        MainCanvas.trail.head.onFocus();
      }
      // a tap outside the menu closes it
      if ((!this.bitOffset) && (MainCanvas.pointerUp) && (!MainCanvas.containsCursor(this.pageIndex, this.viewTop, this.maxTop, this.height)) && (!this.cooldown) && (!Overlay.getInstance().isDisabled()) && (mayClose))
      {
        if (!isOutOfRange())
        {
          this.frames = (this.selected = "".length());
          this.cooldown = false;
          MainCanvas.resetPointer();
          this.atStart = (" ".length() != 0);
          this.repeating = (" ".length() != 0);
          Sound.play();
        }
      }
      else
      {
        if (MainCanvas.pointerDown)
        {
          if ((!this.cooldown) && (MainCanvas.containsCursor(this.pageIndex, this.viewTop, this.maxTop, this.height)))
          {
            for (int j = 0; j < this.history.length; j++) {
              this.history[j] = MainCanvas.pointerX;
            }
            this.selected = MainCanvas.pointerX;
            this.cooldown = (" ".length() != 0);
            this.wasScrolling = (this.momentum != 0);
            this.momentum = 0;
          }
          else if (this.cooldown)
          {
            this.frames += " ".length();
            if ((this.frames > (0x79 ^ 0x7C)) && (this.selected == MainCanvas.pointerX) && (!this.wasScrolling))
            {
              this.selected = -1000;
              this.selectedIndex = ((position + MainCanvas.pointerX - this.pageIndex) / this.rowHeight);
            }
            int i = MainCanvas.pointerX - this.history["".length()];
            if ((i != 0) && (this.selectedIndex != -" ".length())) {
              this.selectedIndex = (-" ".length());
            }
            for (int j = this.history.length - " ".length(); j > 0; j--) {
              this.history[j] = this.history[(j - " ".length())];
            }
            this.history["".length()] = MainCanvas.pointerX;
            if ((position -= i) < 0) {
              position = 0;
            }
            if (position > bottomPage) {
              position = bottomPage;
            }
            if ((savedPos < 0) || (savedPos > bottomPage)) {
              i /= "  ".length();
            }
            savedPos -= i;
          }
        }
        if ((MainCanvas.pointerUp) && (this.cooldown))
        {
          int i = MainCanvas.pointerX - this.history["".length()];
          MainCanvas.pointerUp = ("".length() != 0);
          if ((Util.abs(i) < (0x1 ^ 0x15)) && (Util.abs(MainCanvas.pointerX - this.selected) < (0x1E ^ 0xA)) && (!this.wasScrolling))
          {
            // short tap on an item selects it
            this.momentum = 0;
            position = savedPos;
            this.selected = -1000;
            this.selectedIndex = ((position + MainCanvas.pointerX - this.pageIndex) / this.rowHeight);
            this.frames = 0;
            this.countdown = (0x64 ^ 0x6E);
          }
          else if ((this.selectedIndex != -" ".length()) && (this.frames > (0xA8 ^ 0xAD)))
          {
            this.frames = 0;
            this.countdown = " ".length();
          }
          else if ((this.selectedIndex == -" ".length()) && (!this.wasScrolling))
          {
            if (savedPos < 0) {
              position = 0;
            } else if (savedPos > bottomPage) {
              position = bottomPage;
            } else {
              // flick: movement over the last three samples
              int total = MainCanvas.pointerX - this.history["".length()] + (this.history["".length()] - this.history[" ".length()]) + (this.history[" ".length()] - this.history["  ".length()]);
              int dir;
              if (total > 10) {
                dir = 0xB7 ^ 0xBD;
              } else if (total < -10) {
                dir = -(0x87 ^ 0x8D);
              } else {
                dir = 0;
              }
              this.momentum = -dir * 100;
            }
          }
          this.cooldown = ("".length() != 0);
          this.frames = 0;
          MainCanvas.pointerUp = ("".length() != 0);
        }
        MainCanvas.clearKeys();
        MainCanvas.resetPointer();
      }
    }
  }
  
  private static void initStrings()
  {
    strings = new String["  ".length()];
    strings["".length()] = decode("", "");
    strings[" ".length()] = decode("", "");
  }
  
  private static String decode(String s, String key)
  {
    StringBuilder result = new StringBuilder();
    char[] keyChars = key.toCharArray();
    
    int j = "".length();
    char[] arrayOfChar;
    int i = (arrayOfChar = s.toCharArray()).length;
    for (int k = "".length(); k < i; k++)
    {
      char c = arrayOfChar[k];
      result.append((char)(c ^ keyChars[(j % keyChars.length)]));
      j++;
    }
    return result.toString();
  }
}
