/*
 * Orders Nodes by ascending getHCost, which PathFinder fills with the f score, so the head of a
 * sorted list is the cheapest node. Arguments that are not Nodes throw ClassCastException.
 */
package com.evrario.gnz.pathfinding;

import java.util.Comparator;

public class NodeComparator implements Comparator {
    public NodeComparator() {
    }

    @Override
    public int compare(Object n1, Object n2) {
        return compareByCost((Node)n1, (Node)n2);
    }

    public int compareByCost(Node n1, Node n2) {
        return n1.getHCost() - n2.getHCost();
    }
}
