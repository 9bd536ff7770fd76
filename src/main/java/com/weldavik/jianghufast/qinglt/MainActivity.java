/*
 * Runs the Cocos2d-x game and connects it to the EvvoNor SDK. onCreate initializes the SDK with a
 * listener, and every lifecycle callback shown forwards to the SDK after the superclass call.
 * Listener events become calls to Partner's native methods and role submissions, which read
 * Partner.activity, role and cpOrderID set earlier by Partner. Back presses go to the SDK's exit
 * flow, whose onExit ends the process.
 */
package com.weldavik.jianghufast.qinglt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.evvonor.bean.FUserInfo;
import com.evvonor.listener.FInitListener;
import com.evvonor.manager.EvvoNor;
import com.weldavik.partner.Partner;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MainActivity extends Cocos2dxActivity {

    static{
        // Must load before Partner's native methods are called; a failed load raises
        // UnsatisfiedLinkError when the class initializes.
        System.loadLibrary("jianghu");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvvoNor.getInstance().init(this, new FInitListener() {
            @Override
            public void onLoginSuccess(FUserInfo userInfo) {
                //这里登录成功
                String ext =  userInfo.getLoginType();

                // Only a null login type starts the game, passing the token with an empty uid and
                // zone; a non-null type does nothing.
                if(ext == null)
                {
                    Partner.weldavikStartGame(userInfo.getToken(),"","","FT");
                }
            }

            @Override
            public void onLoginFail(String msg) {

            }

            @Override
            public void onLoginCancel() {

            }

            @Override
            public void onPaySuccess(Object payResult) {
                // Reports the last order id with update "0" and resume false, then submits the
                // role with event code 20.
                Partner.weldavikQueryRecharge(Partner.cpOrderID,"0",false);
                EvvoNor.getInstance().submitExtraData(Partner.activity, 20, Partner.role);
            }

            @Override
            public void onPayFail(Object o) {

            }

            @Override
            public void onPayCancel() {
                // Same order query, but with an empty update string and resume true.
                Partner.weldavikQueryRecharge(Partner.cpOrderID,"",true);
            }

            @Override
            public void onExit() {
                //结束activity
                finish();
                // finish only closes the activity; System.exit also ends the process.
                System.exit(0);
            }

            @Override
            public void onInitSuccess() {

            }

            @Override
            public void onInitFail() {

            }

            @Override
            public void onLogoutSuccess() {
                // Submits event code 19 for the role before native code is told of the logout.
                EvvoNor.getInstance().submitExtraData(Partner.activity, 19, Partner.role);
                Partner.weldavikLogout();
            }

            @Override
            public void onLogoutFail() {

            }

            @Override
            public void onSwitchAccount() {

            }
        });
    }

    protected void onStart() {
        super.onStart();
        EvvoNor.getInstance().OnStart(this);
    }

    protected void onRestart() {
        super.onRestart();
        EvvoNor.getInstance().OnReStart(this);
    }

    protected void onPause() {
        super.onPause();
        EvvoNor.getInstance().OnPause(this);
    }

    protected void onResume() {
        super.onResume();
        EvvoNor.getInstance().OnResume(this);
    }

    protected void onStop() {
        super.onStop();
        EvvoNor.getInstance().OnStop(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        EvvoNor.getInstance().OnDestory(this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        EvvoNor.getInstance().OnNewIntent(intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EvvoNor.getInstance().OnActivityResult(this,requestCode, resultCode, data);
    }



     public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back is not passed to the superclass, so the SDK's exit flow, not default handling,
            // decides whether onExit closes the app.
            EvvoNor.getInstance().exit(this);
            return false;
        }
            return super.onKeyDown(keyCode, event);
    }
}
