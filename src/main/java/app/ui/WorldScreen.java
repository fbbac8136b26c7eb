/*
 * Main in-game view. enterMap loads the map and tiles, clears the world lists, places the player
 * and shows the view, and its ready flag then lets update and paint run. update advances one frame
 * of simulation in a fixed order, picks the nearest NPC in reach and sends a move every third
 * canvas frame; paint draws the world in camera space in layers and then the HUD in screen space.
 * Both are synchronized on this instance, the monitor packet handling locks for list changes, so
 * those changes never land mid-frame.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class WorldScreen extends BaseView implements MessageSink, Listener {
    /**
     * Command ids carried by the center and right callbacks and matched in onMessage.
     */
    public static final int ACTION = 1;
    public static final int CHAT = 2;
    /**
     * Manhattan distance limit: NPCs closer than this can be selected, and actors closer than
     * twice this are attacked.
     */
    private static final int REACH = 60;
    private static WorldScreen instance;
    public static SpeechBubble speechBubble = new SpeechBubble();
    /**
     * Pool of 128 Actor2 objects built in the static block, each slot filled with a PartFrame.
     */
    public static Actor2[] spriteList = new Actor2[128];
    public static final ItemList droppedItems = new ItemList("");
    public static String playerName;
    public static boolean ready;
    public static Image blankImage;
    public static Image buttonImage;
    public static Image buttonPressedImage;
    public static Image selectionImage;
    public Object pendingRequest;
    public Ticker ticker;
    public TextEntry[] entryTable = new TextEntry[8];
    public int idleTime;
    public boolean restored;
    public static boolean subViewOpen;
    public static int offsetX;
    public static int offsetY;
    private Joystick joystick;

    static {
        // Util tables are set up before the pool is filled.
        Util.initTables();
        for (int i = 0; i < spriteList.length; ++i) {
            spriteList[i] = new Actor2(0);
            for (int j = 0; j < spriteList[i].slots.length; ++j) {
                spriteList[i].slots[j] = new PartFrame();
            }
        }
    }

    public static WorldScreen getInstance() {
        if (instance == null) {
            instance = new WorldScreen();
        }
        return instance;
    }

    /**
     * Private; callers use getInstance. Building the view also initializes the chat prompt.
     */
    private WorldScreen() {
        centerCommand = new Callback(Labels.ok, this, ACTION, null);
        rightCommand = new Callback(Labels.editLabel, this, CHAT, null);
        ChatPrompt.getInstance().initialize();
    }

    /**
     * Map id and tile set are stored before loading, masks are built for the tile set, then tiles
     * are reloaded. World lists, dropped items, segments and bubbles are emptied before the player
     * is reset and placed, and the camera updates after placement. The joystick is created once
     * and reused across maps.
     */
    public final void enterMap(int map, int tileSet, int x, int y) {
        TileMap.mapId = map;
        TileMap.tileSet = tileSet;
        TileMap.loadMap(map);
        TileMap.buildMasks(tileSet);
        TileMap.reloadTiles();
        TileMap.waterSurfaceY = 0;
        WaterEffect.reset();
        World.clear();
        droppedItems.removeAllElements();
        TileMap.segments.removeAllElements();
        TextBubble.items.removeAllElements();
        final AnimatedSprite player = AnimatedSprite.getInstance();
        player.reset();
        player.place(x, y);
        Camera.update();
        if (joystick == null) {
            joystick = new Joystick();
        }
        // Pointer devices start in input mode 1, others in 0.
        World.inputMode = MainCanvas.hasPointer ? 1 : 0;
        // Setting ready enables the simulation in update and the drawing in paint.
        ready = true;
        show();
    }

    public final void resetPlayer() {
        AnimatedSprite.getInstance().reset();
    }

    public final void onTimeout() {
        show();
    }

    public final boolean dialogOpen() {
        return MainCanvas.activeDialog != null;
    }

    /**
     * The world advances only after a map was entered; the base update runs every time.
     */
    public final synchronized void update() {
        if (ready) {
            ++Game.frameCount;
            // Pointer presses switch to input mode 1; directional keys switch back to 0 in
            // keyPressed.
            if (MainCanvas.hasPointer && MainCanvas.pointerDown) {
                World.inputMode = 1;
            }
            joystick.update();
            final AnimatedSprite player = AnimatedSprite.getInstance();
            player.update();
            for (int i = 0; i < World.sprites.size(); ++i) {
                ((AnimatedSprite) World.sprites.elementAt(i)).update();
            }
            // These lists are walked from the end so that if an element removes itself during its
            // update, the indices still to visit stay valid.
            for (int i = World.actors.size() - 1; i >= 0; --i) {
                ((Actor) World.actors.elementAt(i)).tick();
            }
            for (int i = Component.projectiles.size() - 1; i >= 0; --i) {
                ((Component) Component.projectiles.elementAt(i)).update();
            }
            for (int i = Component.effects.size() - 1; i >= 0; --i) {
                ((Component) Component.effects.elementAt(i)).update();
            }
            for (int i = Component.repeatEffects.size() - 1; i >= 0; --i) {
                ((Component) Component.repeatEffects.elementAt(i)).update();
            }
            BlastList.advanceAll();
            // Screen shake alternates -3 and +3 while shakeTime counts down, then rests at 0; for
            // example shakeTime 2 gives -3, then +3, then 0.
            MainCanvas.shakeOffset = MainCanvas.shakeTime > 0 ? ((--MainCanvas.shakeTime & 1) == 0 ? 3 : -3) : 0;
            // Nearest NPC by Manhattan distance, strictly under REACH, with ties kept by the
            // earlier NPC; an NPC 30 right and 20 up scores 50 and qualifies, one scoring 60 does
            // not.
            Npc nearest = null;
            int best = REACH;
            for (int i = 0; i < World.npcs.size(); ++i) {
                final Npc npc = (Npc) World.npcs.elementAt(i);
                npc.update();
                final int d = Util.abs(npc.x - player.x) + Util.abs(npc.y - player.y);
                if (d < best) {
                    best = d;
                    nearest = npc;
                }
            }
            // Null when no NPC is in reach, which makes the action command attack instead.
            player.selectedNpc = nearest;
            for (int i = droppedItems.size() - 1; i >= 0; --i) {
                ((DroppedItem) droppedItems.elementAt(i)).step();
            }
            for (int i = AnimatedSprite.buffs.size() - 1; i >= 0; --i) {
                ((TimedEffect) AnimatedSprite.buffs.elementAt(i)).tick();
            }
            for (int i = World.timers.size() - 1; i >= 0; --i) {
                ((TimedEffect) World.timers.elementAt(i)).tick();
            }
            if (ticker != null) {
                ticker.update();
            }
            ChatPrompt.getInstance().tick();
            TextBubble.updateAll();
            // A tap on a visible bubble, tested in world coordinates by adding the camera offset,
            // presses it and resets the pointer; the remaining bubbles are still checked in this
            // loop.
            if (MainCanvas.pointerUp && MainCanvas.tapped) {
                for (int i = 0; i < TextBubble.items.size(); ++i) {
                    final TextBubble label = (TextBubble) TextBubble.items.elementAt(i);
                    if (!label.hidden && Util.contains(label.originX, label.originY, label.paddedWidth, label.paddedHeight,
                            MainCanvas.pointerX + Camera.x, MainCanvas.pointerY + Camera.y)) {
                        label.press(0);
                        MainCanvas.resetPointer();
                    }
                }
            }
            speechBubble.update();
            // Movement is reported every third canvas frame rather than every frame.
            if (MainCanvas.frameCounter % 3 == 0) {
                PacketSender.getInstance().sendMove();
            }
        }
        super.update();
    }

    public final synchronized void paint(ScaledGraphics g) {
        if (ready) {
            // Reset each frame so effect painting counts from zero.
            World.effectsPainted = 0;
            Camera.update();
            // The world is drawn with the graphics shifted by the camera; the order of the calls
            // below sets the layering, and the shift is undone before the HUD.
            g.translate(-Camera.x, -Camera.y);
            TileMap.paintTiles(g);
            for (int i = 0; i < World.npcs.size(); ++i) {
                ((Npc) World.npcs.elementAt(i)).paint(g);
            }
            for (int i = 0; i < World.sprites.size(); ++i) {
                ((AnimatedSprite) World.sprites.elementAt(i)).paint(g);
            }
            BlastList.paintLayer1(g);
            for (int i = 0; i < World.actors.size(); ++i) {
                ((Actor) World.actors.elementAt(i)).paint(g);
            }
            BlastList.paintLayer2(g);
            for (int i = 0; i < droppedItems.size(); ++i) {
                final DroppedItem item = (DroppedItem) droppedItems.elementAt(i);
                item.draw(g);
                // Without a marker image, each item also gets an 8 by 8 yellow square above its
                // position.
                if (DroppedItem.markerImage == null) {
                    g.setColor(0xE0C020);
                    g.fillRect(item.currX - 4, item.currY - 8, 8, 8);
                }
            }
            AnimatedSprite.getInstance().paint(g);
            for (int i = 0; i < Component.projectiles.size(); ++i) {
                ((Component) Component.projectiles.elementAt(i)).paint(g);
            }
            for (int i = 0; i < Component.effects.size(); ++i) {
                ((Component) Component.effects.elementAt(i)).paint(g);
            }
            for (int i = 0; i < Component.repeatEffects.size(); ++i) {
                ((Component) Component.repeatEffects.elementAt(i)).paint(g);
            }
            BlastList.paintLayer3(g);
            BlastList.paintLayer4(g);
            TileMap.paintWater(g);
            TextBubble.drawAll(g);
            for (int i = 0; i < World.npcs.size(); ++i) {
                ((Npc) World.npcs.elementAt(i)).paintLabel(g);
            }
            g.translate(Camera.x, Camera.y);
            // HUD rows start 4 pixels down and advance 14 per entry, buffs first and then timers
            // sharing the same running y, so they stack in one column.
            int y = 4;
            for (int i = 0; i < AnimatedSprite.buffs.size(); ++i, y += 14) {
                ((TimedEffect) AnimatedSprite.buffs.elementAt(i)).paint(g, 4, y);
            }
            for (int i = 0; i < World.timers.size(); ++i, y += 14) {
                ((TimedEffect) World.timers.elementAt(i)).paint(g, 4, y);
            }
            if (ticker != null) {
                ticker.render(g);
            }
            speechBubble.draw(g);
            joystick.draw(g);
            ChatPrompt.getInstance().paint(g);
        }
        super.paint(g);
    }

    public final void keyPressed(int keyCode) {
        // Directional keys 2, 4, 6 and 8 switch back to key input mode. An active chat prompt
        // takes the key; otherwise a negative key index attaches the prompt to this screen with
        // the player's name.
        final int key = MainCanvas.instance.keyIndex(keyCode);
        if (key == 2 || key == 4 || key == 6 || key == 8) {
            World.inputMode = 0;
        }
        if (ChatPrompt.getInstance().active) {
            ChatPrompt.getInstance().keyPressed(keyCode);
        } else if (key < 0) {
            ChatPrompt.getInstance().attach(keyCode, this, playerName);
        }
    }

    public final void onEvent(String text, String status) {
        // Text submitted from the chat prompt is sent to the server.
        PacketSender.getInstance().sendChat(text);
    }

    public final void onClose() {
        ChatPrompt.getInstance().active = false;
    }

    /**
     * CHAT opens the prompt with this screen as listener. ACTION sends an action for the selected
     * NPC with its frame type and position; otherwise every actor not dying within twice REACH is
     * gathered and attacked in one request, and nothing is sent when none qualify.
     */
    public final void onMessage(int id, Object data) {
        if (id == CHAT) {
            ChatPrompt.getInstance().listener = this;
            ChatPrompt.getInstance().open(playerName);
        }
        if (id == ACTION) {
            final Npc npc = AnimatedSprite.getInstance().selectedNpc;
            if (npc != null) {
                PacketSender.getInstance().sendAction((byte) npc.frameType, (byte) 0, (short) npc.x,
                        (short) npc.y);
            } else {
                final AnimatedSprite player = AnimatedSprite.getInstance();
                final ItemList targets = new ItemList("");
                for (int i = 0; i < World.actors.size(); ++i) {
                    final Actor actor = (Actor) World.actors.elementAt(i);
                    if (!actor.isDying() && Util.abs(actor.x - player.x) + Util.abs(actor.y - player.y) < 2 * REACH) {
                        targets.addElement(actor);
                    }
                }
                if (targets.size() > 0) {
                    PacketSender.getInstance().sendAttack(targets, new ItemList(""), 1);
                }
            }
        }
    }

    /**
     * Sets the clip to the whole screen.
     */
    public static void resetClip(ScaledGraphics g) {
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }
}
