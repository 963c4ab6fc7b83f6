package com.evrario.gnz.flow;

import com.evrario.gnz.model.Announcement;
import com.evrario.gnz.model.ServerApi;
import com.evrario.gnz.net.ResultListener;
import com.evrario.gnz.net.base.Request;
import com.evrario.gnz.config2.GetSystemMsgRequest;

import java.util.List;

/**
 * Loads the server's notices (/z/get_systemmsg). The callback gets them in the server's order;
 * it is not called when the request fails.
 */
public class FriendListLoader {

	public interface FriendListCallback {
		public void onFriendsLoaded(List<Announcement> list);
	}

	public static void loadFriends(final FriendListCallback callback) {
		ServerApi.fetchSummary(new ResultListener() {
			@Override
			public void onComplete(Request request) {
				GetSystemMsgRequest.GetSystemMsgResponse response = (GetSystemMsgRequest.GetSystemMsgResponse) request
						.getResponse();
				callback.onFriendsLoaded(response.getMessages());
			}

			@Override
			public void onResult(int code, Request request) {
			}
		});
	}
}
