/*
 * Static helpers for the engine's scene nodes: touchable sprites that shift and fade while
 * pressed, a translucent full-screen touch mask, and two timed movement animations. Both movement
 * methods sample a curve every stepMs milliseconds from the node's current position. They fill
 * parallel arrays of interval lengths and x,y keyframes, with array sizes from ceilDiv, and pass
 * them to one ActionManager.moveTo call. The spline path uses clampedPoint to pick four control
 * points per sample, then interpolateTwoDims, which applies interpolateOneDim to each axis. stepMs
 * and backOvershoot are read at each call, so changing them affects later animations.
 */
package com.evrario.gnz.numbers;

import com.solbelor.glengine3d.action.ActionManager;

import com.solbelor.glengine3d.d.d.a.b;
import com.solbelor.glengine3d.d.d.a.e;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.solbelor.glengine3d.d.j.a.b.c;


public class AnimationUtils2 {
    public static float overshootRate = 0.04f;
    /**
     * Sample spacing in milliseconds for both movement methods; ceilDiv divides by it, so it must
     * stay positive or those methods throw ArithmeticException.
     */
    public static int stepMs = 40;
    /**
     * Overshoot constant s in the back-in curve (p*(s+1)-s)*p*p; larger values pull the node
     * further backwards before it heads to the target.
     */
    public static float backOvershoot = 1.70158f;

    /**
     * Same press and release feedback as createTouchNode, with listener also registered for
     * clicks.
     */
    public static c createTouchNodeWithAction(com.solbelor.glengine3d.f.g.c region, float targetScale,
                                                        com.solbelor.glengine3d.d.d.a.a_2 listener) {
        final c node = new c(region);

        node.setTouchDownListener(new b() {
            @Override
            public void onTouchDown(float x, float y) {
                // A press moves the node by -2 in y and fades alpha from 1 to 0.8 over one 5-unit
                // interval; release moves it by +2, so a paired press and release leaves the
                // position unchanged.
                node.moveBy(0, -2);
                ActionManager.getInstance().colorTo(node, new int[]{5},
                    new float[][]{{1, 1, 1, 1}, {1, 1, 1, 0.8f}});
            }
        });

        node.setTouchUpListener(new e() {
            @Override
            public void onTouchUp(float x, float y) {
                // Release undoes the press offset and fades alpha from 0.7 back to 1.
                node.moveBy(0, 2);
                ActionManager.getInstance().colorTo(node, new int[]{5},
                    new float[][]{{1, 1, 1, 0.7f}, {1, 1, 1, 1}});
            }
        });

        node.setTouchClickListener(listener);

        return node;
    }

    public static c createTouchNode(com.solbelor.glengine3d.f.g.c region) {
        final c node = new c(region);

        node.setTouchDownListener(new b() {
            @Override
            public void onTouchDown(float x, float y) {
                node.moveBy(0, -2);
                ActionManager.getInstance().colorTo(node, new int[]{5},
                    new float[][]{{1, 1, 1, 1}, {1, 1, 1, 0.8f}});
            }
        });

        node.setTouchUpListener(new e() {
            @Override
            public void onTouchUp(float x, float y) {
                node.moveBy(0, 2);
                ActionManager.getInstance().colorTo(node, new int[]{5},
                    new float[][]{{1, 1, 1, 0.7f}, {1, 1, 1, 1}});
            }
        });

        return node;
    }

    /**
     * Builds an 854 by 480 black layer at 70% alpha. Its touch-down listener does nothing and
     * touch interception is turned on, so presses on the mask run no action of their own.
     */
    public static com.solbelor.glengine3d.d.j.a.a.a_2 createFullScreenMask() {
        com.solbelor.glengine3d.d.j.a.a.a_2 mask = new com.solbelor.glengine3d.d.j.a.a.a_2(854, 480);
        mask.setColor(0, 0, 0, 0.7f);
        mask.setTouchDownListener(new b() {
            @Override
            public void onTouchDown(float x, float y) {
            }
        });

        mask.setInterceptTouches(true);

        return mask;
    }

    /**
     * Integer ceiling of bignum / smallnum for non-negative inputs: 100 / 40 gives 2 with
     * remainder 20, so the result is 3, while 80 / 40 gives exactly 2.
     */
    private static int ceilDiv(int bignum, int smallnum) {
        int v1 = bignum / smallnum;
        int v2 = 0;
        if (bignum % smallnum == 0) {
            v2 = 0;
        } else {
            v2 = 1;
        }
        return v1 + v2;
    }

    /**
     * Moves node by (mx, my) over dt seconds with back-in easing, starting from wherever the node
     * is at call time; null only logs and returns.
     */
    public static void moveEaseBackIn(b_2 node, float dt, float mx, float my) {
        if (node == null) {
            com.solbelor.glengine3d.b.a_2.info("animationMoveEaseBackIn: node must be not null");
            return;
        }

        final float x = node.getX();
        final float y = node.getY();

        final int timePeriod = (int) (dt * 1000.0f);
        // Example: dt 0.1 gives timePeriod 100 and count 3, so intervals are 40, 40, 20 and points
        // holds the start plus three targets, 8 floats in all.
        final int count = ceilDiv(timePeriod, AnimationUtils2.stepMs);

        int[] intervals = new int[count];
        float[] points = new float[2 * count + 2];

        points[0] = x;
        points[1] = y;

        for (int i = 0 ; i < count; i++) {
            if (i == count - 1) {
                // The last step takes whatever time remains and lands exactly on the target, so no
                // easing value decides the final position.
                intervals[i] = timePeriod - AnimationUtils2.stepMs * i;
                points[2 + i * 2 + 0] = x + mx;
                points[2 + i * 2 + 1] = y + my;
            } else {
                intervals[i] = AnimationUtils2.stepMs;

                float progress = 1.0f * AnimationUtils2.stepMs * (i + 1) / timePeriod;
                // Back-in easing: with backOvershoot 1.70158, progress 0.4 gives
                // (0.4*2.70158-1.70158)*0.16 ≈ -0.099, a small move opposite to (mx, my), and
                // progress 0.8 gives ≈ 0.294 of the way.
                float eased = (progress * (AnimationUtils2.backOvershoot + 1.0f) - AnimationUtils2.backOvershoot)
                    * (progress * progress);

                points[2 + i * 2 + 0] = x + mx * eased;
                points[2 + i * 2 + 1] = y + my * eased;
            }
        }

        // This fails only when timePeriod truncates to 0 (dt under 1 ms), making count 0; then one
        // straight move of that duration is issued instead.
        if (intervals.length >= 1 && points.length >= 4) {
            ActionManager.getInstance().moveTo(node, intervals, points);
        } else {
            com.solbelor.glengine3d.b.a_2.info("animationMoveEaseBackIn: failed dt: " + dt + " mx: "
                + mx + " my" + my);
            ActionManager.getInstance().moveTo(node,
                new int[]{(int) (dt * 1000.0f)},
                new float[]{x, y, x + mx, y + my});
        }
    }

    /**
     * One axis of a cardinal spline between p1 and p2, with p0 and p3 shaping the tangents scaled
     * by s = (1 - tension) / 2, so tension 0 gives s 0.5. At t 0 the weights are 0,1,0,0 and the
     * result is p1; at t 1 they are 0,0,1,0 and it is p2, so neighbouring segments meet at the
     * control points.
     */
    private static float interpolateOneDim(float p0, float p1, float p2, float p3,
                                           float tension, float t) {
        float t2 = t * t;
        float t3 = t2 * t;

        float s = (1.0f - tension) / 2.0f;
        float b1 = s * ((-t3 + (2.0f * t2)) - t);
        float b2 = s * (-t3 + t2) + (2.0f * t3 - 3.0f * t2 + 1.0f);
        float b3 = s * (t3 - 2.0f * t2 + t) + (-2.0f * t3 + 3.0f * t2);
        float b4 = s * (t3 - t2);

        return p0 * b1 + p1 * b2 + p2 * b3 + p3 * b4;
    }

    private static com.solbelor.glengine3d.e.a.c interpolateTwoDims(com.solbelor.glengine3d.e.a.c p0, com.solbelor.glengine3d.e.a.c p1, com.solbelor.glengine3d.e.a.c p2, com.solbelor.glengine3d.e.a.c p3,
                                            float tension, float t) {
        // Blends the a and b fields separately with the same tension and t.
        return new com.solbelor.glengine3d.e.a.c(interpolateOneDim(p0.a, p1.a, p2.a, p3.a, tension, t),
            interpolateOneDim(p0.b, p1.b, p2.b, p3.b, tension, t));
    }

    /**
     * Clamps index into the array, so neighbours before the first or after the last point repeat
     * that end point; index -1 returns config[0].
     */
    private static com.solbelor.glengine3d.e.a.c clampedPoint(com.solbelor.glengine3d.e.a.c[] config, int index) {
        index = index < 0 ? 0 : index;
        index = index >= config.length ? config.length - 1 : index;
        return config[index];
    }

    // we assume all the control point's time interval are equal
    public static void splineMove(b_2 node, float dt, com.solbelor.glengine3d.e.a.c[] config, float tension) {
        // Moves node over dt seconds along a cardinal spline through config, whose points are
        // offsets from the node's position at call time. With fewer than three points it makes one
        // straight move to the last offset.
        if (node == null) {
            com.solbelor.glengine3d.b.a_2.info("animationCardinalSpline: node must be not null");
            return;
        }

        final float x = node.getX();
        final float y = node.getY();

        if (config.length >= 3) {
            final int timePeriod = (int) (dt * 1000.0f);
            final int count = ceilDiv(timePeriod, AnimationUtils2.stepMs);

            int[] intervals = new int[count];
            float[] points = new float[2 * count + 2];

            points[0] = x;
            points[1] = y;

            // Each of the config.length - 1 segments covers an equal share of overall progress;
            // five points give unitTime 0.25.
            float unitTime = 1.0f / (config.length - 1);

            for (int i = 0; i < count; i++) {
                if (i == count - 1) {
                    intervals[i] = timePeriod - AnimationUtils2.stepMs * i;
                    // The final step snaps to the last offset with the remaining time, as in
                    // moveEaseBackIn.
                    points[2 + i * 2 + 0] = x + config[config.length - 1].a;
                    points[2 + i * 2 + 1] = y + config[config.length - 1].b;
                } else {
                    intervals[i] = AnimationUtils2.stepMs;

                    float progress = 1.0f * AnimationUtils2.stepMs * (i + 1) / timePeriod;
                    // Segment index for this sample: progress 0.4 with unitTime 0.25 gives 1, and
                    // lt becomes (0.4 - 0.25) / 0.25 = 0.6, blending between config[1] and
                    // config[2] with config[0] and config[3] as neighbours.
                    final int p1 = (int) (progress / unitTime);

                    final com.solbelor.glengine3d.e.a.c p0 = clampedPoint(config, p1 - 1);
                    final com.solbelor.glengine3d.e.a.c p2 = clampedPoint(config, p1 + 0);
                    final com.solbelor.glengine3d.e.a.c p3 = clampedPoint(config, p1 + 1);
                    final com.solbelor.glengine3d.e.a.c p4 = clampedPoint(config, p1 + 2);

                    final float lt = (progress - unitTime * p1) / unitTime;
                    final com.solbelor.glengine3d.e.a.c temp = interpolateTwoDims(p0, p2, p3, p4, tension, lt);

                    points[2 + i * 2 + 0] = x + temp.a;
                    points[2 + i * 2 + 1] = y + temp.b;
                }
            }

            // count is 0 only when the duration truncates to 0 ms; that case falls back to one
            // straight move to the last offset.
            if (intervals.length >= 1 && points.length >= 4) {
                ActionManager.getInstance().moveTo(node, intervals, points);
            } else {
                final float mx = config[config.length - 1].a;
                final float my = config[config.length - 1].b;
                com.solbelor.glengine3d.b.a_2.info("animationCardinalSpline: failed dt: " + dt + " mx: " + mx
                    + " my" + my);
                ActionManager.getInstance().moveTo(node,
                    new int[]{(int) (dt * 1000.0f)},
                    new float[]{x, y, x + mx, y + my});
            }
        } else {
            final float mx = config[config.length - 1].a;
            final float my = config[config.length - 1].b;
            com.solbelor.glengine3d.b.a_2.info("animationCardinalSpline: No need to Use this");
            ActionManager.getInstance().moveTo(node,
                    new int[]{(int) (dt * 1000.0f)},
                    new float[]{x, y, x + mx, y + my});
        }
    }

}
