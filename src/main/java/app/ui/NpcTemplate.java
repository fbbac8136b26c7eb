/*
 * Plain record describing an NPC: kind, id, name and three part numbers, stored in Npc.templates
 * by tile.
 */
package app.ui;

public final class NpcTemplate {
    public int kind;
    public int id;
    public String name;
    public int firstPart;
    public int secondPart;
    public int thirdPart;
}
