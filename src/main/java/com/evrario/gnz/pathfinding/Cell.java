/*
 * Interns grid positions so that each (row, col) pair maps to one shared Cell, which PathFinder
 * uses for its path steps.
 */
package com.evrario.gnz.pathfinding;

import java.util.HashMap;

public class Cell {
    public int row, col;

    private static HashMap<Integer, Cell> cache = new HashMap<Integer, Cell>();

    private Cell() {
    }

    public static Cell getCell(int row, int col) {
        // The key row * 100 + col is unique only for col from 0 to 99. For example, (1, 0) and (0,
        // 100) both give 100 and return the same Cell.
        Cell cell = cache.get(row * 100 + col);

        if (cell == null) {
            cell = new Cell();
            cell.row = row;
            cell.col = col;
            cache.put(row * 100 + col, cell);
        }

        return cell;
    }
}
