/*
 * Keeps an ordered list of Cells from start to goal, which PathFinder fills in that order. getStep
 * throws IndexOutOfBoundsException for any index outside 0 to getStepCount() - 1.
 */
package com.evrario.gnz.pathfinding;

import java.util.ArrayList;
import java.util.List;

public class Path {
    private List<Cell> steps;

    public Path() {
        steps = new ArrayList<Cell>();
    }

    public void addStep(Cell cell) {
        steps.add(cell);
    }

    public int getStepCount() {
        return steps.size();
    }

    public Cell getStep(int index) {
        return (Cell)steps.get(index);
    }
}
