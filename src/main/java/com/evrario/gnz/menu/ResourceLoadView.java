/*
 * A node whose image is set asynchronously through TextureCache, with an optional notification
 * once the region arrives.
 */
package com.evrario.gnz.menu;

import com.solbelor.glengine3d.d.j.a.b.c;
import com.evrario.gnz.ui.util.TextureCache;

public class ResourceLoadView extends c {

    public interface LoadCallback {
        public void onLoaded();
    }

    public void loadResource(String assetPath, final LoadCallback callback) {
        TextureCache.getInstance().loadTexture(assetPath, new TextureCache.LoadCallback() {
            @Override
            public void onLoaded(com.solbelor.glengine3d.f.g.c atlasRegion) {
                // The caller's callback runs only after b(atlasRegion) has been applied, and a
                // null callback is allowed.
                ResourceLoadView.this.b(atlasRegion);
                if (callback != null) {
                    callback.onLoaded();
                }
            }
        });
    }
}
