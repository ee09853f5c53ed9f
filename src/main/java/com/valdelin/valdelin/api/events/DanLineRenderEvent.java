package com.valdelin.valdelin.api.events;

import com.valdelin.valdelin.util.Box;
import com.valdelin.valdelin.util.Pair;
import com.valdelin.valdelin.util.Position;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Posted once per world frame by LineRenderer. Handlers add line groups and box groups in world
 * coordinates; LineRenderer draws them after the post, in the order they were added.
 */
public class DanLineRenderEvent extends Event {

    /**
     * Fraction of the current tick elapsed at this frame, for handlers that place moving things
     * between ticks.
     */
    public final float partialTicks;
    public final List<Line> lines = new ArrayList<>();
    public final List<BoxOutlines> boxOutlines = new ArrayList<>();

    public DanLineRenderEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    /**
     * Writes the width onto the given Line itself, so a Line added twice draws both times with the
     * last width set.
     */
    public void addLineLineWidth(float width, Line line) {
        line.width = width;
        this.lines.add(line);
    }

    /**
     * The boxes list is stored as given, not copied, so changes made to it before drawing are
     * drawn.
     */
    public void addBoxOutlines(float width, RenderHook hook, List<Box> boxes, int bgraColor) {
        this.boxOutlines.add(new BoxOutlines(width, hook, boxes, bgraColor));
    }

    public static class Line {
        public final List<Pair<Position, Position>> segments;
        /**
         * Packed in the byte order BGRA.getBGRA produces, not ARGB.
         */
        public final int bgraColor;
        /**
         * Stays 0 until addLineLineWidth sets it.
         */
        public float width;

        public Line(List<Pair<Position, Position>> segments, int bgraColor) {
            this.segments = segments;
            this.bgraColor = bgraColor;
        }
    }

    public static class BoxOutlines {
        public final float width;
        public final RenderHook hook;
        public final List<Box> boxes;
        public final int bgraColor;

        BoxOutlines(float width, RenderHook hook, List<Box> boxes, int bgraColor) {
            this.width = width;
            this.hook = hook;
            this.boxes = boxes;
            this.bgraColor = bgraColor;
        }
    }

    /**
     * Called with SETUP before a box group is drawn and with CLEANUP after it.
     */
    @FunctionalInterface
    public interface RenderHook {
        void onPhase(Phase phase);

        enum Phase {
            SETUP, CLEANUP
        }
    }
}
