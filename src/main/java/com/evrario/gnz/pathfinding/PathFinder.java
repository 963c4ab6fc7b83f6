/*
 * Searches a grid of ints for a route between two cells in the manner of A*, moving only left,
 * right or to the next row (x + 1). findPath checks the endpoints, seeds the open list and calls
 * search. search repeatedly expands the cheapest open node through relax and re-sorts the open
 * list by the f score stored in hCost. When the goal is reached, buildPath follows parents back to
 * the start, and findPath turns each node into a cached Cell. Any failure yields null. The lists
 * are reused across calls, so one PathFinder runs one search at a time.
 */
package com.evrario.gnz.pathfinding;

import com.solbelor.glengine3d.b.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid path search; cells holding 1 are blocked.
 */

public class PathFinder {
    private List<Node> openList, closedList;
    /**
     * Indexed as grid[row][col], so it needs at least rows rows of at least cols entries each.
     * getGrid returns this same array, so changes made through it affect later searches.
     */
    private int[][] grid;
    private int rows, cols;

    public PathFinder(int[][] grid, int rows, int cols) {
        this.grid = grid;
        this.rows = rows;
        this.cols = cols;
        openList = new ArrayList<Node>();
        closedList = new ArrayList<Node>();
    }

    public int[][] getGrid() {
        return grid;
    }

    public Path findPath(int r1, int c1, int r2, int c2) {
        Path path = null;

        openList.clear();
        closedList.clear();

        // All four coordinates must lie within rows and cols, and neither endpoint may hold 1. If
        // either check fails, the search is skipped and null is returned after tags are passed to
        // a_2.b.
        if (  !(r1 >= 0 && r1 < rows && r2 >= 0 && r2 < rows && c1 >= 0 && c1 < cols && c2 >= 0 && c2 < cols )) {
            a_2.b("search------------->1");//位置非法

        }else if(grid[r1][c1] == 1 || grid[r2][c2] == 1){//有障碍
            a_2.b("search------------->2");
            if (grid[r1][c1] == 1)
                a_2.b("r1:" + r1 + " c1:" + c1);
            if (grid[r2][c2] == 1)
                a_2.b("r2:" + r2 + " c2:" + c2);
        }
            else
        {
            Node from = new Node(r1, c1, null);
            Node to = new Node(r2, c2, null);

            openList.add(from);
            List<Node> nodes = search(from, to);

            // A start equal to the goal still yields a one-step path, because the first node taken
            // from the open list already matches.
            if (nodes.size() != 0) {
                path = new Path();

                for (Node n : nodes)
                    path.addStep(Cell.getCell(n.getX(), n.getY()));

                openList.clear();
                closedList.clear();
            } else{
                a_2.b("search------------->3");
                a_2.b("r1:" + r1 + " c1:" + c1);
                a_2.b("r2:" + r2 + " c2:" + c2);
            }

        }


        return path;
    }

    private List<Node> search(Node from, Node to) {
        List<Node> nodes = new ArrayList<Node>();
        Node current = null;
        boolean path = true;

        while (true) {
            if (openList.size() <= 0) {
                path = false;
                break;
            }

            // Index 0 holds the lowest f score because the list is sorted at the end of every
            // pass. Collections.sort is stable, so ties keep their insertion order.
            current = openList.get(0);

            if (current.getX() == to.getX() && current.getY() == to.getY()) {
                break;
            }

            // No neighbour at x - 1 is ever tried, so rows never decrease during a search. A goal
            // with r2 < r1 therefore always ends with an empty open list and a null path.
            if (current.getY() - 1 >= 0) {
                relax(current.getX(), current.getY() - 1, current, to, 10);    // left
            }

            if (current.getY() + 1 < cols) {
                relax(current.getX(), current.getY() + 1, current, to, 10);    // right
            }

            if (current.getX() + 1 < rows) {
                relax(current.getX() + 1, current.getY(), current, to, 10);    // bottom
            }

            // Current is closed only after its neighbours have been relaxed. A cell enters the
            // open list at most once and closed cells are skipped, so the loop ends once every
            // reachable cell is closed.
            closedList.add(openList.remove(0));

            Collections.sort(openList, new NodeComparator());
        }

        if (path)
            buildPath(nodes, current);

        return nodes;
    }

    /**
     * 
     * @param x Find point
     * @param y Find point
     * @param parent Previous node
     * @param to Target node
     * @param addedCost Cost add to previous node
	 */
    private boolean relax(int x, int y, Node parent, Node to, int addedCost) {
        boolean ret = false;
        Node child = new Node(x, y, parent);

        if (grid[x][y] == 1) {
            // blocked cells go straight to the closed list
            closedList.add(child);
        } else if (indexOfNode(closedList, x, y) == -1) {
            int i = indexOfNode(openList, x, y);

            if (i != -1) {
                // Only a strictly cheaper route changes the entry. The old node is replaced by the
                // new child rather than updated, so its parent link is dropped.
                if (parent.getGCost() + addedCost < openList.get(i).getGCost()) {
                    child.setParent(parent);
                    setCostFromParent(child, to, addedCost);
                    setHeuristic(child, to);
                    setFScore(child);
                    openList.set(i, child);
                }
            } else {
                child.setParent(parent);
                updateCosts(child, to, addedCost);
                openList.add(child);
            }

            ret = true;
        }

        // Returns true when the cell was neither blocked nor closed, whether or not the open list
        // changed.
        return ret;
    }

    private int indexOfNode(List<Node> list, int x, int y) {
        for (int i = 0; i < list.size(); i++) {
            Node n = list.get(i);

            if (n.getX() == x && n.getY() == y)
                return i;
        }

        return -1;
    }

    /**
     * Recurses to the root before adding, so nodes end up ordered from start to goal. The
     * recursion depth equals the path length.
     */
    private void buildPath(List<Node> nodes, Node active) {
        if (active.getParent() != null)
            buildPath(nodes, active.getParent());

        nodes.add(active);
    }

    /**
     * Each move costs 10, while the heuristic counts 1 per cell. Example: heading for goal (2, 3),
     * neighbour (0, 1) of a start with g 0 gets g 10 and h |0-2| + |1-3| = 4, so its stored f is
     * 14.
     */
    private void updateCosts(Node child, Node to, int addedCost) {
        setCostFromParent(child, to, addedCost);
        setHeuristic(child, to);
        setFScore(child);
    }

    private void setCostFromParent(Node child, Node to, int addedCost) {
        if (child.getParent() == null) {
            child.setGCost(addedCost);
        } else {
            child.setGCost(child.getParent().getGCost() + addedCost);
        }
    }

    private void setHeuristic(Node child, Node to) {
        child.setHCost(Math.abs(child.getX() - to.getX()) +
                Math.abs(child.getY() - to.getY()));
    }

    private void setFScore(Node child) {
        child.setHCost(child.getGCost() + child.getHCost());
    }
}
