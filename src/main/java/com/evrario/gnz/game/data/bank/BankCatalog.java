/*
 * The coin, diamond and life purchase lists are built here, and a click on any of their rows is
 * settled here. The static initializer creates the reward tables and three EntryLists that share
 * one click listener. initBanks, run from GameConfig.initGame, clears and refills six rows per
 * list and wraps them in bankSet. A click is routed by currency: Diamond goes to a payment call,
 * while Gold and Life either change stats directly or check diamonds and call the server,
 * depending on GameConfig.offlineMode.
 */
package com.evrario.gnz.game.data.bank;

import com.evrario.gnz.game.data.CurrencyType;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.r.b.user.UserStats;
import com.evrario.gnz.ui.util.EventBus;
import com.evrario.gnz.r.activity.reward.ActivityNotifier;
import com.evrario.gnz.r.activity.reward.ActivityScreen;
import com.evrario.gnz.shop.bank.BankRow.Entry;
import com.evrario.gnz.shop.bank.BankRow.EntryList;
import com.evrario.gnz.shop.bank.BankRowListener;
import com.evrario.gnz.shop.bank.PurchaseDialog;
import com.evrario.gnz.ui.dialog.BaseDialog;
import com.evrario.gnz.ui.dialog.DialogManager;
import com.evrario.gnz.menu.MainMenuScreen;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.wxapi.ShareHelper;

public class BankCatalog {
    public static PurchaseDialog.ItemList bankSet;
    private static final BankRowListener clickListener;
    /**
     * Each inner pair becomes the first two Entry constructor arguments; initBanks reads exactly
     * six rows per table, so a shorter table throws when the banks are built.
     */
    public static int[][] coinBankRewards;
    public static int[][] lifeBankRewards;
    private static final EntryList coinBank;
    private static final EntryList diamondBank;
    private static final EntryList lifeBank;

    /**
     * One instance serves all three lists; the currency argument tells it which list the clicked
     * row belongs to.
     */
    static class BankClickListener implements BankRowListener {
        BankClickListener() {
        }

        @Override
        public void onSelect(CurrencyType type, Entry item) {
            com.solbelor.glengine3d.b.a_2.debug("[ClickBank] type=" + type);
            switch (type) {
                case Diamond:
                    // The amount is passed as its decimal string.
                    ShareHelper.pay(new StringBuilder(String.valueOf(item.getAmount())).toString());
                    break;
                case Gold:
                    if (!GameConfig.offlineMode) {
                        // Here the coins are added and the price is subtracted from diamonds, with
                        // no balance check; a price of 10 gives addDiamonds(−10).
                        UserStats.addCoins(item.getAmount());
                        UserStats.addDiamonds(item.getPrice() * -1);
                        break;
                    } else if (GameConfig.wallet.getDiamonds() < item.getPrice()) {
                        // The main menu is refreshed only if one is current.
                        if (MainMenuScreen.getCurrent() != null) {
                            MainMenuScreen.getCurrent().refresh();
                        }
                        DialogManager.getInstance().showMessageDialog("\u94bb\u77f3\u4e0d\u8db3\uff0c\u4e5f\u8bb8\u6211\u4eec\u5e94\u8be5\u8981\u53bb\u5546\u5e97\u77a7\u77a7\uff01", new BaseDialog.Listener() {
                            @Override
                            public void onClose() {
                                DialogManager.getInstance().hideMessageDialog();
                            }

                            @Override
                            public void onConfirm() {
                                DialogManager.getInstance().hideMessageDialog();
                                // Confirming opens the activity view on its PAY tab.
                                EventBus.getInstance().dispatch(ActivityNotifier.openActivityViewEvent, ActivityScreen.Tab.PAY);
                            }
                        });
                        break;
                    } else {
                        // With enough diamonds, the purchase goes to the server rather than
                        // changing local stats.
                        ServerApi.trainHero(2, item.getAmount(), 2);
                        break;
                    }
                case Life:
                    if (!GameConfig.offlineMode) {
                        UserStats.addLife(item.getAmount());
                        UserStats.addDiamonds(item.getPrice() * -1);
                        break;
                    }
                    // The Life branch mirrors Gold but does not refresh the main menu before its
                    // dialog.
                    if (GameConfig.wallet.getDiamonds() < item.getPrice()) {
                        DialogManager.getInstance().showMessageDialog("\u94bb\u77f3\u4e0d\u8db3\uff0c\u4e5f\u8bb8\u6211\u4eec\u5e94\u8be5\u8981\u53bb\u5546\u5e97\u77a7\u77a7\uff01", new BaseDialog.Listener() {
                            @Override
                            public void onClose() {
                                DialogManager.getInstance().hideTitledDialog();
                            }

                            @Override
                            public void onConfirm() {
                                DialogManager.getInstance().hideTitledDialog();
                                EventBus.getInstance().dispatch(ActivityNotifier.openActivityViewEvent, ActivityScreen.Tab.PAY);
                            }
                        });
                        break;
                    }
                    // Life purchases send 1 where Gold sends 2, in both the first and third
                    // arguments.
                    ServerApi.trainHero(1, item.getAmount(), 1);
                    break;
                default:
                    break;
            }
        }
    }

    public static void initBanks() {
        // Each list is cleared first, so calling initBanks again does not duplicate rows.
        coinBank.clearEntries();
        coinBank.addEntry(new Entry(coinBankRewards[0][0], coinBankRewards[0][1], "wx_bank_coins_1"));
        coinBank.addEntry(new Entry(coinBankRewards[1][0], coinBankRewards[1][1], "wx_bank_coins_2"));
        coinBank.addEntry(new Entry(coinBankRewards[2][0], coinBankRewards[2][1], "wx_bank_coins_3"));
        coinBank.addEntry(new Entry(coinBankRewards[3][0], coinBankRewards[3][1], "wx_bank_coins_4"));
        coinBank.addEntry(new Entry(coinBankRewards[4][0], coinBankRewards[4][1], "wx_bank_coins_5"));
        coinBank.addEntry(new Entry(coinBankRewards[5][0], coinBankRewards[5][1], "wx_bank_coins_6"));
        lifeBank.clearEntries();
        lifeBank.addEntry(new Entry(lifeBankRewards[0][0], lifeBankRewards[0][1], "wx_bank_life_1"));
        lifeBank.addEntry(new Entry(lifeBankRewards[1][0], lifeBankRewards[1][1], "wx_bank_life_2"));
        lifeBank.addEntry(new Entry(lifeBankRewards[2][0], lifeBankRewards[2][1], "wx_bank_life_3"));
        lifeBank.addEntry(new Entry(lifeBankRewards[3][0], lifeBankRewards[3][1], "wx_bank_life_4"));
        lifeBank.addEntry(new Entry(lifeBankRewards[4][0], lifeBankRewards[4][1], "wx_bank_life_5"));
        lifeBank.addEntry(new Entry(lifeBankRewards[5][0], lifeBankRewards[5][1], "wx_bank_life_6"));
        diamondBank.clearEntries();
        // Diamond rows use fixed literals rather than a table; the third argument is a per-row
        // string key.
        diamondBank.addEntry(new Entry(10, 100, "wx_bank_diamond_1"));
        diamondBank.addEntry(new Entry(20, 200, "wx_bank_diamond_2"));
        diamondBank.addEntry(new Entry(50, 500, "wx_bank_diamond_3"));
        diamondBank.addEntry(new Entry(100, 1000, "wx_bank_diamond_4"));
        diamondBank.addEntry(new Entry(200, 2000, "wx_bank_diamond_5"));
        diamondBank.addEntry(new Entry(500, 5000, "wx_bank_diamond_6"));
        // A new wrapper is made on each call, holding the coin, diamond and life lists in that
        // order.
        bankSet = new PurchaseDialog.ItemList(coinBank, diamondBank, lifeBank);
    }

    static {
        // All six rows of each table hold the same pair here.
        coinBankRewards = new int[][]{new int[]{10, 1000}, new int[]{10, 1000}, new int[]{10, 1000}, new int[]{10, 1000}, new int[]{10, 1000}, new int[]{10, 1000}};
        lifeBankRewards = new int[][]{new int[]{10, 100}, new int[]{10, 100}, new int[]{10, 100}, new int[]{10, 100}, new int[]{10, 100}, new int[]{10, 100}};
        // The listener must be created before the EntryLists that receive it, and static
        // initializers run in textual order.
        clickListener = new BankClickListener();
        coinBank = new EntryList(CurrencyType.Gold, clickListener);
        diamondBank = new EntryList(CurrencyType.Diamond, clickListener);
        lifeBank = new EntryList(CurrencyType.Life, clickListener);
    }
}
