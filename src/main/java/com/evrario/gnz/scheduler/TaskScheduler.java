/*
 * Runs deferred work each frame from three layers that init() attaches to the engine's "2d" scene:
 * updateLayer's callback ticks every queued FrameTask and then every TimedTask, and timerLayer's
 * callback runs CollisionManager.checkAll(). Tasks are queued through the static add methods, run
 * once, and leave their list as soon as tick() returns true; the layers exist only after init(),
 * while tasks can be queued earlier because both lists are created when the class loads.
 */
package com.evrario.gnz.scheduler;

import com.solbelor.glengine3d.d.d.b;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.r.collision.CollisionBinder;
import com.evrario.gnz.r.collision.CollisionManager;

import java.util.ArrayList;
import java.util.List;

public class TaskScheduler {

    private static com.solbelor.glengine3d.d.g.b scene;

    private static d uiRoot;

    private static d timerLayer;

    private static d updateLayer;

    public static long frameCount;

    private static List<FrameTask> frameTasks = new ArrayList<>();

    private static List<TimedTask> timedTasks = new ArrayList<>();

    public static void init() {
        scene = com.solbelor.glengine3d.d.g.d.c().a("2d");

        com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel.monospace = true;
        uiRoot = new d();
        timerLayer = new d();
        updateLayer = new d();
        scene.b.a(uiRoot);
        scene.b.a(updateLayer);
        scene.b.a(timerLayer);

        // task update layer
        updateLayer.a(new b() {
            @Override
            public void a() {
                // Iterating a copy lets an action add or clear tasks without a
                // ConcurrentModificationException; tasks added during this pass are first ticked
                // on the next one, and remove drops only the first equal entry.
                List<FrameTask> copy1 = new ArrayList<>(frameTasks);
                for (int i = 0; i < copy1.size(); i++) {
                    if (copy1.get(i).tick()) {
                        frameTasks.remove(copy1.get(i));
                    }
                }

                List<TimedTask> copy2 = new ArrayList<>(timedTasks);
                for (int i = 0; i < copy2.size(); i++) {
                    if (copy2.get(i).tick()) {
                        timedTasks.remove(copy2.get(i));
                    }
                }
            }
        });

        // collision detect layer
        timerLayer.a(new b() {
            @Override
            public void a() {
                CollisionManager.getInstance().checkAll();
            }
        });

        // register all collision handlers
        CollisionBinder.registerHandlers();
    }

    public static class FrameTask {
        private int remainingFrames;
        private Runnable action;

        public FrameTask(int n, Runnable action) {
            this.remainingFrames = n;
            this.action = action;
        }

        public boolean tick() {
            // Runs on the tick after the count reaches 0: n = 2 counts 2, 1, then runs on the
            // third tick, and n = 0 runs on the first.
            if (remainingFrames-- <= 0) {
                action.run();
                return true;
            }
            return false;
        }
    }

    public static class TimedTask {
        private long dueTime;
        private Runnable action;

        public TimedTask(int delayMs, Runnable action) {
            // The delay is measured from construction, not from addTimedTask.
            this.dueTime = System.currentTimeMillis() + delayMs;
            this.action = action;
        }

        public boolean tick() {
            if (System.currentTimeMillis() >= dueTime) {
                action.run();
                return true;
            }
            return false;
        }
    }

    public static void addFrameTask(FrameTask task) {
        frameTasks.add(task);
    }

    public static void addTimedTask(TimedTask task) {
        timedTasks.add(task);
    }

    /**
     * Drops pending tasks without running their actions.
     */
    public static void clearTasks() {
        frameTasks.clear();
        timedTasks.clear();
    }

    public static d getUiRoot() {
        return uiRoot;
    }

    /**
     * Logs the count from uiRoot.l(), then for each index the l() of uiRoot.h(i).
     */
    public static void logUiChildren() {
        com.solbelor.glengine3d.b.a_2.b("uiChildren=" + uiRoot.l());
        for (int i = 0; i < uiRoot.l(); i++) {
            com.solbelor.glengine3d.b.a_2.b("uiChildren" + i + "size:" + uiRoot.h(i).l());
        }
    }
}
