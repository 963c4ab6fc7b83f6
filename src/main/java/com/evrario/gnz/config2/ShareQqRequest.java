/*
 * Posts a share to /z/share_qq using the fields of a ShareInfo and reads back the openid from the
 * reply. ShareQqParams maps each ShareInfo field onto the server's key and appends them to the
 * session query.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.flow.ShareInfo;
import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.UrlEncoder;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareQqRequest extends Request {
    @Override
    public String getPath() {
        return "/z/share_qq";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        ShareQqResponse shareQqResponse = new ShareQqResponse();
        shareQqResponse.parse(src);
        response = shareQqResponse;
    }

    public static class ShareQqParams implements ParamBuilder{
        public String openid = null;
        public String openkey = null;
        public String pf = null;
        public String sig = null;
        public String pfkey = null;
        /**
         * Read field by field in build, so it must be non-null before buildUrl runs.
         */
        public ShareInfo shareInfo = null;

        public ShareQqParams(String openid, String openkey, String pf, String sig, String pfkey, ShareInfo shareInfo) {
            this.openid = openid;
            this.openkey = openkey;
            this.pf = pf;
            this.sig = sig;
            this.pfkey = pfkey;
            this.shareInfo = shareInfo;
        }

        @Override
        public String build() {
            // Key names differ from field names: content goes out as summary, summary as
            // preview_text, linkUrl as target_url, receiverOpenId as fopenids and tag as game_tag.
            // Every text field is URL-encoded; shareType is appended as is.
            return GameSession.buildFullQuery()
                    + "&"
                    + "fopenids=" + UrlEncoder.encode(shareInfo.receiverOpenId)
                    + "&" + "act=" + shareInfo.shareType
                    + "&" + "image_url=" + UrlEncoder.encode(shareInfo.imageUrl)
                    + "&" + "summary=" + UrlEncoder.encode(shareInfo.content)
                    + "&" + "target_url=" + UrlEncoder.encode(shareInfo.linkUrl)
                    + "&" + "title=" + UrlEncoder.encode(shareInfo.title)
                    + "&" + "preview_text=" + UrlEncoder.encode(shareInfo.summary)
                    + "&" + "game_tag=" + UrlEncoder.encode(shareInfo.tag);
        }
    }

    public static class ShareQqResponse extends Response {
        private String openid = null;

        /**
         * Only openid is kept; a reply without it throws JSONException.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {
            openid = jObj.getString("openid");
        }
    }
}
