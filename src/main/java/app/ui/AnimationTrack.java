/*
 * Holds an array of record headers as its only state.
 */
package app.ui;

public final class AnimationTrack {
    public RecordHeader[] entries;
}
