/*
 * Holds the current tile map as static state and draws it. loadMap reads a width, a height and one
 * byte per cell into tileIds, buildMasks turns those ids into bit flags in cellFlags, and
 * loadTileSet or reloadTiles fill tileImages for the current tileSet, skipping the work when
 * loadedTileSet already matches. Each frame, paintTiles and paintWater walk the camera's visible
 * columns and rows and pick plain, animated, shifted or water drawing from each cell's flags.
 * Queries such as cellAt, hasFlags and alignDown map cell or pixel positions onto the same
 * row-major arrays, and a group of mapId tests classify the current map. loadMap must run before
 * buildMasks, because it is what allocates cellFlags.
 */
package app.ui;

import app.game.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public final class TileMap {

	public static int mapId;

	// screen Y of the first water surface met while painting, 0 until found
	public static int waterSurfaceY;

	/**
	 * Per tile set, the flag masks that buildMasks ORs into cells; tileMasks[s][m] pairs with the
	 * id list tileGroups[s][m].
	 */
	public static int[][] tileMasks;

	public static int tileOffset;

	public static String mapName;

	public static String[] pageNames;

	public static byte lastTimer;

	public static int cursorStep;

	public static int pixelHeight;

	public static int scrollLimit;

	public static ItemList itemList;

	/**
	 * Edge length of a cell in pixels; pixel positions are divided by it to find cells.
	 */
	public static byte tileSize;

	/**
	 * drawX, screenX, relativeX and parallaxX are scratch values for the shifted drawing of
	 * flag-16 cells in paintTiles.
	 */
	private static int drawX;

	public static int tileCount;

	/**
	 * Row-major tile ids, one per cell (index row * mapWidth + col); 0 means no tile, and id n
	 * draws tile image n - 1.
	 */
	public static int[] tileIds;

	public static int cursorTarget;

	public static int defaultStep;

	public static byte anchorX;

	private static Image flowImage;

	public static int mapWidth;

	public static int[][][] tileGroups;

	public static ItemList segments;

	public static Image panelImage;

	/**
	 * Row-major bit flags parallel to tileIds; starts all zero after loadMap and gains bits in
	 * buildMasks, setFlag and clearFlag.
	 */
	public static int[] cellFlags;

	/**
	 * Tile set whose images are in tileImages; -1 at start so the first load never returns early.
	 */
	private static int loadedTileSet;

	private static int[] specialMaps;

	public static Image waterImage;

	public static ItemList items;

	private static int screenX;

	private static int relativeX;

	public static int offsetX;

	public static int mapHeight;

	public static Image tileSheetImage;

	private static Image flowImageAlt;

	public static int ensureSpace;

	/**
	 * Either 100 separate tile images (entry i is file number i + 1) or one sheet with every tile
	 * stacked vertically.
	 */
	private static Image[] tileImages;

	private static int parallaxX;

	private static Image waterImageAlt;

	public static int startX;

	public static int tileSet;

	private static String[] strings;

	private static Image waterImageDark;

	public static int startY;

	public static boolean active;

	public static int endX;

	public static int pixelWidth;

	static {
		// Must come first, because every later initializer indexes strings.
		initStrings();
		loadedTileSet = -1;
		tileSize = 24;
		active = false;
		mapName = strings[37];
		cursorStep = -1;
		cursorTarget = -1;
		anchorX = -1;
		segments = new ItemList(strings[38]);
		itemList = new ItemList(strings[39]);
		items = new ItemList(strings[40]);
		tileSheetImage = ImageUtil.loadResourceImage(strings[41]);
		new ItemList(strings[42]);
		// Map ids matched by isSpecialMap.
		specialMaps = new int[] { 21, 22, 23, 39, 40, 41 };
		panelImage = ImageUtil.loadResourceImage(strings[43]);
		waterSurfaceY = 0;
	}

	/**
	 * Any exception in the pass is caught, so a failure silently ends the rest of this frame's
	 * tiles.
	 */
	public static final void paintTiles(ScaledGraphics g) {
		try {
			if (Unit.renderingDisabled) {
				return;
			}
			Camera.update();
			Camera.paintBackground(g, 1);
			if (!Game.simpleTiles) {
				for (int col = Camera.firstColumn; col < Camera.lastColumn; ++col) {
					for (int row = Camera.firstRow; row < Camera.lastRow; ++row) {
						// The two outermost columns are skipped here and drawn below as copies of
						// their inner neighbours.
						if (col == 0 || col == mapWidth - 1) {
							continue;
						}
						// Subtracting 1 turns the stored id into an image index, so an empty cell
						// (id 0) gives -1 and is not drawn.
						int tile = tileIds[row * mapWidth + col] - 1;
						// flag 256: cell is not drawn at all
						if ((cellAt(col, row) & 256) == 256) {
							continue;
						}
						// flags 0x20 and 0x80: animated cells
						if ((cellAt(col, row) & 0x20) == 0x20) {
							// Flow strip frame: (frameCount % 8) >> 1 steps 0..3 every two frames,
							// e.g. frameCount 13 gives 5 >> 1 = 2 and source y 48.
							g.drawRegion(flowImage, 0, 24 * (Game.frameCount % 8 >> 1),
									24, 24, 0, col * tileSize, row * tileSize, 0);
						} else if ((cellAt(col, row) & 128) == 128) {
							g.drawRegion(flowImageAlt, 0, 24 * (Game.frameCount % 8 >> 1),
									24, 24, 0, col * tileSize, row * tileSize, 0);
						} else if (tileSet != 13 || tile == -1) {
							if (tileSet == 2 && (cellAt(col, row) & 512) == 512
									&& tile != -1) {
								drawTileAt(g, tile, col * tileSize, row * tileSize, 24);
								drawTileAt(g, tile, col * tileSize, row * tileSize + 1, 24);
							}
							if ((cellAt(col, row) & 16) == 16) {
								// flag 16: tile shifted horizontally relative to the camera centre
								relativeX = (screenX = col * tileSize - Camera.x) - Camera.centerX;
								drawX = (parallaxX = (tileSize - 2) * relativeX / tileSize)
										+ Camera.centerX;
								drawTileAt(g, tile, drawX + Camera.x, row * tileSize, 24);
							} else if ((cellAt(col, row) & 512) == 512) {
								if (tile != -1) {
									drawTileAt(g, tile, col * tileSize, row * tileSize, 24);
									drawTileAt(g, tile, col * tileSize, row * tileSize + 1, 24);
								}
							} else if (tile != -1) {
								drawTile(g, tile, col, row);
							}
						}
					}
				}
			}
			// the outermost columns repeat their inner neighbours at the map edges
			if (Camera.x < 24) {
				for (int row = Camera.firstRow; row < Camera.lastRow; ++row) {
					int tile;
					if ((tile = tileIds[row * mapWidth + 1] - 1) != -1) {
						drawTile(g, tile, 0, row);
					}
				}
			}
			// Past Camera.maxX, the last column repeats the tile of column mapWidth - 2.
			if (Camera.x > Camera.maxX) {
				int col = mapWidth - 2;
				for (int row = Camera.firstRow; row < Camera.lastRow; ++row) {
					int tile;
					if ((tile = tileIds[row * mapWidth + col] - 1) != -1) {
						drawTile(g, tile, col + 1, row);
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * True only when more than two entries in items share code, e.g. three matches give true and
	 * two give false; the four listed codes and the listed map ids always give false.
	 */
	public static boolean isListed(int code) {
		if (code == 156 || code == 330 || code == 345 || code == 334)
			return false;
		if (mapId == 54 || mapId == 55 || mapId == 56
				|| mapId == 57 || mapId == 58 || mapId == 59
				|| mapId == 103)
			return false;
		int count = 0;
		for (int i = 0; i < items.size(); ++i) {
			if (((SpriteRenderer) items.elementAt(i)).code == code)
				++count;
		}
		if (count > 2)
			return true;
		return false;
	}

	/**
	 * Only an index outside the array falls back to 1000, which has bits 8, 32, 64, 128, 256 and
	 * 512 set, so to the painters' tests it reads as not drawn (256) and as water (0x40). A column
	 * outside the map whose index is still inside the array reads a cell in a neighbouring row.
	 */
	public static final int cellAt(int x, int y) {
		try {
			return cellFlags[y * mapWidth + x];
		} catch (Exception ex) {
			return 1000;
		}
	}

	/**
	 * Like cellAt, but takes pixel coordinates and divides them by tileSize first.
	 */
	public static final int cellAtPixel(int x, int y) {
		try {
			return cellFlags[y / tileSize * mapWidth + x / tileSize];
		} catch (Exception ex) {
			return 1000;
		}
	}

	private static void runGc() {
		System.gc();
	}

	private static boolean isInactiveState() {
		return mapId != 54 && mapId != 55 && mapId != 56
				&& mapId != 57 && mapId != 138 && mapId != 167;
	}

	/**
	 * Each image is loaded only while its field is still null, so repeated calls reuse what is
	 * already loaded.
	 */
	public static final void loadImages() {
		if (flowImage == null) {
			flowImage = ImageUtil.loadImageFromPath(strings[0]);
		}
		if (flowImageAlt == null) {
			flowImageAlt = ImageUtil.loadImageFromPath(strings[1]);
		}
		if (waterImage == null) {
			waterImage = ImageUtil.loadImageFromPath(strings[2]);
		}
		if (waterImageAlt == null) {
			waterImageAlt = ImageUtil.loadImageFromPath(strings[3]);
		}
		if (waterImageDark == null) {
			waterImageDark = ImageUtil.loadImageFromPath(strings[4]);
		}
		runGc();
	}

	/**
	 * Clears bit 512 of the cell that contains pixel (x, y).
	 */
	public static final void clearFlag(int x, int y, int flag) {
		int[] flags = cellFlags;
		int index = y / tileSize * mapWidth + x / tileSize;
		flags[index] &= -513;
	}

	public static boolean isPageC() {
		return mapId == 39 || mapId == 40 || mapId == 41;
	}

	/**
	 * Three layouts are possible: for ImageUtil.variant other than 3, 5 and 8, 100 numbered images
	 * if a probe image for the set exists, otherwise one combined sheet; for those three variants,
	 * one sheet at scale 1 and 100 numbered images at other scales.
	 */
	public static void loadTileSet() {
		runGc();
		if (loadedTileSet == tileSet) {
			return;
		}
		if (ImageUtil.variant != 5 && ImageUtil.variant != 3
				&& ImageUtil.variant != 8) {
			if (ImageUtil.loadImageFromPath(strings[7] + tileSet + strings[8]) != null) {
				Util.print(strings[9] + ScaledGraphics.scale + strings[10] + tileSet);
				tileImages = new Image[100];
				for (int i = 0; i < tileImages.length; ++i) {
					tileImages[i] = ImageUtil.loadImageFromPath(strings[11] + tileSet
							+ strings[12] + (i + 1) + strings[13]);
				}
			} else {
				Image united;
				if ((united = ImageUtil.loadImageFromPath(strings[14] + tileSet
						+ strings[15])) != null) {
					Util.print(strings[16]);
					(tileImages = new Image[1])[0] = united;
				}
			}
		} else if (ScaledGraphics.scale == 1) {
			(tileImages = new Image[1])[0] = ImageUtil.loadImageFallback(strings[17]
					+ tileSet + strings[18]);
		} else {
			tileImages = new Image[100];
			for (int i = 0; i < tileImages.length; ++i) {
				tileImages[i] = ImageUtil.loadImageFallback(strings[19] + tileSet
						+ strings[20] + (i + 1) + strings[21]);
			}
		}
		// Recorded even when nothing loaded, so later calls for the same set return at once.
		loadedTileSet = tileSet;
	}

	/**
	 * Recomputes the map's pixel size before making sure the tile images match tileSet.
	 */
	public static void reset() {
		pixelWidth = mapWidth * tileSize;
		pixelHeight = mapHeight * tileSize;
		reloadTiles();
	}

	/**
	 * Reads the width and height as single bytes and then mapWidth * mapHeight tile ids. cellFlags
	 * gets the same length as tileIds and starts all zero. An IOException is printed and leaves
	 * the fields as far as they got.
	 */
	public static void loadMap(int id) {
		InputStream in = null;
		try {
			in = ResourceLoader.openResource(strings[6] + id);
			DataInputStream data;
			mapWidth = (char) (data = new DataInputStream(in)).read();
			mapHeight = (char) data.read();
			tileIds = new int[data.available()];
			for (int i = 0; i < mapWidth * mapHeight; ++i) {
				tileIds[i] = (char) data.read();
			}
			cellFlags = new int[tileIds.length];
		} catch (IOException ex) {
			ex.printStackTrace();
			System.out.print(ex);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Draws water on every visible cell that has flag 0x40, then paints WaterEffect once per call.
	 */
	public static final void paintWater(ScaledGraphics g) {
		if (Game.lowDetail) {
			return;
		}
		try {
			for (int col = Camera.firstColumn; col < Camera.lastColumn; ++col) {
				for (int row = Camera.firstRow; row < Camera.lastRow; ++row) {
					if ((cellAt(col, row) & 0x40) != 0x40) {
						continue;
					}
					Image image;
					if (tileSet == 5) {
						image = waterImageAlt;
					} else if (tileSet == 8) {
						image = waterImageDark;
					} else {
						image = waterImage;
					}
					// For the map ids where isInactiveState is false, two still copies are drawn 1
					// and 3 pixels up under the moving frame.
					if (!isInactiveState()) {
						g.drawRegion(image, 0, 0, 24, 24, 0, col * tileSize,
								row * tileSize - 1, 0);
						g.drawRegion(image, 0, 0, 24, 24, 0, col * tileSize,
								row * tileSize - 3, 0);
					}
					// Two-frame animation: frameCount % 8 of 0..3 picks source y 0, and 4..7 picks
					// 24; it is drawn 12 pixels above the cell.
					g.drawRegion(image, 0, (Game.frameCount % 8 >> 2) * 24, 24, 24, 0,
							col * tileSize, row * tileSize - 12, 0);
					// Runs only for the first water cell found while waterSurfaceY is 0. After
					// that the value stays set, so only one surface effect is added, 15 pixels
					// below the drawn top.
					if (waterSurfaceY == 0 && isInactiveState()) {
						waterSurfaceY = row * tileSize - 12;
						// surface colour depends on the zone
						int color = 0xFFFFFF;
						if (Game.zone == 2) {
							color = 0xA5E1F7;
						} else if (Game.zone == 4) {
							color = 0x7BC56E;
						} else if (Game.zone == 7) {
							color = 0x56DEC5;
						} else if (Game.zone == 19) {
							color = 0xFF0000;
						}
						WaterEffect.add(color, waterSurfaceY + 15);
					}
				}
			}
			WaterEffect.paint(g);
		} catch (Exception e) {
		}
	}

	public static boolean isRenderable() {
		return mapId == 51 || mapId == 103 || mapId == 112
				|| mapId == 113 || mapId == 129 || mapId == 130;
	}

	/**
	 * XORs each character with the key character at position i mod key length, reusing the key
	 * cyclically; applying it again with the same key gives back the input.
	 */
	private static String xorDecode(String text, String key) {
		StringBuilder sb = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int i = 0;
		char[] chars = text.toCharArray();
		for (int j = 0; j < chars.length; ++j) {
			char c = chars[j];
			sb.append((char) (c ^ keyChars[i % keyChars.length]));
			++i;
		}
		return sb.toString();
	}

	/**
	 * Same loading rules as loadTileSet, reading its paths from strings 22 to 36.
	 */
	public static void reloadTiles() {
		runGc();
		if (loadedTileSet == tileSet) {
			return;
		}
		if (ImageUtil.variant != 5 && ImageUtil.variant != 3
				&& ImageUtil.variant != 8) {
			if (ImageUtil.loadImageFromPath(strings[22] + tileSet + strings[23]) != null) {
				Util.print(strings[24] + ScaledGraphics.scale + strings[25] + tileSet);
				tileImages = new Image[100];
				for (int i = 0; i < tileImages.length; ++i) {
					tileImages[i] = ImageUtil.loadImageFromPath(strings[26] + tileSet
							+ strings[27] + (i + 1) + strings[28]);
				}
			} else {
				Image united;
				if ((united = ImageUtil.loadImageFromPath(strings[29] + tileSet
						+ strings[30])) != null) {
					Util.print(strings[31]);
					(tileImages = new Image[1])[0] = united;
				}
			}
		} else if (ScaledGraphics.scale == 1) {
			(tileImages = new Image[1])[0] = ImageUtil.loadImageFallback(strings[32]
					+ tileSet + strings[33]);
		} else {
			tileImages = new Image[100];
			for (int i = 0; i < tileImages.length; ++i) {
				tileImages[i] = ImageUtil.loadImageFallback(strings[34] + tileSet
						+ strings[35] + (i + 1) + strings[36]);
			}
		}
		loadedTileSet = tileSet;
	}

	/**
	 * Snaps to the top-left pixel of the containing cell; division truncates toward zero, so 50
	 * gives 48 but -5 gives 0.
	 */
	public static final int alignDown(int in) {
		return in / tileSize * tileSize;
	}

	/**
	 * Sets bit 512 on the cell containing pixel (x, y), which makes paintTiles draw its tile
	 * twice, one pixel apart.
	 */
	public static final void setFlag(int x, int y, int flag) {
		int[] flags = cellFlags;
		int index = y / tileSize * mapWidth + x / tileSize;
		flags[index] |= 512;
	}

	public static final int alignDownUnit(int in) {
		return in / tileSize * tileSize;
	}

	public static boolean isSpecialMap() {
		for (int i = 0; i < specialMaps.length; ++i) {
			if (mapId == specialMaps[i])
				return true;
		}
		return false;
	}

	/**
	 * Sheet tiles are cut at index * tileSize, so with tileSize 24, tile 5 comes from source y
	 * 120.
	 */
	private static void drawTile(ScaledGraphics g, int index, int col, int row) {
		try {
			if (tileImages == null) {
				return;
			}
			if (tileImages.length != 1) {
				g.drawImage(tileImages[index], col * tileSize, row * tileSize, 0);
				return;
			}
			// a single image holds all tiles stacked vertically
			g.drawRegion(tileImages[0], 0, index * tileSize, tileSize, tileSize, 0,
					col * tileSize, row * tileSize, 0);
		} catch (Exception e) {
		}
	}

	public static boolean isMarkedCurrent() {
		return Camera.checkpoint != null
				&& mapId == Camera.checkpoint.z;
	}

	/**
	 * True only when every bit of mask is set in the cell at pixel (x, y); an out-of-array cell
	 * gives false, unlike the 1000 that cellAtPixel returns.
	 */
	public static final boolean hasFlags(int x, int y, int mask) {
		try {
			return (cellFlags[y / tileSize * mapWidth + x / tileSize] & mask) == mask;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * set is 1-based: set 3 uses tileMasks[2] and tileGroups[2]. A cell gets each mask whose id
	 * list contains its tile id, and bits already in cellFlags are kept. Any exception prints a
	 * message and shuts the midlet down.
	 */
	public static void buildMasks(int set) {
		pixelHeight = mapHeight * tileSize;
		pixelWidth = mapWidth * tileSize;
		set -= 1;
		try {
			for (int cell = 0; cell < mapWidth * mapHeight; ++cell) {
				for (int m = 0; m < tileMasks[set].length; ++m) {
					int[] ids = tileGroups[set][m];
					int mask = tileMasks[set][m];
					for (int k = 0; k < ids.length; ++k) {
						if (tileIds[cell] == ids[k]) {
							cellFlags[cell] |= mask;
							break;
						}
					}
				}
			}
		} catch (Exception ex) {
			System.out.println(strings[5]);
			ex.printStackTrace();
			GameMidlet.instance.shutdown();
		}
	}

	/**
	 * Unlike drawTile, this takes pixel coordinates and always cuts 24-pixel regions from a sheet.
	 */
	private static void drawTileAt(ScaledGraphics g, int index, int x, int y, int size) {
		try {
			if (tileImages == null) {
				return;
			}
			if (tileImages.length == 1) {
				g.drawRegion(tileImages[0], 0, index * 24, 24, 24, 0, x, y, 0);
			} else {
				g.drawImage(tileImages[index], x, y, 0);
			}
		} catch (Exception e) {
		}
	}

	public static boolean isPageB() {
		return mapId == 45 || mapId == 46 || mapId == 48;
	}

	private static void initStrings() {
		strings = new String[44];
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
		strings[29] = xorDecode("", "");
		strings[30] = xorDecode("", "");
		strings[31] = xorDecode("", "");
		strings[32] = xorDecode("", "");
		strings[33] = xorDecode("", "");
		strings[34] = xorDecode("", "");
		strings[35] = xorDecode("", "");
		strings[36] = xorDecode("", "");
		strings[37] = xorDecode("", "");
		strings[38] = xorDecode("", "");
		strings[39] = xorDecode("", "");
		strings[40] = xorDecode("", "");
		strings[41] = xorDecode("", "");
		strings[42] = xorDecode("", "");
		strings[43] = xorDecode("", "");
	}

	/**
	 * Returns the first entry in itemList with a matching code, or null if there is none.
	 */
	public static SpriteRenderer findItem(int code) {
		for (int i = 0; i < itemList.size(); ++i) {
			SpriteRenderer item;
			if ((item = (SpriteRenderer) itemList.elementAt(i)).code == code) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Always true while active is set, whatever mapId is.
	 */
	public static boolean isPageA() {
		return active || mapId == 45 || mapId == 46
				|| mapId == 48 || mapId == 51 || mapId == 52
				|| mapId == 103 || mapId == 112 || mapId == 113
				|| mapId == 115 || mapId == 117 || mapId == 118
				|| mapId == 119 || mapId == 120 || mapId == 121
				|| mapId == 125 || mapId == 129 || mapId == 130;
	}
}
