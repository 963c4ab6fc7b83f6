/*
 * A single grid cell made of a background, a lock icon, and name and price images that are chosen
 * by texture region name at runtime. Touches on the background go to the Runnable set through
 * setOnClick. setHighlighted and setLocked pass their flag straight to the background and to the
 * lock icon.
 */
package com.evrario.gnz.r.h.newrole;

import com.solbelor.glengine3d.d.d.a.a_2;
import com.solbelor.glengine3d.d.j.a.b.c;
import com.solbelor.glengine3d.d.j.a.b_2;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class RoleItem extends b_2
{
	private c background;
	private c nameLabel;
	private c priceLabel;
    private c lockIcon;

	private Runnable onClick;

	public RoleItem()
	{
		a(110, 130);
		initBackground();

		initNameLabel();
		initPriceLabel();
	}

	private void initBackground()
	{
		background = new c(TextureRegistry.findRegion("newrole_bg"));
		a(background);
		background.a(new a_2()
		{
			@Override
			public void a(float x, float y)
			{
				// A touch does nothing until setOnClick has supplied a handler.
				if(onClick != null)
				{
					onClick.run();
				}
			}
		});

        lockIcon = new c(TextureRegistry.findRegion("newrole_locked"));
        a(lockIcon);
        lockIcon.g();
        lockIcon.a(false);
	}

	private void initPriceLabel()
	{
		priceLabel = new c();
        priceLabel.b(0.8f);
		a(priceLabel);

		priceLabel.d(0, -68);
	}

	private void initNameLabel()
	{
		nameLabel = new c();
		a(nameLabel);

		nameLabel.d(0, -5);
	}

    public void setOnClick(Runnable onClick)
    {
        this.onClick = onClick;
    }

	/**
	 * The argument is a texture region name looked up in TextureRegistry, not a price value;
	 * setName works the same way.
	 */
	public void setPrice(String badge)
	{
        priceLabel.b(TextureRegistry.findRegion(badge));
	}

	public void setName(String name)
	{
        nameLabel.b(TextureRegistry.findRegion(name));
	}

    public void setLocked(boolean locked)
    {
        lockIcon.a(locked);
        if(locked)
        {
            lockIcon.g();
        }
    }

	public void setHighlighted(boolean highlighted)
	{
        background.a(highlighted);
	}
}
