package app.ui;

import javax.microedition.lcdui.Image;

public final class WorldScreen extends BaseView implements MessageSink, Listener {
    public static final int ACTION = 1;
    public static final int CHAT = 2;
    private static final int REACH = 60;
    private static WorldScreen instance;
    public static SpeechBubble speechBubble = new SpeechBubble();
    public static Actor2[] spriteList = new Actor2[128];
    public static final ItemList selection = new ItemList("");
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
        Util.initTables();
        for (int i = 0; i < spriteList.length; ++i) {
            spriteList[i] = new Actor2(0);
            for (int j = 0; j < spriteList[i].slots.length; ++j) {
                spriteList[i].slots[j] = new Header();
            }
        }
    }

    public static WorldScreen getInstance() {
        if (instance == null) {
            instance = new WorldScreen();
        }
        return instance;
    }

    private WorldScreen() {
        centerCommand = new Callback(Labels.ok, this, ACTION, null);
        rightCommand = new Callback(Labels.editLabel, this, CHAT, null);
        ChatPrompt.getInstance().initialize();
    }

    public final void enterMap(int map, int tileSet, int x, int y) {
        ArrayOps.bottomPage = map;
        ArrayOps.tileSet = tileSet;
        ArrayOps.loadMap(map);
        ArrayOps.buildMasks(tileSet);
        ArrayOps.reloadTiles();
        ArrayOps.waterSurfaceY = 0;
        WaterEffect.reset();
        Anchor3.clear();
        selection.removeAllElements();
        ArrayOps.entries.removeAllElements();
        Layout.items.removeAllElements();
        final AnimatedSprite2 player = AnimatedSprite2.getInstance();
        player.reset();
        player.place(x, y);
        Camera.update();
        if (joystick == null) {
            joystick = new Joystick();
        }
        Anchor3.mode = MainCanvas.hasPointer ? 1 : 0;
        ready = true;
        show();
    }

    public final void setCursorRow() {
        AnimatedSprite2.getInstance().reset();
    }

    public final void onTimeout() {
        show();
    }

    public final boolean dialogOpen() {
        return MainCanvas.activeDialog != null;
    }

    public final synchronized void update() {
        if (ready) {
            ++Game.frameCount;
            if (MainCanvas.hasPointer && MainCanvas.pointerDown) {
                Anchor3.mode = 1;
            }
            joystick.update();
            final AnimatedSprite2 player = AnimatedSprite2.getInstance();
            player.update();
            for (int i = 0; i < Anchor3.sprites.size(); ++i) {
                ((AnimatedSprite2) Anchor3.sprites.elementAt(i)).update();
            }
            for (int i = Anchor3.actors.size() - 1; i >= 0; --i) {
                ((Actor) Anchor3.actors.elementAt(i)).tick();
            }
            for (int i = Component.entities.size() - 1; i >= 0; --i) {
                ((Component) Component.entities.elementAt(i)).update();
            }
            for (int i = Component.children.size() - 1; i >= 0; --i) {
                ((Component) Component.children.elementAt(i)).update();
            }
            for (int i = Component.entries.size() - 1; i >= 0; --i) {
                ((Component) Component.entries.elementAt(i)).update();
            }
            EventDispatcher2.advanceAll();
            MainCanvas.shakeOffset = MainCanvas.shakeTime > 0 ? ((--MainCanvas.shakeTime & 1) == 0 ? 3 : -3) : 0;
            Event2 nearest = null;
            int best = REACH;
            for (int i = 0; i < Anchor3.clips.size(); ++i) {
                final Event2 npc = (Event2) Anchor3.clips.elementAt(i);
                npc.update();
                final int d = Util.abs(npc.x - player.x) + Util.abs(npc.y - player.y);
                if (d < best) {
                    best = d;
                    nearest = npc;
                }
            }
            player.buffer = nearest;
            for (int i = selection.size() - 1; i >= 0; --i) {
                ((ImageStrip) selection.elementAt(i)).step();
            }
            for (int i = AnimatedSprite2.sprites.size() - 1; i >= 0; --i) {
                ((TimedEffect) AnimatedSprite2.sprites.elementAt(i)).tick();
            }
            for (int i = Anchor3.anchors.size() - 1; i >= 0; --i) {
                ((TimedEffect) Anchor3.anchors.elementAt(i)).tick();
            }
            if (ticker != null) {
                ticker.update();
            }
            ChatPrompt.getInstance().tick();
            Layout.updateAll();
            if (MainCanvas.pointerUp && MainCanvas.tapped) {
                for (int i = 0; i < Layout.items.size(); ++i) {
                    final Layout label = (Layout) Layout.items.elementAt(i);
                    if (!label.hidden && Util.contains(label.originX, label.originY, label.paddedWidth, label.paddedHeight,
                            MainCanvas.pointerX + Camera.x, MainCanvas.pointerY + Camera.y)) {
                        label.resetCooldown(0);
                        MainCanvas.resetPointer();
                    }
                }
            }
            speechBubble.update();
            if (MainCanvas.frameCounter % 3 == 0) {
                PacketSender.getInstance().sendMove();
            }
        }
        super.update();
    }

    public final synchronized void paint(ScaledGraphics g) {
        if (ready) {
            Anchor3.tickCount = 0;
            Camera.update();
            g.translate(-Camera.x, -Camera.y);
            ArrayOps.paintTiles(g);
            for (int i = 0; i < Anchor3.clips.size(); ++i) {
                ((Event2) Anchor3.clips.elementAt(i)).paint(g);
            }
            for (int i = 0; i < Anchor3.sprites.size(); ++i) {
                ((AnimatedSprite2) Anchor3.sprites.elementAt(i)).paint(g);
            }
            EventDispatcher2.mixHeight1(g);
            for (int i = 0; i < Anchor3.actors.size(); ++i) {
                ((Actor) Anchor3.actors.elementAt(i)).paint(g);
            }
            EventDispatcher2.mixHeight2(g);
            for (int i = 0; i < selection.size(); ++i) {
                final ImageStrip item = (ImageStrip) selection.elementAt(i);
                item.draw(g);
                if (ImageStrip.columnStart == null) {
                    g.setColor(0xE0C020);
                    g.fillRect(item.currX - 4, item.currY - 8, 8, 8);
                }
            }
            AnimatedSprite2.getInstance().paint(g);
            for (int i = 0; i < Component.entities.size(); ++i) {
                ((Component) Component.entities.elementAt(i)).paint(g);
            }
            for (int i = 0; i < Component.children.size(); ++i) {
                ((Component) Component.children.elementAt(i)).paint(g);
            }
            for (int i = 0; i < Component.entries.size(); ++i) {
                ((Component) Component.entries.elementAt(i)).paint(g);
            }
            EventDispatcher2.mixHeight3(g);
            EventDispatcher2.mixHeight4(g);
            ArrayOps.paintWater(g);
            Layout.drawAll(g);
            for (int i = 0; i < Anchor3.clips.size(); ++i) {
                ((Event2) Anchor3.clips.elementAt(i)).setCursorPosition(g);
            }
            g.translate(Camera.x, Camera.y);
            int y = 4;
            for (int i = 0; i < AnimatedSprite2.sprites.size(); ++i, y += 14) {
                ((TimedEffect) AnimatedSprite2.sprites.elementAt(i)).paint(g, 4, y);
            }
            for (int i = 0; i < Anchor3.anchors.size(); ++i, y += 14) {
                ((TimedEffect) Anchor3.anchors.elementAt(i)).paint(g, 4, y);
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
        final int key = MainCanvas.instance.keyIndex(keyCode);
        if (key == 2 || key == 4 || key == 6 || key == 8) {
            Anchor3.mode = 0;
        }
        if (ChatPrompt.getInstance().active) {
            ChatPrompt.getInstance().keyPressed(keyCode);
        } else if (key < 0) {
            ChatPrompt.getInstance().attach(keyCode, this, playerName);
        }
    }

    public final void onEvent(String text, String status) {
        PacketSender.getInstance().sendChat(text);
    }

    public final void flush() {
        ChatPrompt.getInstance().active = false;
    }

    public final void onMessage(int id, Object data) {
        if (id == CHAT) {
            ChatPrompt.getInstance().listener = this;
            ChatPrompt.getInstance().open(playerName);
        }
        if (id == ACTION) {
            final Event2 npc = AnimatedSprite2.getInstance().buffer;
            if (npc != null) {
                PacketSender.getInstance().sendAction((byte) npc.frameType, (byte) 0, (short) npc.x,
                        (short) npc.y);
            } else {
                final AnimatedSprite2 player = AnimatedSprite2.getInstance();
                final ItemList targets = new ItemList("");
                for (int i = 0; i < Anchor3.actors.size(); ++i) {
                    final Actor actor = (Actor) Anchor3.actors.elementAt(i);
                    if (!actor.isMoving() && Util.abs(actor.x - player.x) + Util.abs(actor.y - player.y) < 2 * REACH) {
                        targets.addElement(actor);
                    }
                }
                if (targets.size() > 0) {
                    PacketSender.getInstance().sendAttack(targets, new ItemList(""), 1);
                }
            }
        }
    }

    public static void resetClip(ScaledGraphics g) {
        g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }
}
