/*
 * Holds one PathFinder search node: a grid position as row x and column y, the node it was reached
 * from, and its costs.
 */
package com.evrario.gnz.pathfinding;

class Node {
    private int x, y; // in terms of rows and cols
    private Node parent;
    /**
     * Starts at 0, so the start node, which never receives a cost, has a g of 0.
     */
    private int gCost;
    /**
     * After PathFinder.setFScore this holds g plus the heuristic, not the heuristic alone.
     * NodeComparator sorts on this value.
     */
    private int hCost;

    public Node(int x, int y, Node parent) {
        this.x = x;
        this.y = y;
        this.parent = parent;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public int getGCost() {
        return gCost;
    }

    public void setGCost(int cost) {
        gCost = cost;
    }

    public int getHCost() {
        return hCost;
    }

    public void setHCost(int cost) {
        hCost = cost;
    }
}
