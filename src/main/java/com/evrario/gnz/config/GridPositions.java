package com.evrario.gnz.config;

public class GridPositions {
    // {row, col} pairs.
    public static int[][] gridCells = new int[][]{
            {14, 11},
            {13, 12}, {13, 13}, {13, 14}, {13, 15}, {13, 16}, {13, 17},
            {14, 18}
    };

    /**
     * Returns the origin position {x, y} of a random grid cell.
     */
    public static float[] randomCellPosition() {
        // Math.random() is below 1, so index stays in 0..gridCells.length-1.
        int index = (int)(Math.random() * gridCells.length);
        int row = gridCells[index][0];
        int col = gridCells[index][1];
        // Gives the cell origin, not its center.
        return cellOrigin(row, col);
    }

    /**
     * Returns a random grid cell [row, col].
     */
    public static int[] randomCell() {
        // Returns the shared row of gridCells, not a copy, so changing the result changes the
        // grid.
        int index = (int)(Math.random() * gridCells.length);
        return gridCells[index];
    }

    /**
     * Returns the center position of a grid cell.
     * Cell size 28x28.
     * Cell (row, col) center = (col * 28 + 14, (16 - row) * 28 + 14)
     */
    public static void cellCenter(int row, int col, float[] out) {
        // Example: row 13, col 12 gives (350, 98).
        out[0] = col * 28 + 14;
        out[1] = (16 - row) * 28 + 14; // flip row: row 0 = y 462, row 16 = y 14
    }

    /**
     * Returns the origin position {x, y} of a grid cell.
     */
    public static float[] cellOrigin(int row, int col) {
        // This is the center minus 14 on both axes. Example: row 14, col 11 gives (308, 56).
        return new float[]{col * 28, (16 - row) * 28};
    }
}
