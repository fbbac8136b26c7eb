/*
 * Holds one collection entry for display: its fields, a wrapped and scrollable TextBox description
 * built from its tokens, and short sparkle animations drawn over it. setLevel and setPriority
 * rebuild the description, because the access label of each token depends on level and interval.
 * setProgress only changes current and goal, which drawSparkles compares on each call. Sparkle
 * cells live in a list owned by the item and are removed as they finish. Text fragments come from
 * a static table that the static initializer fills before any instance is built.
 */
package app.ui;

public final class CollectionItem
{
  public Token[] tokens;
  public TextBox description;
  public byte kind;
  public byte current;
  public byte goal;
  public byte level;
  public byte interval;
  public int size;
  public String name;
  public int id;
  int cycle;
  public int frameId;
  public AnimatedSprite sprite;
  public ModelReference model;
  public String caption;
  public byte direction;
  long nextModelLoad;
  /**
   * Pending Cell animations. For each cell, width is a start delay counted in calls and height
   * counts up toward it.
   */
  private ItemList sparkles;
  
  /**
   * The description is rebuilt because tagged tokens compare level with their tag.
   */
  public final void setLevel(byte level)
  {
    this.level = level;
    buildDescription();
  }
  
  /**
   * The value is stored in interval, which buildDescription tests for zero, so the description is
   * rebuilt here.
   */
  public final void setPriority(byte priority)
  {
    this.interval = priority;
    buildDescription();
  }
  
  /**
   * Linear scan that returns the first item whose id matches. A null list, null entries and no
   * match all give null.
   */
  public static CollectionItem findById(ItemList list, int id)
  {
    if (list != null) {
      for (int i = 0; i < list.size(); i++)
      {
        CollectionItem item = (CollectionItem)list.elementAt(i);
        if ((item != null) && 
          (item.id == id)) {
          return item;
        }
      }
    }
    return null;
  }
  
  int[] poseCycle = { 0, 0, 0, 0, 0, 1, 1, 1, 1, 1 };
  
  public CollectionItem() {
    this.cycle = 0;
    // Uses the static table, which the class's static initializer has already filled.
    this.sparkles = new ItemList(strings[0]);
  }
  


  public final void drawSparkles(ScaledGraphics g, int offsetX, int offsetY)
  {

    int progress = (current - goal);
    int capacity = sparkles.size();


    // A new burst starts only when current equals goal and the previous burst has fully drained.
    if (progress == 0 && capacity == 0)
    {
      int rnd = Util.randomInRange(1, 5);
      for (int j = 0; j < rnd; j++)
      {
        Cell cell = new Cell();
        cell.x = Util.randomInRange(5, 25);
        cell.y = Util.randomInRange(5, 25);
        // The delay grows with j, so cells start staggered, and cell 0 always starts at once.
        cell.width = (j * Util.randomInRange(0, 8));
        cell.height = 0;
        cell.span = -1;
        sparkles.addElement(cell);
      }
    }
    


    for (int i = 0; i < sparkles.size(); i++)
    {
      Cell cell = (Cell)sparkles.elementAt(i);
      if (cell != null)
      {
        if (cell.height < cell.width)
        {
          cell.height += 1;
        }
        
        if (cell.height >= cell.width)
        {
          // The tile index comes from the shared frame counter, not from the cell. With cellCount
          // 4 it runs from 0 to 4, one step every three frames, and the extra value 4 marks the
          // cell as done.
          cell.span = (((MainCanvas.frameCounter / 3) % (ItemBrowser.smallIcons.cellCount + 1)));
          
          if (cell.span >= ItemBrowser.smallIcons.cellCount)
          {
            sparkles.removeElementAt(i);
            // Step back so the element shifted into slot i is not skipped.
            i--;
          }
          else
          {
            ItemBrowser.smallIcons.drawTile(cell.span, offsetX + cell.x, offsetY + cell.y, 0, 3, g);
          }
        }
      }
    }
  }
  
  /**
   * The description is not rebuilt here; only drawSparkles reads these two values.
   */
  public final void setProgress(byte first, byte second)
  {
    this.current = first;
    this.goal = second;
  }
  
  private static String[] strings;
  

  private static void initStrings()
  {
    strings = new String[17];
    strings[0] = decode("", "");
    strings[1] = decode("", "");
    strings[2] = decode("", "");
    strings[3] = decode("", "");
    strings[4] = decode("", "");
    strings[5] = decode("", "");
    strings[6] = decode("", "");
    strings[7] = decode("", "");
    strings[8] = decode("", "");
    strings[9] = decode("", "");
    
    strings[10] = decode("", "");
    strings[11] = decode("", "");
    strings[12] = decode("", "");
    strings[13] = decode("", "");
    
    strings[14] = decode("", "");
    strings[15] = decode("", "");
    strings[16] = decode("", "");
  }
  
  // XOR-decodes the source with a repeating key
  private static String decode(String source, String key) {
    StringBuilder result = new StringBuilder();
    char[] keyArr = key.toCharArray();
    char[] sourceArr = source.toCharArray();
    int i = 0;
    
    // The key index wraps, so with a 3-char key, source index 5 uses key[2]. A non-empty source
    // needs a non-empty key, or the modulo throws ArithmeticException.
    for (int c = sourceArr.length; i < c; i++) {
      result.append((char)(sourceArr[i] ^ keyArr[(i % keyArr.length)]));
    }
    return result.toString();
  }
  
  /**
   * Puts the name after the leading fragments, then lists tokens in groups by tag 0, 1, 2 and so
   * on, each group under a heading, and finally fits the text into the detail panel.
   */
  public final void buildDescription()
  {
    this.description = new TextBox();
    String text = strings[1];
    text = text + strings[2];
    text = text + this.name;
    text = text + strings[3];
    

    if (this.tokens != null)
    {
      // one group per tag value, until no token carries the next tag
      int type = 0;
      while (true)
      {


        int count = 0;
        
        for (int l = 0; l < this.tokens.length; l++)
        {
          if ((!this.tokens[l].describe().equals(strings[4])) && (type == this.tokens[l].tag)) {
            count++;
            break;
          }
        }
        

        // Grouping stops at the first tag with no listed token, so with tags 0, 1 and 3 the tag-3
        // tokens never appear.
        if (count == 0)
        {
          break;
        }


        // Tag 0 uses the height text. Later groups use the size text plus the tag number.
        if (type == 0)
        {

          text = text + strings[5] + Texts.height + strings[6];
        }
        else
        {
          text = text + strings[7] + Texts.size + strings[8] + type + strings[9];
        }
        



        String accessStr;
        






        for (int l = 0; l < this.tokens.length; l++)
        {




          String itemDesc = this.tokens[l].describe();
          if ((!itemDesc.equals(strings[10])) && (type == this.tokens[l].tag))
          {

            accessStr = strings[11];
            
            // Order of the access labels: level 0 wins for every token. Otherwise untagged tokens
            // keep the default, and tagged tokens get one label when interval is 0 and another
            // when level is below the tag.
            if (this.level == 0)
            {
              accessStr = strings[12];
            }
            else if (this.tokens[l].tag != 0)
            {

              if (this.interval == 0)
              {

                accessStr = strings[13];
              }
              else if (this.level < this.tokens[l].tag)
              {

                accessStr = strings[14];
              }
            }
            

            text = text + strings[15] + accessStr + strings[16] + itemDesc;
          }
        }
        

        if (count != 0)
        {
          type++;
        }
      }
    }
    this.description.width = ItemBrowser.detailWidth;
    this.description.x = ItemBrowser.detailX;
    this.description.text = BitmapFont.defaultFont.wrapText(text, this.description.width - 8);
    this.description.currY = 10000000;
    this.description.label = null;
    // Each wrapped line is 12 pixels. For example, 20 lines give 240, and with detailHeight 200
    // maxScroll is 40; it is clamped to 0 when the text fits.
    this.description.contentHeight = (this.description.text.length * 12);
    this.description.y = ItemBrowser.detailY;
    this.description.padding = 10;
    this.description.maxScroll = (this.description.contentHeight - ItemBrowser.detailHeight);
    if (this.description.maxScroll < 0) {
      this.description.maxScroll = 0;
    }
  }
  
  static {
    initStrings();
  }
}
