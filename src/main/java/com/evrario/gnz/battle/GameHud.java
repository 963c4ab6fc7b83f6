/*
 * Builds the battle heads-up display from four child views (a BattleScene grid, a KillAwardView, a
 * BattleProgressView and a StopButtonView), each created by its own init method and given fixed
 * coordinates through the inherited calls. The constructor then routes stop-button presses and
 * grid clicks to one GameHudListener, so the outer game hears pause requests and skill codes
 * without knowing the views. The setters pass progress, flag and gold values straight to the
 * matching view. activate and deactivate register and unregister the views' listeners as a pair.
 */
package com.evrario.gnz.battle;

public class GameHud extends com.solbelor.glengine3d.d.j.a.b_2 {


    private BattleScene scorePanel;
    private KillAwardView leftPanel;
    private BattleProgressView centerPanel;
    private StopButtonView pauseButton;
    private GameHudListener listener;

    public void setListener(GameHudListener listener) {
        this.listener = listener;
    }

    public interface GameHudListener {
        void onPauseRequested();

        void onSkillUsed(int skillCode);
    }

    /**
     * The init calls must come first. The callbacks below are set on pauseButton and scorePanel,
     * which stay null until their init method runs.
     */
    public GameHud() {
        initScorePanel();
        initLeftPanel();
        initCenterPanel();
        initPauseButton();
        pauseButton.setOnStopCallback(new Runnable() {
            @Override
            public void run() {
                // The listener is read at click time, so setListener may be called after
                // construction; clicks that arrive before then are dropped.
                if (listener != null) {
                    listener.onPauseRequested();
                }
            }
        });
        scorePanel.setGridListener(new BattleScene.GridClickListener() {
            @Override
            public void onGridClick(int skillCode) {
                if (listener != null) {
                    listener.onSkillUsed(skillCode);
                }
            }
        });
    }

    private void initScorePanel() {
        scorePanel = new BattleScene();
        a(scorePanel);
        scorePanel.d(0, -184.5f);
    }

    private void initLeftPanel() {
        leftPanel = new KillAwardView();
        a(leftPanel);
        leftPanel.d(-285, 205.5f);
    }

    private void initCenterPanel() {
        centerPanel = new BattleProgressView();
        a(centerPanel);
        centerPanel.d(0, 212);
    }

    private void initPauseButton() {
        pauseButton = new StopButtonView();
        a(pauseButton);
        pauseButton.d(390, 202.5f);
    }

    public void setCenterProgress(float v) {
        if (centerPanel != null) {
            centerPanel.setProgress(v);
        }
    }

    public void setCenterAlpha(float v) {
        if (centerPanel != null) {
            centerPanel.showFlag(v);
        }
    }

    public void setLeftPanelProgress(float v) {
        leftPanel.setBloodPercent(v);
    }

    public void setScoreValue(int value) {
        scorePanel.setGoldText(value);
    }

    public void activate() {
        leftPanel.registerListeners();
        if (centerPanel != null) {
            centerPanel.registerListeners();
        }
        scorePanel.registerListeners();
    }

    public void deactivate() {
        leftPanel.unregisterListeners();
        if (centerPanel != null) {
            centerPanel.unregisterListeners();
        }

        scorePanel.unregisterListeners();
    }
}
