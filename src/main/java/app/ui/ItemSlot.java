/*
 * Holds one NpcTemplate item per slot.
 */
package app.ui;

public final class ItemSlot {
    public NpcTemplate item;
}
