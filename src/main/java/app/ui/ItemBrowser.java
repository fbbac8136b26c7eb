/*
 * Shows a paged collection browser drawn over the world view: a five-cell carousel of items, a
 * detail box with a scrollable description, a level bar and an owned-items progress bar. setItems
 * installs the full list and rebuilds a filtered subset holding the entries whose direction is 1.
 * refreshCells copies the ids for the current page into cellItems, and update, paint and the input
 * handlers then look each item up again by id in whichever list showAll selects. update grows the
 * detail box, picks the selected item and sizes both bars; handleInput turns pointer and key
 * events into cell moves, page turns, text scrolling and three button actions. Most layout and
 * image state is static and is set by the constructor, so getInstance must have run before
 * painting.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class ItemBrowser extends BaseView
{
	private static int panelWidth;
	/**
	 * Current page, counted from 1; cell i shows list entry (page - 1) * 5 + i.
	 */
	private int page;
	private static int[][] cellPositions;
	private static Image toggleImage;
	private static Image cursorImage;
	/**
	 * Width in pixels of the visible part of the progress bar's fill image, derived in update from
	 * ownedCount against the full list size.
	 */
	private int pageBarWidth;
	private static Image button1Image;
	private static Image lockedImage;
	private static Image nextPageImage;
	/**
	 * Pixel height of the level bar fill, derived in update from the selected item's current value
	 * against its goal.
	 */
	private int levelBarHeight;
	// item ids shown in the five cells of the current page, -1 for an empty cell
	private static int[] cellItems;
	private static Image prevPageImage;
	private static Image detailFrameImage;
	private static ItemBrowser instance;
	/**
	 * Vertical offset (zero or negative) that makes the cursor and the selected cell bob; driven
	 * by update.
	 */
	private int cursorBounce;
	private static Image pageBarFill;
	private static Image button0Image;
	private static int previewY;
	/**
	 * Pointer Y at the previous drag step; 0 means no drag is in progress, so the next press only
	 * records a starting point.
	 */
	private int lastDragY;
	private static int[][] arrowPositions;
	private static Image backgroundImage;
	private static TileStrip itemSprites;
	private static int buttonY;
	/**
	 * Animated height of the detail box; setting it to 0 collapses the box, and update grows it
	 * back toward 80.
	 */
	public static int detailHeight;
	private static int[] buttonX;
	private static Image button2Image;
	/**
	 * Selected cell, 0 to 4, indexing cellItems and cellPositions.
	 */
	private int cellIndex = 0;
	public static int detailX;
	public static int detailWidth;
	private static Image levelBarBackground;
	public static ItemList filteredItems;
	private static Image pageBarBackground;
	public static int detailY;
	private static int panelY;
	private CollectionItem selectedItem;
	private static TileStrip emptySlotSprites;
	private int dragDelta = 0;
	private static int panelX;
	public static TileStrip smallIcons;
	private int pageCount;
	public static ItemList allItems;
	private static int ownedCount;
	/**
	 * Scroll offset of the description text in pixels, kept between 0 and the description's
	 * maxScroll.
	 */
	private static int textScroll;
	private static Image levelBarFill;
	private static Image[] categoryImages;
	/**
	 * When true the cells page through allItems, otherwise through filteredItems.
	 */
	private static boolean showAll;
	private static int previewX;
	private static int panelHeight;
	private int levelBarBottom;
	private static String[] strings;
	/**
	 * Per-button press offsets: 1 shifts a button's image down one pixel while pressed, 0 draws it
	 * in place.
	 */
	private static int[] buttonOffsets;
	private int[] arrowOffsets;

	static {
		initStrings();
		buttonX = new int[0];
		buttonOffsets = new int[0];
		cellItems = new int[] { -2, -1, 0, 1, 2 };
	}

	/**
	 * Maps the current page onto the five cells. For example, page 2 of a 7-item list gives start
	 * 5 and end 10: entries 5 and 6 fill cells 0 and 1, and cells 2 to 4 get -1 because those
	 * indexes are past the list size.
	 */
	private void refreshCells() {
		ItemList list = filteredItems;
		if (showAll) {
			list = allItems;
		}
		int start;
		int end = (start = (page - 1) * 5) + 5;
		for (int index = start; index < end; index++) {
			if (index >= list.size()) {
				cellItems[index - start] = -1;
			} else {
				CollectionItem item;
				if ((item = (CollectionItem) list.elementAt(index)) != null) {
					cellItems[index - start] = item.id;
				}
			}
		}
		// Clears the pointer state so the tap that caused the refresh does not also act on the new
		// cells.
		MainCanvas.resetPointer();
	}

	/**
	 * Lazily creates the single instance; the first call runs the constructor, which loads every
	 * image and computes the layout.
	 */
	public static ItemBrowser getInstance()
	{
		if (instance == null)
		{
			instance = new ItemBrowser();
		}

		return instance;
	}

	@Override
	public final void update()
	{
		try {
			// Grow the detail box until it reaches its full height
			if (detailHeight < 80 && (detailHeight += 4) > 80) {
				detailHeight = 80;
			}

			// Get the active item frame
			selectedItem = CollectionItem.findById(filteredItems, cellItems[cellIndex]);
			if (showAll) {
				selectedItem = CollectionItem.findById(allItems, cellItems[cellIndex]);
			}
			WorldScreen.getInstance().update();

			// Let the cursor bob above the selected cell
			if (MainCanvas.frameCounter % 10 < 6) {
				if (MainCanvas.frameCounter % 2 == 0) {
					cursorBounce -= 1;
				}
			} else {
				cursorBounce = 0;
			}

			if (selectedItem != null) {
				// Worked example: current 3 of goal 10 gives 30, and with a 40-pixel fill image
				// the bar shows 12 pixels; 5 owned of 20 items gives 25 percent of the progress
				// bar's fill width.
				int percent = selectedItem.current * 100 / selectedItem.goal;
				levelBarHeight = percent * levelBarFill.getHeight() / 100;
				percent = ownedCount * 100 / allItems.size();
				pageBarWidth = percent * pageBarFill.getWidth() / 100;
			}
		}
		catch (Exception ex) {
			System.out.println(strings[23] + ex.toString());
		}
	}

	/**
	 * Moves the text 12 pixels per step, up for a negative direction, then clamps. From 30 with a
	 * maxScroll of 36, a step of 1 gives 42, which clamps to 36.
	 */
	private void scrollText(int direction) {
		if ((textScroll += direction * 12) < 0) {
			textScroll = 0;
		}
		if (selectedItem != null && selectedItem.description != null && textScroll > selectedItem.description.maxScroll) {
			textScroll = selectedItem.description.maxScroll;
		}
	}

	@Override
	public final void handleInput()
	{
		// Input is ignored while loading, and pointer handling is skipped while a popup or overlay
		// is showing.
		if (!Flags.loading) {
			if (MainCanvas.hasPointer && !Popup.getInstance().visible && OverlayState.current == null) {
				// Whenever the pointer is not released, every button and arrow returns to its
				// resting position.
				if (!MainCanvas.pointerUp) {
					buttonOffsets[0] = 0;
					buttonOffsets[1] = 0;
					buttonOffsets[2] = 0;
					arrowOffsets[0] = 0;
					arrowOffsets[1] = 0;
				}
				else {
					// Check if one of the cells was tapped
					for (int i = 0; i < 5; i++) {
						// Each cell has a 30 by 30 hit box; tapping a different cell selects it
						// and collapses the detail box so it reopens.
						if (MainCanvas.containsCursor(cellPositions[i][0], cellPositions[i][1], 30, 30)
								&& MainCanvas.pointerUp && MainCanvas.tapped && i != cellIndex) {
							cellIndex = i;
							detailHeight = 0;
						}
					}
					// ...the previous page arrow was tapped
					if (MainCanvas.containsCursor(arrowPositions[0][0] - 5, arrowPositions[0][1] - 5, 20, 20)) {
						if (MainCanvas.pointerDown) {
							arrowOffsets[0] = 1;
						}
						if (MainCanvas.pointerUp && MainCanvas.tapped) {
							turnPage(0);
							arrowOffsets[0] = 0;
						}
					}
					// ...the next page arrow was tapped
					if (MainCanvas.containsCursor(arrowPositions[2][0] - 5, arrowPositions[2][1] - 5, 20, 20)) {
						if (MainCanvas.pointerDown) {
							arrowOffsets[1] = 1;
						}
						if (MainCanvas.pointerUp && MainCanvas.tapped) {
							turnPage(1);
							arrowOffsets[1] = 0;
						}
					}
					// ...one of the buttons was tapped
					for (int i = 0; i < buttonX.length; i++) {
						if (MainCanvas.containsCursor(buttonX[i] - 5, buttonY - 5, 20, 20)) {
							if (MainCanvas.pointerDown) {
								buttonOffsets[i] = 1;
							}
							if (MainCanvas.pointerUp && MainCanvas.tapped) {
								onAction(i);
								buttonOffsets[i] = 0;
							}
						}
					}
				}

				// Dragging inside the detail box scrolls its text
				if (MainCanvas.containsCursor(detailX, 0, detailWidth, detailY + detailHeight)) {
					if (MainCanvas.pointerDown) {
						if (lastDragY == 0) {
							lastDragY = MainCanvas.pointerY;
						}
						// Delta is the previous Y minus the current one, so moving the pointer up
						// scrolls the text forward.
						dragDelta = lastDragY - MainCanvas.pointerY;
						if (dragDelta != 0) {
							textScroll += dragDelta;
							lastDragY = MainCanvas.pointerY;
						}
						if (textScroll < 0) {
							textScroll = 0;
						}
						if (selectedItem != null && selectedItem.description != null && textScroll > selectedItem.description.maxScroll) {
							textScroll = selectedItem.description.maxScroll;
						}
					}
					else {
						lastDragY = 0;
						lastDragY = 0;
					}
				}
			}

			// Keys 8 and 2 scroll the description, keys 4 and 6 move the selection, and keys 12, 5
			// and 13 trigger actions 0, 1 and 2; all key flags are cleared afterwards by
			// clearKeys.
			if (MainCanvas.keys[8]) {
				MainCanvas.keys[8] = false;
				scrollText(1);
			}
			if (MainCanvas.keys[2]) {
				MainCanvas.keys[2] = false;
				scrollText(-1);
			}
			if (MainCanvas.keys[4]) {
				MainCanvas.keys[4] = false;
				moveCell(1);
			}
			if (MainCanvas.keys[6]) {
				MainCanvas.keys[6] = false;
				moveCell(0);
			}
			if (MainCanvas.keys[12]) {
				MainCanvas.keys[12] = false;
				onAction(0);
			}
			if (MainCanvas.keys[5]) {
				MainCanvas.keys[5] = false;
				onAction(1);
			}
			if (MainCanvas.keys[13]) {
				onAction(2);
			}
			MainCanvas.clearKeys();
		}
	}

	/**
	 * Installs a new full list and starts in show-all mode on page 1 with the centre cell
	 * selected. refreshEntries rebuilds the filtered list before the cells are filled. The page
	 * count rounds up, so 12 items give 12 / 5 + 1 = 3 pages.
	 */
	public final void setItems(final ItemList itemList, final int count, final int orientation) {
		allItems = itemList;
		ownedCount = count;
		page = 1;
		cellIndex = 2;
		showAll = true;
		refreshEntries();
		refreshCells();
		if (showAll) {
			pageCount = itemList.size() / 5 + (itemList.size() % 5 > 0 ? 1 : 0);
		} else {
			pageCount = filteredItems.size() / 5 + (filteredItems.size() % 5 > 0 ? 1 : 0);
		}
	}

	// Moves the selection one cell, crossing into the neighbouring page at the edges
	private void moveCell(final int direction) {
		int cell = cellIndex;
		int newPage = page;
		if (direction == 0) {
			cell++;
		} else {
			cell--;
		}
		if (cell >= cellItems.length) {
			if (page < pageCount) {
				cell = 0;
				newPage++;
			} else {
				cell = cellItems.length - 1;
			}
		}
		if (cell < 0) {
			if (page > 1) {
				cell = cellItems.length - 1;
				newPage--;
			} else {
				cell = 0;
			}
		}
		// A new selection restarts the description at the top and collapses the detail box.
		if (cell != cellIndex) {
			cellIndex = cell;
			textScroll = 0;
			detailHeight = 0;
		}
		if (newPage != page) {
			page = newPage;
			refreshCells();
		}
	}

	public static void setOwnedCount(final int count, final int n2) {
		ownedCount = count;
	}

	/**
	 * Flags the world screen as having an open sub-view before the base view is shown.
	 */
	@Override
	public final void show()
	{
		WorldScreen.subViewOpen = true;

		super.show();
	}

	/**
	 * Sets the static layout for the whole class. The panel is 200 by 219 and centred with an
	 * extra 40 pixels of width, so panelX is centerX - 120 and the detail box starts at panelX +
	 * 119.
	 */
	public ItemBrowser() {
		lastDragY = 0;
		showAll = true;
		Image itemSheet = ImageUtil.loadImageFallback(strings[0]);
		Image emptySheet = ImageUtil.loadImageFallback(strings[1]);
		Image iconSheet = ImageUtil.loadImageFallback(strings[2]);
		itemSprites = new TileStrip(itemSheet, 28, 28);
		emptySlotSprites = new TileStrip(emptySheet, 30, 30);
		smallIcons = new TileStrip(iconSheet, 11, 11);
		backgroundImage = ImageUtil.loadImageFallback(strings[3]);
		prevPageImage = ImageUtil.loadImageFallback(strings[4]);
		nextPageImage = ImageUtil.loadImageFallback(strings[5]);
		detailFrameImage = ImageUtil.loadImageFallback(strings[6]);
		cursorImage = ImageUtil.loadImageFallback(strings[7]);
		lockedImage = ImageUtil.loadImageFallback(strings[8]);
		button1Image = ImageUtil.loadImageFallback(strings[9]);
		categoryImages = new Image[7];
		for (int i = 0; i < 7; i++) {
			// Category images i = 0 to 6 are loaded with the numbers 7 to 13 inserted between two
			// table strings.
			categoryImages[i] = ImageUtil.loadImageFallback(strings[10] + (i + 7) + strings[11]);
		}
		toggleImage = ImageUtil.loadImageFallback(strings[12]);
		button2Image = ImageUtil.loadImageFallback(strings[13]);
		button0Image = ImageUtil.loadImageFallback(strings[14]);
		detailFrameImage = ImageUtil.loadImageFallback(strings[15]);
		levelBarFill = ImageUtil.loadImageFallback(strings[16]);
		pageBarBackground = ImageUtil.loadImageFallback(strings[17]);
		pageBarFill = ImageUtil.loadImageFallback(strings[18]);
		levelBarBackground = ImageUtil.loadImageFallback(strings[19]);
		panelWidth = 200;
		panelHeight = 219;
		panelX = MainCanvas.centerX - (panelWidth + 40) / 2;
		panelY = MainCanvas.centerY - panelHeight / 2;
		detailX = panelX + panelWidth - 81;
		detailY = panelY + 29;
		detailWidth = 120;
		detailHeight = 80;
		arrowPositions = new int[][] {
			{ panelX + 34, panelY + panelHeight - 42 },
			{ panelX + panelWidth / 2 - ScaledGraphics.getImageWidth(cursorImage) / 2, panelY + panelHeight / 2 + 33 },
			{ panelX + panelWidth - 41, panelY + panelHeight - 42 }
		};
		// The cells form an arc: the outer cells sit 82 pixels above the panel bottom, the inner
		// ones 62, and the centre cell 102.
		cellPositions = new int[][] {
			{ panelX + 25, panelY + panelHeight - 82 },
			{ panelX + 57, panelY + panelHeight - 62 },
			{ panelX + panelWidth / 2 - 14, panelY + panelHeight - 102 },
			{ panelX + panelWidth - 57 - 28, panelY + panelHeight - 62 },
			{ panelX + panelWidth - 25 - 28, panelY + panelHeight - 82 }
		};
		arrowOffsets = new int[2];
		cursorBounce = 0;
		previewX = panelX + 73;
		previewY = panelY + panelHeight / 2 + 5;
		buttonY = panelY + panelHeight - 22;
		// The three buttons sit 80 pixels apart around the panel centre, each shifted 8 pixels
		// left.
		buttonX = new int[] {
			panelX + panelWidth / 2 - 8 - 80,
			panelX + panelWidth / 2 - 8,
			panelX + panelWidth / 2 - 8 + 80
		};
		buttonOffsets = new int[3];
		// The level bar background is drawn at detailY + 10, so its fill, clipped upward from this
		// bottom line, can rise up to 70 pixels.
		levelBarBottom = detailY + 10 + 70;
		levelBarHeight = 0;
		allItems = new ItemList(strings[20]);
		filteredItems = new ItemList(strings[21]);
		page = 1;
		pageCount = 2;
	}

	// Switches to the previous (0) or next page
	private void turnPage(final int direction) {
		if (showAll) {
			pageCount = allItems.size() / 5 + (allItems.size() % 5 > 0 ? 1 : 0);
		}
		else {
			pageCount = filteredItems.size() / 5 + (filteredItems.size() % 5 > 0 ? 1 : 0);
		}

		int newPage = page;
		if (direction == 0) {
			if (page == 1) {
				return;
			}
			if (--newPage <= 0) {
				newPage = 1;
			}
		}
		else {
			if (page == pageCount) {
				return;
			}
			++newPage;
			if (newPage > pageCount) {
				newPage = pageCount;
			}
		}
		if (newPage != page) {
			page = newPage;
			refreshCells();
		}
	}

	/**
	 * Combines each character of the first argument with the key's characters by exclusive or,
	 * cycling through the key by position.
	 */
	private static String xorDecode(final String s, final String str) {
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = str.toCharArray();
		int n = 0;
		final char[] charArray2 = s.toCharArray();
		for (int length = charArray2.length, i = 0; i < length; ++i) {
			final char c = charArray2[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			++n;
		}
		return sb.toString();
	}

	/**
	 * Fills the 29-entry table used for image resources, list names and printed messages.
	 */
	private static void initStrings() {
		strings = new String[29];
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
		strings[10] = xorDecode("", "");
		strings[11] = xorDecode("", "");
		strings[12] = xorDecode("", "");
		strings[13] = xorDecode("", "");
		strings[14] = xorDecode("", "");
		strings[15] = xorDecode("", "");
		strings[16] = xorDecode("", "");
		strings[17] = xorDecode("", "");
		strings[18] = xorDecode("", "");
		strings[19] = xorDecode("", "");
		strings[20] = xorDecode("", "");
		strings[21] = xorDecode("", "");
		strings[22] = xorDecode("", "");
		strings[23] = xorDecode("", "");
		strings[24] = xorDecode("", "");
		strings[25] = xorDecode("", "");
		strings[26] = xorDecode("", "");
		strings[27] = xorDecode("", "");
		strings[28] = xorDecode("", "");
	}

	/**
	 * Rebuilds filteredItems from allItems, keeping non-null entries whose direction equals 1 in
	 * their original order.
	 */
	public static void refreshEntries() {
		filteredItems = new ItemList(strings[22]);
		for (int i = 0; i < allItems.size(); ++i) {
			final CollectionItem item;
			if ((item = (CollectionItem) allItems.elementAt(i)) != null && item.direction == 1) {
				filteredItems.addElement(item);
			}
		}
	}

	/**
	 * Action 0 switches between the two lists and restarts at page 1, cell 0 with a recomputed
	 * page count; action 1 sends a collection action for the selected item, if there is one;
	 * action 2 returns to the world screen.
	 */
	private void onAction(final int button) {
		if (button == 0) {
			// Toggle between all items and the filtered list
			showAll = !showAll;
			page = 1;
			cellIndex = 0;
			if (showAll) {
				pageCount = allItems.size() / 5 + (allItems.size() % 5 > 0 ? 1 : 0);
			} else {
				pageCount = filteredItems.size() / 5 + (filteredItems.size() % 5 > 0 ? 1 : 0);
			}

			refreshCells();
			detailHeight = 0;
		}
		else if (button == 1) {
			if (selectedItem != null) {
				PacketSender.getInstance().sendCollectionAction((byte) 1, selectedItem.id);
			}
		}
		else if (button == 2) {
			WorldScreen.getInstance().show();
		}
		MainCanvas.resetPointer();
	}

	@Override
	public final void paint(final ScaledGraphics graphics)
	{
		try {
			// The world is drawn first; the translation then shifts the origin by its negative
			// offset and down by the bar height, so the browser is placed in screen space below
			// the bar.
			WorldScreen.getInstance().paint(graphics);
			graphics.translate(-WorldScreen.offsetX, -WorldScreen.offsetY);
			graphics.translate(0, Unit.barHeight);
			WorldScreen.resetClip(graphics);

			graphics.drawImage(backgroundImage, panelX, panelY, 0);

			// Page bar
			graphics.drawImage(pageBarBackground,
					panelX + panelWidth / 2 - ScaledGraphics.getImageWidth(pageBarBackground) / 2,
					panelY - ScaledGraphics.getImageHeight(pageBarBackground) / 2 - 2, 0);
			// Clipping to pageBarWidth shows only that much of the fill image, which makes the bar
			// grow from its left edge.
			graphics.setClip(panelX + panelWidth / 2 - ScaledGraphics.getImageWidth(pageBarBackground) / 2 + 13,
					panelY - ScaledGraphics.getImageHeight(pageBarBackground) / 2 + 3, pageBarWidth,
					ScaledGraphics.getImageHeight(pageBarBackground));
			graphics.drawImage(pageBarFill,
					panelX + panelWidth / 2 - ScaledGraphics.getImageWidth(pageBarBackground) / 2 + 13,
					panelY - ScaledGraphics.getImageHeight(pageBarBackground) / 2 + 3, 0);

			// Reset to the old clip
			WorldScreen.resetClip(graphics);

			graphics.drawImage(button0Image, buttonX[0], buttonY + buttonOffsets[0], 0);
			graphics.drawImage(button1Image, buttonX[1], buttonY + buttonOffsets[1], 0);
			graphics.drawImage(button2Image, buttonX[2], buttonY + buttonOffsets[2], 0);

			if (showAll) {
				// The same 17 by 17 region of the toggle image is drawn with transform 0 or 1
				// depending on showAll.
				graphics.drawRegion(toggleImage, 0, 0, 17, 17, 0, buttonX[1], buttonY + buttonOffsets[1], 0);
			} else {
				graphics.drawRegion(toggleImage, 0, 0, 17, 17, 1, buttonX[1], buttonY + buttonOffsets[1], 0);
			}

			if (selectedItem != null) {
				graphics.setClip(panelX + 30, panelY + 13, panelWidth - 60, panelHeight / 2);

				final CollectionItem previewItem = selectedItem;
				final int y = previewY;
				final int x = previewX;
				// The preview pose advances once per paint and wraps to 0 after the last entry of
				// poseCycle.
				previewItem.cycle += 1;
				if (previewItem.cycle > previewItem.poseCycle.length - 1) {
					previewItem.cycle = 0;
				}
				// With interval 0 the preview uses the shared model cache sprite, loading the
				// model if it is missing; otherwise the item's own sprite is drawn facing 1.
				if (previewItem.interval == 0) {
					if (ModelCache.entries[previewItem.model.kind] != null) {
						if (ModelCache.entries[previewItem.model.kind].sprite != null) {
							ModelCache.entries[previewItem.model.kind].sprite.draw(graphics,
									previewItem.poseCycle[previewItem.cycle], x, y, 0, 0);
						} else if (previewItem.nextModelLoad - MainCanvas.currentTime < 0L) {
							// Request the model again at most every 1.5 seconds
							previewItem.nextModelLoad = MainCanvas.currentTime + 1500L;
							previewItem.model.load();
						}
					}
				} else if (previewItem.sprite != null) {
					previewItem.sprite.facing = 1;
					previewItem.sprite.pose = previewItem.poseCycle[previewItem.cycle];
					previewItem.sprite.draw(graphics, x, y, 0);
				}

				// Reset to the old clip
				WorldScreen.resetClip(graphics);

				final BitmapFont font = BitmapFont.largeFont;
				final StringBuilder builder = new StringBuilder();
				String prefix;
				if (selectedItem.level > 0) {
					prefix = strings[24] + selectedItem.level + strings[25];
				} else {
					prefix = strings[26];
				}
				font.drawText(graphics, builder.append(prefix).append(selectedItem.name).toString(),
						panelX + panelWidth / 2, panelY + 15, 2);
				BitmapFont.smallFont.drawText(graphics, strings[27] + selectedItem.size, panelX + 30, detailY - 2, 0);

				// Level bar, filled from the bottom
				graphics.drawImage(levelBarBackground, panelX + 36, detailY + 10, 0);
				// Clipping from levelBarBottom - levelBarHeight down to levelBarBottom reveals the
				// fill image from the bottom up.
				graphics.setClip(panelX + 36, levelBarBottom - levelBarHeight, 7, levelBarHeight);
				graphics.drawImage(levelBarFill, panelX + 36, detailY + 10, 0);
				WorldScreen.resetClip(graphics);

				graphics.drawImage(categoryImages[selectedItem.kind], panelX + 39 - 5 + 14, detailY + 12, 0);
			}

			// The frame is clipped to the animated height, so it unrolls as update grows
			// detailHeight.
			graphics.setClip(detailX, detailY, detailWidth + 5, detailHeight + 8);
			if (selectedItem != null) {
				graphics.drawImage(detailFrameImage, detailX, detailY, 0);
			}
			WorldScreen.resetClip(graphics);
			graphics.setClip(detailX, detailY + 1, detailWidth, detailHeight + 5);
			if (selectedItem != null && selectedItem.description != null) {
				if (selectedItem.description.text != null) {
					selectedItem.description.draw(graphics, textScroll);
				}
			}
			WorldScreen.resetClip(graphics);

			// The page arrows appear in show-all mode, or in filtered mode only when more than
			// five items exist.
			if (!showAll && filteredItems.size() > 5 || showAll) {
				if (page > 1) {
					graphics.drawImage(prevPageImage, arrowPositions[0][0],
							arrowPositions[0][1] + arrowOffsets[0], 0);
				}
				if (page < pageCount) {
					graphics.drawImage(nextPageImage, arrowPositions[2][0],
							arrowPositions[2][1] + arrowOffsets[1], 0);
				}
			}

			for (int i = 0; i < cellItems.length; ++i) {
				int bounce = 0;
				int lift = 0;
				int emptyFrame = 0;
				// The selected cell is lifted 10 pixels, follows the bounce offset, uses
				// empty-slot frame 1 and gets the cursor drawn below it.
				if (i == cellIndex) {
					bounce = cursorBounce;
					lift = -10;
					emptyFrame = 1;
					graphics.drawImage(cursorImage, cellPositions[i][0] + 10,
							cellPositions[i][1] + cursorBounce + 29 + -10, 0);
				}

				CollectionItem item = CollectionItem.findById(filteredItems, cellItems[i]);
				if (showAll) {
					item = CollectionItem.findById(allItems, cellItems[i]);
				}

				if (item != null) {
					itemSprites.drawTile(item.kind, cellPositions[i][0],
							cellPositions[i][1] + bounce + lift, 0, 0, graphics);
					BitmapFont.cellFont.drawText(graphics, item.caption, cellPositions[i][0] + 14,
							cellPositions[i][1] + 14 + bounce + lift, 0);
					item.drawSparkles(graphics, cellPositions[i][0], cellPositions[i][1] + bounce + lift);
					if (item.level == 0) {
						graphics.drawImage(lockedImage, cellPositions[i][0],
								cellPositions[i][1] + bounce + lift, 0);
					}
					if (i == cellIndex) {
						itemSprites.drawTile(7, cellPositions[i][0], cellPositions[i][1] + bounce + lift,
								0, 0, graphics);
					}
					// Tile 7 marks the selected cell and tile 8 marks items whose direction is 1.
					if (item.direction == 1) {
						itemSprites.drawTile(8, cellPositions[i][0], cellPositions[i][1] + bounce + lift,
								0, 0, graphics);
					}
				} else {
					// Empty slots are 30-pixel tiles drawn one pixel up and left, so they sit
					// centred around the 28-pixel item tiles.
					emptySlotSprites.drawTile(emptyFrame, cellPositions[i][0] - 1,
							cellPositions[i][1] - 1 + bounce + lift, 0, 0, graphics);
				}
			}
		}
		catch (Exception ex) {
			System.out.println(strings[28] + ex.toString());
		}
	}
}
