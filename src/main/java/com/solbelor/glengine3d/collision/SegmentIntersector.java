package com.solbelor.glengine3d.collision;

import com.solbelor.glengine3d.graphics.shape.Polygon;
import com.solbelor.glengine3d.e.a.c;
import com.solbelor.glengine3d.e.a.b;

import java.util.ArrayList;

/**
 * Segment intersection test on the a*x + b*y + c = 0 line form each Segment carries.
 */
public class SegmentIntersector
{
    private static ArrayList<Short> indices = new ArrayList<Short>();
    private static Polygon          scratch2 = new Polygon();
    private static ArrayList<c> scratchList = new ArrayList<c>();
    private static b lineA = new b();
    private static c pointA = new c();
    private static b lineB = new b();
    
    /**
     * Checks if two segments intersect. Unless the two lines are parallel, the
     * contact point is set to the intersection of the two lines.
     * @param seg1
     *            A segment
     * @param seg2
     *            Another segment
     * @param contact
     *            The contact point between the two Segments. Could be null
     * @return True if intersects, false otherwise
     * 
     */    
    public static boolean intersects(b seg1, b seg2, c contact)
    {
        float a1 = seg1.a;
        float a2 = seg2.a;
        float b1 = seg1.b;
        float b2 = seg2.b;
        float c1 = seg1.c;
        float c2 = seg2.c;
        
        // Line 1: a1*x + b1*y + c1 = 0
        // Line 2: a2*x + b2*y + c2 = 0
        if (Math.abs(a1 * b2 - a2 * b1) <= Math.abs(a2 * b2) * 0.001f)
        {
            // Lines are parallel so no intersection lies on the segments
            return false;
        }
        else
        {
            // Intersection point of the two infinite lines (Cramer's rule).
            float tempX = (c2 * b1 - c1 * b2) / (a1 * b2 - a2 * b1);
            // The denominator is the negated determinant, so the flipped numerator gives the same
            // y as Cramer's rule.
            float tempY = (-c1 * a2 + c2 * a1) / (b1 * a2 - b2 * a1); 

            float seg1StartX, seg1StartY, seg1EndX, seg1EndY, seg2StartX, seg2StartY, seg2EndX, seg2EndY;
            seg1StartX = seg1.getStart().a;
            seg1StartY = seg1.getStart().b;
            seg1EndX = seg1.getEnd().a;
            seg1EndY = seg1.getEnd().b;
            seg2StartX = seg2.getStart().a;
            seg2StartY = seg2.getStart().b;
            seg2EndX = seg2.getEnd().a;
            seg2EndY = seg2.getEnd().b;

            // Contact gets the line intersection before the on-segment test, so it is written even
            // when the method returns false.
            if (contact != null)
            {
                contact.a = tempX;
                contact.b = tempY;
            }

            // Side of each end point relative to the other segment's line, from the
            // signed distance; the segments intersect when neither segment has
            // both end points strictly on the same side of the other line.
            int LineAsideFortwoPoints = sign((a1 * seg2StartX + b1 * seg2StartY + c1) / FloatMath.sqrt(a1 * a1 + b1 * b1));
            int LineAsideFortheOtherTwo = sign((a1 * seg2EndX + b1 * seg2EndY + c1) / FloatMath.sqrt(a1 * a1 + b1 * b1));
            int LineBsideFortwoPoints = sign((a2 * seg1StartX + b2 * seg1StartY + c2) / FloatMath.sqrt(a2 * a2 + b2 * b2));
            int LineBsideFortheOtherTwo = sign((a2 * seg1EndX + b2 * seg1EndY + c2) / FloatMath.sqrt(a2 * a2 + b2 * b2));
            
            // An end point within 0.001 of the other line has sign 0, which makes the product 0,
            // so touching counts as intersecting.
            return !((LineAsideFortwoPoints * LineAsideFortheOtherTwo > 0) || (LineBsideFortwoPoints * LineBsideFortheOtherTwo > 0));
        }
    }
   
    /**
     * Sign with a dead zone: values with magnitude below 0.001, such as 0.0005, give 0.
     */
    public static int sign(float f)
    {
        return Math.abs(f) < 0.001f ? 0 : (f > 0.0f ? 1 : -1);
    }

    public static boolean a(b seg1, b seg2, c contact)
    {
        return intersects(seg1, seg2, contact);
    }

    // Float square root, as android.util.FloatMath gave it.
    private static final class FloatMath
    {
        static float sqrt(float value)
        {
            return (float) Math.sqrt(value);
        }
    }
}
