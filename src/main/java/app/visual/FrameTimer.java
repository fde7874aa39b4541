/*
 * Shared state: BeatVisualizer sets target, and VisualRenderer eases current toward it.
 */
package app.visual;

public final class FrameTimer {
    public double lastFrameMs;
    public double current;
    public double target = 0;
    public double previous;
}
