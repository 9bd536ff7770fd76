/*
 * Static bridge between native game code and the EvvoNor SDK. partnerStartGame must run first,
 * since it stores the Activity that later calls use. partnerGameRoleInfo parses role JSON into the
 * shared role and token, and partnerRecharge builds a payment from order JSON plus that role.
 * Login, payment and logout are posted to the UI thread through the stored Activity.
 */
package com.weldavik.partner;

import android.app.Activity;
import android.content.Context;

import com.evvonor.bean.FPayInfos;
import com.evvonor.bean.FRolerInfo;
import com.evvonor.manager.EvvoNor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Partner{
    public static Activity activity;
    public static String s_token;
    public static FRolerInfo role;
    public static String cpOrderID;
    public static Partner instance;

    static public void partnerStartGame(Context context){
        // Throws ClassCastException unless context is an Activity.
        final Activity activity = (Activity)context;
        Partner.activity = activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //传入activity上下文，进行登入
                EvvoNor.getInstance().login(activity);
            }
        });
    }

    static public void partnerRecharge(String param){
        try {
            // Expects id, pid, price and a goods array whose index 1 is a name and index 2 an
            // integer count; goods [0,"Gold",60] gives description "Gold60" and name "60Gold". A
            // missing key throws JSONException, caught below, so no payment starts.
            JSONObject dict = new JSONObject(param);
            JSONArray goods = dict.getJSONArray("goods");

            FPayInfos payinfo = new FPayInfos();
            // Stored before the remaining keys parse, so a later failure still leaves this new id
            // in place.
            cpOrderID = dict.getString("id");
            payinfo.setProDes(goods.getString(1)+goods.getInt(2)); //商品描述，例如 ：武功秘籍，玄铁令*多多
            payinfo.setOrderId(cpOrderID);//订单Id
            payinfo.setProAmount(goods.getInt(2));//商品数量
            payinfo.setProId(dict.getString("pid"));    //商品的Id （RMB）
            payinfo.setProName(goods.getInt(2)+goods.getString(1));//商品名称 ：游戏货币个数 + 游戏货币名称
            // Price 6 becomes 600.
            payinfo.setProPrice(dict.getInt("price")*100);              //购买商品的单价  原价*比例      RMB
            // Needs role from partnerGameRoleInfo; a null role throws NullPointerException, which
            // the JSONException handler does not catch.
            payinfo.setServerId(role.getServer_Id());
            payinfo.setServerName(role.getServer_Name());
            payinfo.setExchangeRate(100);           //购买商品 的游戏货币单价 10元   兑换     游戏货币    100   金币/月 这个字段
            payinfo.setGameMoneyName("元宝");      //游戏货币名称，例如 ：金花币、飞行币、元宝
            payinfo.setNotifyUrl("http://api.gamestudio.example/account/partnerrechargefast.php");
            payinfo.setUid(s_token);      //设置用户的uid( 渠道uid)
            payinfo.setGameRolerInfo(role);//获取发起支付时用户登录的角色信息   role
            //进行充值
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EvvoNor.getInstance().pay(activity,payinfo);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    static public void partnerGameRoleInfo(String param){
        try {
            JSONObject dict = new JSONObject(param);
            // Set before the other keys parse, so it changes even if role parsing fails.
            s_token = dict.getString("partID");

	    FRolerInfo role_temp = new FRolerInfo();
	    role_temp.setServer_Id(dict.getString("serverID"));//设置当前登陆或创建角色的区服id
	    role_temp.setServer_Name(dict.getString("serverName"));//设置当前登陆或创建角色的区服名称
	    role_temp.setRole_Name(dict.getString("gameRoleName"));// 设置当前的角色名称
	    role_temp.setRole_Id(dict.getString("gameRoleID"));//设置当前的角色id
	    role_temp.setRole_Balance(dict.getString("gameRoleBalance"));// 设置当前的角色余额(游戏币)
	    role_temp.setRole_Vip(dict.getString("vipLevel"));// 设置当前的角色VIP级别
	    role_temp.setRole_Grade(dict.getString("gameRoleLevel"));// 设置当前的角色等级
	    role_temp.setRole_UserParty("无"); //  设置当前的角色帮派，没有则填入无
	    role_temp.setRole_Create_Time(dict.getString("roleCreateTime"));// 设置创建角色的时间乘
	    role_temp.setRole_UserPartyId("0"); //设置当前角色帮派ID
	    role_temp.setSex("无");//  设置当前的角色性别
	    role_temp.setRole_Power("0");//  设置当前的角色总战力
	    role_temp.setRole_UserParty_RoleId("0");//  设置当前角色在帮派中的职位ID
	    role_temp.setRole_UserParty_RoleName("无");//  设置当前角色在帮派中的职位名
	    role_temp.setProfession_Id("0");//  设置当前角色的职业ID
	    role_temp.setProfession_RoleName("无");//  设置当前角色的职业名
	    role_temp.setFrient_List("无");//  此项为游戏好友列表，如果没有好友则填入无
            
            // Replaced only after every role key parses, so a parse failure keeps the previous
            // role.
            role = role_temp;

            // 上报给SDK的角色事件类型
            int roletype = 16;
            // Code 18 wins over 17 if both flags are true, otherwise 16; upgrade is read only when
            // create is false. A missing flag throws after role is stored, so no event is
            // submitted.
            if(dict.getBoolean("create"))
                roletype = 18;
            else if(dict.getBoolean("upgrade"))
                roletype = 17;
            
            EvvoNor.getInstance().submitExtraData(activity, roletype, role);
        }
	catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static public String getResUrl(){
	return "http://res.gamestudio.example/game/";
    }

    static public String getZoneUrl(){
	return "http://api.gamestudio.example/zonelist.json";
    }

    static public String getZoneType(){
	return "QK";
    }
    
    static public void partnerLogout(){
	// Needs partnerStartGame to have stored activity.
	activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               EvvoNor.getInstance().logout(activity);
            }
        });
    }

      static public boolean partnerHasCenter(){
	  return EvvoNor.getInstance().IsSupportUserCenter();
    }

      static public void partnerUserCenter(){
	  // Runs on the caller's thread, unlike login, pay and logout.
	  EvvoNor.getInstance().showAccountCenter(activity);
    }

    /**
     * Implemented natively; MainActivity calls it after login succeeds with a null login type.
     */
    static public native void weldavikStartGame(String token,String uid,String zone,String fuse);

    static public native void weldavikLogout();

    static public native void weldavikShowLoading(boolean show);

    /**
     * Called from MainActivity's pay callbacks with cpOrderID; the returned boolean is ignored
     * there.
     */
    static public native boolean weldavikQueryRecharge(String oid,String update,boolean resume);
}
