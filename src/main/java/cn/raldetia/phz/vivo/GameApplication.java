/*
 * Application start-up hook: it hands this application to SDKManager, sets a fixed game id and
 * runs two VivoUnionHelper calls. After that it sets one UtilTools flag to true and one UtilTools
 * flag and one SDKManager flag to false.
 */
package cn.raldetia.phz.vivo;

import android.app.Application;

import com.raldetia.egret.sdk.UtilTools;
import com.raldetia.egret.sdk.bjd.SDKManager;
import com.raldetia.sdk.vivo.util.VivoUnionHelper;

public class GameApplication  extends Application {

    private static final String TAG = "GameApplication";
    @Override
    public void onCreate()
    {
        super.onCreate();


        SDKManager.getInstance().setMainApplication(this);
        //设置游戏id
        SDKManager.getInstance().setGameid("2106");
        initVivo();
        UtilTools.isNoReqPermission = true;
        UtilTools.isUseMacUUID = false;
        SDKManager.getInstance().boInitMSA=false;
    }
    
    private void initVivo(){
        // This reads the application back from SDKManager, so it depends on setMainApplication
        // having already run earlier in onCreate.
        VivoUnionHelper.onPrivacyAgreed(SDKManager.getInstance().getMainApplication());
        VivoUnionHelper.registerMissOrderEventHandler(this);
    }
}
