/*
 * A ScrollPanel with no members of its own; FriendsPanel adds FriendItem rows to it.
 */
package com.evrario.gnz.friend.ui;

import com.evrario.gnz.ui.util.ScrollPanel;

public class FriendList extends ScrollPanel
{

}
