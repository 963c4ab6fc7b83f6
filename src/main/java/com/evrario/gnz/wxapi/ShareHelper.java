/*
 * Drives a Unipay payment plugin held in one static field that every method shares, so init must
 * run before pay or close. init builds the API and hands it the status callback. pay reapplies the
 * release, offer id and flag settings, then sends the session ids, platform code, product id and
 * the icon's PNG bytes. Successful channel-zero results reach PayStateLoader.
 */
package com.evrario.gnz.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.evrario.gnz.flow.PayStateLoader;
import com.evrario.gnz.model.GameSession;
import com.tencent.tmgp.qmfx2.GameActivity;
import com.tencent.tmgp.qmfx2.R;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;

public class ShareHelper {
	//支付相关的api
    public static UnipayPlugAPI payApi;
    //支付状态的回调
    private static IUnipayServiceCallBack.Stub payCallback=new IUnipayServiceCallBack.Stub(){
		@Override
		public void a(int resultCode, int resultMsg, int payChannel,
				int payState, int providerState, String extendInfo,
				String reserv1) throws RemoteException {
			if(resultCode==0){
				if(payChannel==0){
					PayStateLoader.loadPayState(providerState);
				}
			}
		}
		@Override
		public void a() throws RemoteException {
			
		}
    };
    /**
     * Shows the same fixed toast for every message, ignoring its content, and needs
     * GameActivity.instance to be set.
     */
    private static Handler toastHandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		Toast.makeText(GameActivity.instance, "支付", Toast.LENGTH_SHORT).show();
    	}
    };
    public static void init(Context context){
		payApi=new UnipayPlugAPI(context);
        payApi.a(payCallback);
        payApi.a();
        payApi.b("release");
        payApi.a("YOUR_OFFER_ID");
        payApi.a(true);
    }

	public static void close(){
		payApi.b();
	}
	public static void pay(String prodId) {
        //设置请求的环境为正式环境
        payApi.b("release");
        //设置合作方id
        payApi.a("YOUR_OFFER_ID");
        payApi.a(true);
        //游戏图标
        Bitmap icon = BitmapFactory.decodeResource(GameActivity.instance.getResources(), R.drawable.icon); 

        //将Bitmap对象转变为ByteArray类型
        ByteArrayOutputStream bast=new ByteArrayOutputStream();
        
        // PNG is lossless, so the quality value 100 has no effect.
        icon.compress(Bitmap.CompressFormat.PNG, 100, bast);
        byte[] icondata=bast.toByteArray();
        try {
			payApi.a(
					GameSession.openId,
					GameSession.payToken,
					"openid",
					"kp_actoken",
					"1",
					GameSession.platformCode,
					"pfKey",
					"common",
					prodId, //商品id
					true,
					icondata);   //支付图标
		} catch (RemoteException e) {
			// A failed remote call is only logged: pay returns normally and the caller is not
			// told.
			e.printStackTrace();
		}
	}
}
