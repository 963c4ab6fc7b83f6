/*
 * Wraps WGPlatform calls for QQ login, logout and three share messages, and each share first
 * records its kind in the static shareType. checkLogin queries the current login and saves it
 * through QqLoginManager when it is valid.
 */
package com.evrario.gnz.wxapi;

import com.evrario.gnz.flow.QqLoginManager;
import com.evrario.gnz.r.b.level.LevelTable;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;

public class WeGameHelper {
	//分享类型：1 炫耀一下，2 邀请好友
	public static int shareType=0;
	//是否首次登陆
	public static boolean firstLaunch=true;

	public static void sendInvite(){
		shareType=2;
		String url="http://game.example";
		String title="邀请好友";
		String detail="僵尸来袭，机枪猛扫！欧巴，不来一发？";
		String photoUrl="http://cdn.example/share/icon.png";
		WGPlatform.a(2,title,detail,url,photoUrl,photoUrl.length());
	}
	public static void shareBattleResult(int levelPos,int levelDifficulty){
		String diffRemark[]={"简单","普通","困难"};
		String levelName=LevelTable.getRegionName(levelPos);
		// levelDifficulty must be 1 to 3: for example, 2 picks diffRemark[1], 普通, while 0 or 4
		// throws ArrayIndexOutOfBoundsException.
		String detail=levelName+"("+diffRemark[levelDifficulty-1]+")被爷轻松碾压,你敢超越我么!";
		shareType=1;
		String url="http://game.example";
		String title="炫耀一下";
		String photoUrl="http://cdn.example/share/icon.png";
		WGPlatform.a(1,title,detail,url,photoUrl,photoUrl.length());
	}
	public static void shareReward(){
		shareType=1;
		String url="http://game.example";
		String title="炫耀一下";
		String detail="额的个神啊,副本奖励真多啊！";
		String photoUrl="http://cdn.example/share/icon.png";
		WGPlatform.a(1,title,detail,url,photoUrl,photoUrl.length());
	}
	//调用登陆QQ
	public static void loginQQ(){
        WGPlatform.a(EPlatform.ePlatform_QQ);
	}
	//退出登陆
	public static void logout(){
		WGPlatform.b();
	}
	public static boolean checkLogin(){
		// Only the first call after the class loads returns false without querying; it clears the
		// flag, so every later call checks.
		if(firstLaunch){
			//如果是首次进入 不做登陆判断
			firstLaunch=false;
			return false;
		}
		LoginRet ret=new LoginRet();
		WGPlatform.a(ret);
		int platform=ret.c;
		// Returns true only when ret.c matches WeGame.b or WeGame.a and ret.a is 0; otherwise
		// nothing is saved.
		if(ret.c==WeGame.b||ret.c==WeGame.a){
			if(ret.a==0){
				QqLoginManager.saveLoginInfo(ret);
				return true;
			}
		}
		return false;
	}
}
