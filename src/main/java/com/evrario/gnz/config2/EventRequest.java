/*
 * Reports a numbered game event to /z/event with five integer fields and keeps only the server's
 * ret code from the reply. EventParams appends its values to the shared session query from
 * GameSession, and EventResponse reads nothing further.
 */
package com.evrario.gnz.config2;

import com.evrario.gnz.model.GameSession;
import com.evrario.gnz.net.base.ParamBuilder;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.net.base.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRequest extends Request {
    @Override
    public String getPath() {
        return "/z/event";
    }

    @Override
    public void parse(JSONObject src) throws JSONException {
        EventResponse eventResponse = new EventResponse();
        eventResponse.parse(src);
        response = eventResponse;
    }

    public static class EventParams implements ParamBuilder {
        private int eventId = 0;
        private int field1 = 0;
        private int field2 = 0;
        private int field3 = 0;
        private int field4 = 0;
        private int field5 = 0;

        public EventParams(int eventId, int field1, int field2, int field3, int field4, int field5) {
            this.eventId = eventId;
            this.field1 = field1;
            this.field2 = field2;
            this.field3 = field3;
            this.field4 = field4;
            this.field5 = field5;
        }

        @Override
        public String build() {
            // The five fields go out as f1 through f5 in order, e.g. eventId 3 with fields
            // 1,0,0,0,0 appends "&eventid=3&f1=1&f2=0&f3=0&f4=0&f5=0".
            return GameSession.buildFullQuery() +
                    "&" +
                    "eventid=" + eventId +
                    "&" +
                    "f1=" + field1 +
                    "&" +
                    "f2=" + field2 +
                    "&" +
                    "f3=" + field3 +
                    "&" +
                    "f4=" + field4 +
                    "&" +
                    "f5=" + field5;
        }
    }

    public static class EventResponse extends Response {

        /**
         * Response.parse has already stored ret before calling this, so getCode is all this
         * response offers.
         */
        @Override
        protected void parseBody(JSONObject jObj) throws JSONException {

        }
    }
}
