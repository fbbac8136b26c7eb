/*
 * Shows a horizontal row of fixed-size menu items that slide up from the bottom of the screen one
 * after another, scroll sideways, and slide back down when closed. setItems opens the menu and
 * resets the shared scroll and slide state. update, paint and handleInput are then called each
 * frame: handleInput turns keys, taps, drags and flicks into a selection, a scroll target, a
 * countdown or a close request. update eases the drawn offset towards the target, animates the
 * slide, and runs the chosen item once its countdown ends or the menu has finished sliding out.
 * The scroll positions and item heights are static, so every instance shares them.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class ScrollMenu
{
  
  /**
   * Two entries filled by initStrings, which the static block needs before it loads the two item
   * images.
   */
  private static String[] strings;
  private boolean runOnClose;
  private boolean modal;
  /**
   * Horizontal offset actually used by paint; it lags behind scroll while easing and may go past 0
   * or maxScroll while dragging.
   */
  private static int drawnScroll;
  private boolean dragging;
  /**
   * The last three pointer x samples, newest first, used for drag deltas and flick speed.
   */
  private int[] pointerHistory;
  /**
   * x where the current drag began; set to -1000 once a hold or tap has chosen an item, so the
   * same press cannot choose again.
   */
  private int pressX;
  public int frameCounter;
  private ItemList items;
  private int height;
  private int itemWidth;
  /**
   * Coasting speed in pixels per frame times 100; update adds momentum/100 to scroll each frame.
   */
  private int momentum;
  private int velocity;
  private static int scroll;
  public int menuX;
  /**
   * Carries the fraction of a pixel, in sixteenths, that the easing step left over.
   */
  private int scrollRemainder;
  public int viewTop;
  private int holdFrames;
  private boolean closing;
  private int menuWidth;
  /**
   * Current top edge of each item, shared by all instances; each equals screenHeight when hidden
   * and viewTop when at rest.
   */
  private static int[] itemY;
  private Callback emptyItem;
  public boolean visible;
  public int selectedIndex;
  private Callback closeItem;
  private static Image selectedItemImage;
  private static Image itemImage;
  private boolean cancelled;
  private static int maxScroll;
  private boolean[] visited;
  private Callback selectedItem;
  private static int row;
  /**
   * Frames left before the selected item is activated; zero means nothing is pending.
   */
  private int countdown;
  private boolean wasScrolling;
  
  static
  {
    initStrings();
    itemImage = ImageUtil.loadImageFallback(strings[0]);
    selectedItemImage = ImageUtil.loadImageFallback(strings[1]);
  }
  
  public ScrollMenu()
  {
    // emptyItem's x is checked by the key-12 branch of handleInput before it arms the countdown.
    this.emptyItem = new Callback(Labels.emptyLabel, "".length());
    // Target that handleInput checks with BaseView.isTapped to cancel the menu when it is not
    // modal.
    this.closeItem = new Callback(Labels.titleLabel, "".length(), MainCanvas.screenWidth - 71, MainCanvas.screenHeight - BaseView.softKeyHeight + " ".length());
    this.selectedItem = null;
    this.pointerHistory = new int["   ".length()];
  }
  
  public final void setItems(ItemList items, int type, int top)
  {
    setItems(items);
    this.menuX = type;
    this.viewTop = top;
    // Lifts the menu two pixels at a time until its bottom fits on screen; height comes from
    // setItems and is 60 for a non-empty list.
    while (this.viewTop + this.height > MainCanvas.screenHeight) {
      this.viewTop -= "  ".length();
    }
  }
  
  public final void setItems(ItemList items, int type)
  {
    setItems(items);
    // Modal menus ignore the cancel key, the close target and taps outside the menu.
    this.modal = true;
  }
  
  public final void setItems(ItemList items)
  {
    // Opening while already shown does nothing, so the running animation is not restarted.
    if (this.visible) {
      return;
    }
    this.closing = false;
    this.runOnClose = (this.cancelled = false);
    this.frameCounter = 0;
    // A list holding only a back entry runs that entry straight away and never shows the menu.
    if (items.size() == " ".length())
    {
      this.selectedIndex = 0;
      Callback item = (Callback)items.elementAt(0);
      if ((item != null) && (item.text.equals(Labels.backLabel)))
      {
        item.execute();
        this.visible = false;
        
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
    this.modal = false;
    // Opening the menu clears the navigator's last entry and every pending overlay entry.
    Navigator.lastEntry = null;
    
    Overlay.entries.removeAllElements();
    Overlay.pending = null;
    
    MainCanvas.reset();
    // With an empty list the previous items stay in place and visible stays false.
    if (items.size() != 0)
    {
      this.items = items;
      this.itemWidth = 60;
      this.height = 60;
      for (i = 0; i < items.size(); i++)
      {
        Callback item;
        (item = (Callback)items.elementAt(i)).pressed = false;
        BitmapFont.menuFont.measureWidth(item.text);
        // Labels are wrapped to the item width minus 10, so the text keeps a margin inside the
        // 60-pixel cell.
        item.labels = BitmapFont.menuFont.wrapText(item.text, this.itemWidth - 10);
      }
      itemY = new int[items.size()];
      // Centres the row: with 3 items on a 240-wide screen, (240 - 180) / 2 = 30; rows wider than
      // the screen start at x = 1.
      this.menuX = ((MainCanvas.screenWidth - items.size() * this.itemWidth) / "  ".length());
      if (this.menuX <= 0) {
        this.menuX = " ".length();
      }
      // Example: screenHeight 320 and softKeyHeight 20 give 320 - 60 - 21 - 1 = 238, and the 27
      // added below makes 265.
      this.viewTop = (MainCanvas.screenHeight - this.height - (BaseView.softKeyHeight + " ".length()) - " ".length());
      if (MainCanvas.hasPointer) {
        this.viewTop -= "   ".length();
      }
      this.viewTop += 27;
      // every item starts below the screen and slides up
      for (i = 0; i < itemY.length; i++) {
        itemY[i] = MainCanvas.screenHeight;
      }
      this.visible = true;
      this.selectedIndex = 0;
      // How far the row can scroll: 6 items on a 240-wide screen give 360 - 240 = 120; a row that
      // fits gives 0.
      if ((maxScroll = this.items.size() * this.itemWidth - MainCanvas.screenWidth) < 0) {
        maxScroll = "".length();
      }
      scroll = "".length();
      drawnScroll = "".length();
      // update halves this each frame: 50, 25, 12, 6, 3, 1, 0.
      row = 50;
      
      // Width of the rectangle that counts as inside the menu for taps and drags, capped at two
      // pixels less than the screen.
      this.menuWidth = (items.size() * this.itemWidth - " ".length());
      if (this.menuWidth > MainCanvas.screenWidth - "  ".length()) {
        this.menuWidth = (MainCanvas.screenWidth - "  ".length());
      }
      if (MainCanvas.hasPointer) {
        // On pointer devices nothing is selected at first; -1 means no selection everywhere in
        // this class.
        this.selectedIndex = (-" ".length());
      }
    }
  }
  
  public final void update()
  {
    int step;
    if ((this.momentum != 0) && (!this.dragging))
    {
      // Coasting after a flick: momentum 1000 moves 10 px, then 900 moves 9 px, decaying by 9/10
      // each frame until below 100 in magnitude.
      scroll += this.momentum / 100;
      // When coasting hits an end, scroll is clamped and drawnScroll is left for the easing step
      // to bring in.
      if (scroll < 0) {
        scroll = 0;
      } else if (scroll > maxScroll) {
        scroll = maxScroll;
      } else {
        drawnScroll = scroll;
      }
      this.momentum = (this.momentum * 9 / (0x16 ^ 0x1C));
      if ((this.momentum < (0x14 ^ 0x70)) && (this.momentum > -100)) {
        this.momentum = 0;
      }
    }
    if ((drawnScroll != scroll) && (!this.dragging))
    {
      // ease the drawn offset towards the target position in steps of 1/16
      this.velocity = (scroll - drawnScroll << "  ".length());
      // Example: a gap of 10 gives 40 sixteenths, so drawnScroll moves 2 px and 8 sixteenths carry
      // to the next frame; negative gaps round the same way because >> and & 15 keep the sum
      // consistent.
      this.scrollRemainder += this.velocity;
      drawnScroll += this.scrollRemainder >> (0x4D ^ 0x49);
      this.scrollRemainder &= 15;
    }
    int index;
    if (!this.closing)
    {
      this.frameCounter += " ".length();
      for (index = 0; index < itemY.length; index++) {
        if (itemY[index] > this.viewTop)
        {
          // Each item drops half its remaining distance per frame, at least 1 px, so it never
          // overshoots; 55 px away moves 27, then 14, and so on.
          if ((step = itemY[index] - this.viewTop >> " ".length()) <= 0) {
            step = " ".length();
          }
          // Item n starts moving only after frame n, which staggers the items by one frame.
          if (this.frameCounter > index)
          {
            itemY[index] -= step;
          }
        }
      }
      // Restarting the counter once the row has landed lets the closing slide stagger the items
      // from the first frame again.
      if (itemY[(itemY.length - " ".length())] <= this.viewTop) {
        this.frameCounter = 0;
      }
    }
    else
    {
      this.frameCounter += " ".length();
      for (index = 0; index < itemY.length; index++) {
        if (itemY[index] < MainCanvas.screenHeight)
        {
          // Falls faster than it rose: half the distance to the bottom plus 2, so 55 px from the
          // bottom moves 29.
          if ((step = (MainCanvas.screenHeight - itemY[index] >> " ".length()) + "  ".length()) <= 0) {
            step = " ".length();
          }
          if (this.frameCounter > index)
          {
            itemY[index] += step;
          }
        }
      }
      // The last item starts last, so its reaching the bottom means every item is gone.
      if (itemY[(itemY.length - " ".length())] >= MainCanvas.screenHeight)
      {
        this.frameCounter = 0;
        
        this.closing = false;
        this.visible = false;
        MainCanvas.reset();
        // A cancelled close clears the trail head, the current popup and the active slot's head
        // without running anything.
        if (this.cancelled)
        {
          MainCanvas.trail.head = null;
          Popup.current = null;
          if ((MainCanvas.activeSlot != null) && (MainCanvas.activeSlot.head != null)) {
            MainCanvas.activeSlot.head = null;
          }
        }
        else if (this.runOnClose)
        {
          MainCanvas.trail.head = null;
          if ((MainCanvas.activeSlot != null) && (MainCanvas.activeSlot.head != null)) {
            MainCanvas.activeSlot.head = null;
          }
          Callback item;
          // A confirmed close runs the selected item only after the menu has fully slid away.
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
    // The countdown pauses while items are sliding, so a queued activation waits for the
    // animation.
    if ((!isSliding()) && (this.countdown > 0))
    {
      this.countdown -= " ".length();
      if (this.countdown == 0)
      {
        // An unvisited selection is closed out first with runOnClose, so it runs after sliding
        // out; otherwise the canvas is reset and the item runs right away.
        if ((this.selectedIndex >= 0) && (!this.visited[this.selectedIndex]))
        {
          this.closing = (this.runOnClose = " ".length() != 0);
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
    // Nothing is drawn while the overlay has a cursor and is busy.
    if ((!Overlay.getInstance().hasCursor) || (!Overlay.getInstance().isBusy))
    {
      // Resets translation to the origin, then shifts left by drawnScroll so only x depends on
      // scroll.
      int i = -g.getOffsetX();
      int n = -g.getOffsetY();
      g.translate(i, n);
      g.translate(-drawnScroll, "".length());
      for (n = 0; n < this.items.size(); n++) {
        if (n == this.selectedIndex) {
          g.drawImage(selectedItemImage, this.menuX + n * this.itemWidth + " ".length(), itemY[n] + " ".length(), "".length());
        } else {
          g.drawImage(itemImage, this.menuX + n * this.itemWidth + " ".length(), itemY[n] + " ".length(), "".length());
        }
        Callback item = (Callback)this.items.elementAt(n);
        String[] array;
        if ((array = item.labels) == null) {
          array = new String[] { ((Callback)this.items.elementAt(n)).text };
        }
        // Centres wrapped lines vertically at 14 px each: two lines in a 60-px item start (60 -
        // 28) / 2 + 1 = 17 px below its top.
        i = itemY[n] + (this.height - array.length * 14) / "  ".length() + " ".length();
        for (int j = 0; j < array.length; j++) {
          // Fonts: menuFont for the selection, defaultFont for enabled items, smallFont for
          // disabled ones.
          if (n == this.selectedIndex) {
            BitmapFont.menuFont.drawText(g, array[j], this.menuX + n * this.itemWidth + this.itemWidth / "  ".length(), i + j * 14, "  ".length());
          } else if (item.enabled) {
            BitmapFont.defaultFont.drawText(g, array[j], this.menuX + n * this.itemWidth + this.itemWidth / "  ".length(), i + j * (0x71 ^ 0x7F), "  ".length());
          } else {
            BitmapFont.smallFont.drawText(g, array[j], this.menuX + n * this.itemWidth + this.itemWidth / "  ".length(), i + j * 14, "  ".length());
          }
        }
      }
      // Restores translation to the origin so later drawing is not offset by the scroll.
      i = -g.getOffsetX();
      n = -g.getOffsetY();
      g.translate(i, n);
    }
  }
  
  private boolean isSliding()
  {
    int n;
    // Sliding means the last item is still rising to viewTop or, while closing, still above the
    // bottom edge.
    if (((!this.closing) && (itemY[(itemY.length - " ".length())] > this.viewTop)) || ((this.closing) && (itemY[(itemY.length - " ".length())] < MainCanvas.screenHeight)))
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
    // Input is ignored while hidden, while sliding, or while the overlay has a cursor and is busy.
    if (((!Overlay.getInstance().hasCursor) || (!Overlay.getInstance().isBusy)) && (this.visible) && (!isSliding()))
    {
      int moved = "".length();
      if ((MainCanvas.keys["  ".length()]) || (MainCanvas.keys[0xB4 ^ 0xB0]))
      {
        moved = " ".length();
        this.selectedIndex -= " ".length();
        if (this.selectedIndex < 0) {
          // Selection wraps: stepping back from 0 goes to the last item and stepping forward from
          // the last goes to 0.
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
        // Arms activation two unpaused frames later through update.
        this.countdown = "  ".length();
      }
      else if ((MainCanvas.keys[12]) && (!Overlay.getInstance().isDisabled()))
      {
        if (isSliding()) {
          return;
        }
        if (this.emptyItem.x <= 0) {
          this.countdown = "  ".length();
        }
        Sound.play();
      }
      else if ((!Overlay.getInstance().isDisabled()) && (!this.modal) && ((MainCanvas.keys[13]) || (BaseView.isTapped(this.closeItem))))
      {
        if (isSliding()) {
          return;
        }
        // Cancel close: update will clear state instead of running the selection.
        if (!this.cancelled) {
          this.cancelled = (" ".length() != 0);
        }
        this.closing = (" ".length() != 0);
        
        Sound.play();
      }
      if (moved != 0)
      {
        // Scrolls so the selected cell's right edge sits at mid-screen: index 3 on a 240-wide
        // screen gives 180 + 60 - 120 = 120, then clamped to 0..maxScroll.
        scroll = (this.selectedIndex * this.itemWidth + this.itemWidth - MainCanvas.screenWidth / "  ".length());
        if (scroll > maxScroll) {
          scroll = maxScroll;
        }
        if (scroll < 0) {
          scroll = 0;
        }
        // At either end the drawn offset jumps at once, so wrapping from last to first does not
        // ease across the whole row.
        if ((this.selectedIndex == this.items.size() - " ".length()) || (this.selectedIndex == 0)) {
          drawnScroll = scroll;
        }
      }
      boolean mayClose = true;
      // A press on the flagged trail head focuses it and stops this tap from closing the menu.
      if ((MainCanvas.trail.head != null) && (MainCanvas.trail.head.flags) && (MainCanvas.containsPress(MainCanvas.trail.head.x, "".length(), MainCanvas.trail.head.y + "  ".length(), MainCanvas.trail.head.width)))
      {
        mayClose = false;
        MainCanvas.trail.head.onFocus();
      }
      // a tap outside the menu closes it
      if ((!this.modal) && (MainCanvas.pointerUp) && (!MainCanvas.containsCursor(this.menuX, this.viewTop, this.menuWidth, this.height)) && (!this.dragging) && (!Overlay.getInstance().isDisabled()) && (mayClose))
      {
        if (!isSliding())
        {
          this.holdFrames = (this.pressX = "".length());
          this.dragging = false;
          MainCanvas.resetPointer();
          this.closing = (" ".length() != 0);
          this.cancelled = (" ".length() != 0);
          Sound.play();
        }
      }
      else
      {
        if (MainCanvas.pointerDown)
        {
          if ((!this.dragging) && (MainCanvas.containsCursor(this.menuX, this.viewTop, this.menuWidth, this.height)))
          {
            // Filling the history with the press position makes the first drag deltas zero.
            for (int j = 0; j < this.pointerHistory.length; j++) {
              this.pointerHistory[j] = MainCanvas.pointerX;
            }
            this.pressX = MainCanvas.pointerX;
            this.dragging = (" ".length() != 0);
            // A press that stops coasting is remembered so that it is not taken as a tap.
            this.wasScrolling = (this.momentum != 0);
            this.momentum = 0;
          }
          else if (this.dragging)
          {
            this.holdFrames += " ".length();
            // Holding still for more than 5 frames picks the item under the pointer: scroll 120,
            // pointerX 100, menuX 1 gives (120 + 99) / 60 = 3.
            if ((this.holdFrames > (0x79 ^ 0x7C)) && (this.pressX == MainCanvas.pointerX) && (!this.wasScrolling))
            {
              this.pressX = -1000;
              this.selectedIndex = ((scroll + MainCanvas.pointerX - this.menuX) / this.itemWidth);
            }
            int i = MainCanvas.pointerX - this.pointerHistory["".length()];
            // Any movement since the last sample drops the selection.
            if ((i != 0) && (this.selectedIndex != -" ".length())) {
              this.selectedIndex = (-" ".length());
            }
            for (int j = this.pointerHistory.length - " ".length(); j > 0; j--) {
              this.pointerHistory[j] = this.pointerHistory[(j - " ".length())];
            }
            this.pointerHistory["".length()] = MainCanvas.pointerX;
            // scroll follows the finger but stays clamped; drawnScroll follows too, at half speed
            // past either end.
            if ((scroll -= i) < 0) {
              scroll = 0;
            }
            if (scroll > maxScroll) {
              scroll = maxScroll;
            }
            if ((drawnScroll < 0) || (drawnScroll > maxScroll)) {
              i /= "  ".length();
            }
            drawnScroll -= i;
          }
        }
        if ((MainCanvas.pointerUp) && (this.dragging))
        {
          int i = MainCanvas.pointerX - this.pointerHistory["".length()];
          MainCanvas.pointerUp = ("".length() != 0);
          // A release that moved under 20 px since the last sample and under 20 px since the press
          // counts as a tap, unless it only stopped coasting.
          if ((Util.abs(i) < (0x1 ^ 0x15)) && (Util.abs(MainCanvas.pointerX - this.pressX) < (0x1E ^ 0xA)) && (!this.wasScrolling))
          {
            // short tap on an item selects it
            this.momentum = 0;
            scroll = drawnScroll;
            this.pressX = -1000;
            this.selectedIndex = ((scroll + MainCanvas.pointerX - this.menuX) / this.itemWidth);
            this.holdFrames = 0;
            // The tapped item stays highlighted for 10 frames before update runs it.
            this.countdown = (0x64 ^ 0x6E);
          }
          else if ((this.selectedIndex != -" ".length()) && (this.holdFrames > (0xA8 ^ 0xAD)))
          {
            this.holdFrames = 0;
            this.countdown = " ".length();
          }
          else if ((this.selectedIndex == -" ".length()) && (!this.wasScrolling))
          {
            // Released past an end: scroll snaps back in range and easing pulls drawnScroll after
            // it.
            if (drawnScroll < 0) {
              scroll = 0;
            } else if (drawnScroll > maxScroll) {
              scroll = maxScroll;
            } else {
              // flick: movement over the last three samples
              int total = MainCanvas.pointerX - this.pointerHistory["".length()] + (this.pointerHistory["".length()] - this.pointerHistory[" ".length()]) + (this.pointerHistory[" ".length()] - this.pointerHistory["  ".length()]);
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
          this.dragging = ("".length() != 0);
          this.holdFrames = 0;
          MainCanvas.pointerUp = ("".length() != 0);
        }
        // Keys and pointer state are cleared after each handled frame so one press is not
        // processed twice.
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
    // XORs each character of s with key, reusing key from its start when it runs out; an empty key
    // with non-empty s throws ArithmeticException from the modulo.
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
