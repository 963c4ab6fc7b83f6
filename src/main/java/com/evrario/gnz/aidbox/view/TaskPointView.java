/*
 * Map marker for one stage: a tappable point texture, an "n-k" label and three star sprites. A tap
 * plays a sound and reports its stage index and the marker itself to
 * WorldMapManager.chooseStageEvent. setStage updates the index and label, then calls setStatus
 * with the status stored for index + 1. setStatus picks the point texture from the status and
 * lights stars up to the stage's star count.
 */
package com.evrario.gnz.aidbox.view;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.d;
import com.evrario.gnz.resource.AssetLoader;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.numbers.AnimationUtils2;
import com.evrario.gnz.numbers.NumberSprites;

public class TaskPointView extends d {
    private c[] starSprites;
    private int stageIndex;
    private c taskButton;
    private com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel countText;

    public TaskPointView(int index) {

        a(180, 140);

        this.stageIndex = index;

        buildUi();
    }

    public void setStage(int index) {
        this.stageIndex = index;
        GameConfig.stageData.getRegion(index);

        // Same "n-k" formula as the stage screen; for example, 13 gives (13+6)/6=3 and 13%6+1=2,
        // so "3-2".
        countText.a((stageIndex % 42
		        + 6)
		        / 6
                        + "-" + (stageIndex % 6 + 1));
        setStatus(GameConfig.stageData.getStatus(index + 1));
    }

    private void buildUi() {
        // Captured so the tap callback can pass this marker to WorldMapManager.
        final TaskPointView self = this;
        taskButton = AnimationUtils2.createTouchNodeWithAction(TextureRegistry
                .findRegion("task_point"), 1f, new a_2() {
            @Override
            public void a(float x, float y) {
                AssetLoader.pointSound.a();
                WorldMapManager.chooseStageEvent(stageIndex, self);
            }
        });
        a(taskButton);
        taskButton.d(0, 0);
        countText = NumberSprites.goldDigitFont();
        countText.b(0.7f);
        countText.a("1");
        countText.d(-90, 23);

        starSprites = new c[3];
        for (int i = 0; i < 3; i++) {
            c starSprite = new c(TextureRegistry
                    .findRegion("task_star"));
            taskButton.a(starSprite);
            // Three stars at x -16, 0 and 16 under the point.
            starSprite.d(-16 + 16 * i, -20);
            starSprite.b(1.4f);
            starSprites[i] = starSprite;
        }
    }

    public enum TaskStatus {
        Locked, Opened, Finished,
    }

    public void setStatus(TaskStatus status) {
        // Default texture; only Locked switches to the disabled one.
        String imgName = "task_point";
        switch (status) {
            case Locked:
                imgName = "task_point_disable";
                b(false);
                break;
            case Opened:
                b(true);
                break;
            case Finished:
                b(true);
                break;
            default:
                break;
        }

        // For example, a star count of 2 gives task_star for stars 0 and 1 and task_star_disable
        // for star 2; all three receive true.
        int starCount = GameConfig.stageData.getStarCount(stageIndex);

        for (int i = 0; i < 3; i++) {
            if (i < starCount) {
                starSprites[i].a(true);
                starSprites[i].b(TextureRegistry
                        .findRegion("task_star"));
            } else {
                starSprites[i].a(true);
                starSprites[i].b(TextureRegistry
                        .findRegion("task_star_disable"));
            }
        }

        taskButton.b(TextureRegistry.findRegion(imgName));
    }
}
