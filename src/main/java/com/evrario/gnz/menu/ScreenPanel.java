/*
 * A fixed 854 by 480 panel that holds one child node built from a region path.
 */
package com.evrario.gnz.menu;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.resource.loading.TextureRegistry;

public class ScreenPanel extends com.solbelor.glengine3d.d.j.a.d{
    private c content;
    public ScreenPanel(String path){
        a(854, 480);
        setImage(path);
    }

    /**
     * content exists only when the constructor got a non-null path; otherwise hideContent and
     * showContent throw NullPointerException.
     */
    public void hideContent(){
        content.a(false);
    }

    public void showContent(){
        content.a(true);
    }

    private void setImage(String path){
        if (path != null){
            content = new c(TextureRegistry.findRegion(path));
            a(content);
        }
    }
}
