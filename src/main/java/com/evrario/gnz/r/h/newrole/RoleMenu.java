/*
 * Places a RoleGrid, a NewRolePanel and a buy bar under one root node and keeps two indexes:
 * selectedIndex for the hero being viewed and currentIndex for the hero in use. Clicking a grid
 * entry updates selectedIndex and shows that hero in the panel. The panel's use action then
 * commits selectedIndex to currentIndex, moves the grid's selection frame and reports
 * onPageChanged. loadRoles must run before the grid shows any names, prices or lock states. The
 * buy bar is shown only for the hero whose type value is 3 while that hero is still locked.
 */
package com.evrario.gnz.r.h.newrole;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.game.data.GameConfig;
import com.evrario.gnz.hero.skill.Hero;
import com.evrario.gnz.hero.skill.HeroRoster;
import com.evrario.gnz.hero.skill.HeroType;
import com.evrario.gnz.resource.loading.TextureRegistry;
import com.evrario.gnz.numbers.NumberSprites;
import com.evrario.gnz.resource.AssetLoader;

public class RoleMenu
{
	public interface RoleMenuListener
	{
		public void onPageChanged(int pageIndex);
        public void onBuyClicked(int pageIndex);
	}

	private RoleGrid tabs;
	private NewRolePanel slider;
	/**
	 * Both indexes are positions in HeroType.values(); loadRoles derives them from getValue() - 1,
	 * so a type value of 1 maps to index 0.
	 */
	private int selectedIndex = 0;
	private int currentIndex = 0;

	private b_2 root;
	private RoleMenuListener listener;

    private c bottomBar;

	public RoleMenu()
	{
		root = new com.solbelor.glengine3d.d.j.a.d();

		initGrid();
		initSlider();
        initBottomBar();
	}

	private void initGrid()
	{
		tabs = new RoleGrid();
		root.a(tabs);
		tabs.setListener(new RoleGrid.RoleGridListener()
		{
			@Override
			public void onItemClicked(int index)
			{
				AssetLoader.selectSound.play();
				selectedIndex = index;

				// The grid index maps back to a hero type through HeroType.values(), in the same
				// order RoleGrid used to create the items.
				HeroType type = HeroType.values()[index];
				Hero hero = GameConfig.payment.findHero(type);
				showRole(hero);
			}
		});
	}

	private void initSlider()
	{
		slider = new NewRolePanel();
		root.a(slider);
		slider.d(100, 0);

		slider.setUseListener(new NewRolePanel.OnUseListener()
		{
			@Override
			public void onUse()
			{
				// Using the hero that is already in use does nothing, so onPageChanged fires only
				// when the hero actually changes.
				if(selectedIndex == currentIndex)
				{
					return;
				}

				currentIndex = selectedIndex;
				tabs.moveSelectionTo(currentIndex);

				if(listener != null)
				{
					listener.onPageChanged(currentIndex);
				}
			}
		});
	}

    private void initBottomBar()
    {
        bottomBar = new c(TextureRegistry.findRegion("wx_bank_price_bottom"));
        root.a(bottomBar);
        bottomBar.d(275, -150);

        c diamondIcon = new c(TextureRegistry.findRegion("wx_diamond_1"));
        bottomBar.a(diamondIcon);
        diamondIcon.d(-55, 6);

        com.solbelor.glengine3d.scene.node.sprite.text.BitmapFontLabel priceText = NumberSprites.goldDigitFont();
        priceText.i(1);
        bottomBar.a(priceText);
        priceText.d(-25, 5);
        // The price shown is the fixed text "500", not a value read from the hero.
        priceText.a("500");

        bottomBar.a(false);

        bottomBar.a(new a_2()
        {
            @Override
            public void a(float x, float y)
            {
                // Unlike the other callbacks, this one has no null check, so setListener must be
                // called before the bar can be tapped or the tap throws NullPointerException.
                listener.onBuyClicked(selectedIndex);
            }
        });
    }

	public b_2 getRoot()
	{
		return root;
	}

	public RoleGrid getGrid()
	{
		return tabs;
	}

	public NewRolePanel getSlider()
	{
		return slider;
	}

	public void setListener(RoleMenuListener listener)
	{
		this.listener = listener;
	}

	public void show()
	{
		root.f(427, 240);
		root.a(true);

		tabs.showGrid(300);
		slider.showIn(300);
	}

	public void hide()
	{
		tabs.hideGrid(300);
		slider.showOut(300);

        // The task delay of 300 matches the durations passed to hideGrid and showOut, so the root
        // is switched off after both slide-outs have had their time.
        root.a(new b_2.Task(300, new Runnable()
        {
            @Override
            public void run()
            {
                getRoot().a(false);
            }
        }));
	}

	public void release()
	{
		// Returns both parts to their start positions so the next show can slide them in again.
		tabs.resetPosition();
		slider.moveToHiddenPosition();
	}

    /**
     * Lock state is read from GameConfig.payment, not from the roster passed in; names and
     * prices come from the passed roster.
     */
    public void loadRoles(HeroRoster heroRoster)
    {
        HeroType[] allTypes = HeroType.values();

        for (int i = 0; i < allTypes.length; i++)
        {
            Hero hero = heroRoster.findHero(allTypes[i]);

            // Items are addressed by loop position, which matches the order in which RoleGrid
            // created them from HeroType.values().
            RoleItem item = getGrid().getItem(i);

            item.setName(hero.getBadge());
            item.setPrice(hero.getVoice());

            if(GameConfig.payment.isUnlocked(hero.getType().getValue()))
            {
                item.setLocked(false);
            }
            else
            {
                item.setLocked(true);
            }
        }

        Hero selected = heroRoster.getSelectedHero();

        // Both indexes start on the roster's selected hero, so nothing is pending until a
        // different grid entry is clicked.
        selectedIndex = selected.getType().getValue() - 1;
        currentIndex = selected.getType().getValue() - 1;

        showRole(selected);

        // Both frames are placed on the same entry: the highlight through selectItem and the
        // in-use marker through moveSelectionTo.
        tabs.selectItem(selectedIndex);
        tabs.moveSelectionTo(currentIndex);
    }

    public void updateRole(HeroRoster heroRoster, HeroType type)
    {
        Hero hero = heroRoster.findHero(type);

        // HeroType.indexOf must return the same position that loadRoles used for this type.
        RoleItem item = getGrid().getItem(HeroType.indexOf(type));

        if(GameConfig.payment.isUnlocked(hero.getType().getValue()))
        {
            item.setLocked(false);
        }
        else
        {
            item.setLocked(true);
        }
    }

    public void showRole(Hero theHero)
    {
        slider.bindRole(theHero);

        int value = theHero.getType().getValue();
        // A type value other than 3 always hides the bar; value 3 shows it only while
        // GameConfig.payment reports that hero as locked.
        if(value != 3)
        {
            bottomBar.a(false);
        }
        else if(!GameConfig.payment.isUnlocked(value))
        {
            bottomBar.a(true);
        }
        else
        {
            bottomBar.a(false);
        }
    }
}
