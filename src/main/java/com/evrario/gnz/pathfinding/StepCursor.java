package com.evrario.gnz.pathfinding;

/**
 * Walks a Path forward. finished is a flag the caller sets and is never derived from index.
 */
public class StepCursor {
    private Path path;
    private int index = 0;
    private boolean finished = false;

    public StepCursor(Path path) {
        this.path = path;
    }

    public boolean isAtStart() {
        return index == 0;
    }

    /**
     * True when index points at the last step, before next returns it. A one-step path is at
     * start and at end at once.
     */
    public boolean isAtLast() {
        return index == path.getStepCount() - 1;
    }

    /**
     * Returns the step at index, then advances. Calling it past the last step throws.
     */
    public Cell next() {
        Cell cell = path.getStep(index);
        index++;
        return cell;
    }

    public boolean isDone() {
        return finished;
    }

    public void finish() {
        finished = true;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public Cell target() {
        return path.getStep(path.getStepCount() - 1);
    }
}
