/*
 * Main game activity. On creation it registers itself with SDKManager, then registers a VivoSDK
 * instance with four string settings and initialises its ad SDK. It also registers a "weichat"
 * handler. That handler's init reports false, and its only handled request, group 4, routes to
 * shareToWeiChat. shareToWeiChat shows a room-number explanation dialog or a toast, depending on
 * the share type carried in the SDKBean.
 */
package cn.raldetia.phz.vivo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.raldetia.egret.sdk.bjd.GameActivity;
import com.raldetia.egret.sdk.bjd.SDKBean;
import com.raldetia.egret.sdk.bjd.SDKManager;
import com.raldetia.egret.sdk.bjd.SDKSup;
import com.raldetia.sdk.vivo.VivoSDK;

public class LSGame extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKManager.getInstance().setMainActivity(this);
		/** ++++++ 注册平台SDK:vivo sdk ++++++ */
        SDKManager.getInstance().regAndInitSDK(new VivoSDK(),"YOUR_VIVO_SDK_KEY","YOUR_VIVO_SDK_SECRET","YOUR_VIVO_SDK_ID","YOUR_VIVO_APP_ID");
		VivoSDK.initADSDK("YOUR_VIVO_APP_ID");
        // exeSDKFun returns false for every group id, including 4, and any group other than 4 does
        // nothing.
        SDKManager.getInstance().regAndInitSDK("weichat", new SDKSup() {
			@Override
			public boolean initSDK() {
				return false;
			}

			@Override
			public boolean exeSDKFun(int nGroupId, SDKBean sdkBean) {
				switch (nGroupId) {

					// 分享
					case 4:
						shareToWeiChat(sdkBean);
						break;
				}
				return false;
			}
        });
    }

    /**
     * 分享
     * @param sdkBean
     */
    private void shareToWeiChat(SDKBean sdkBean){
        // Type 0 shows a dismiss-only dialog, and type 1 shows a long toast. Any other share type
        // falls through the switch with no effect.
        switch (sdkBean.getShareType()) {
            case 0:
                // 提示通过房号分享
                AlertDialog.Builder builder = new AlertDialog.Builder(SDKManager.getInstance().getMainActivity());
                builder.setTitle("分享说明");
                builder.setMessage("请将房间上方的房号记录，或者截图后分享给好友，好友通过房号便可加入房间与您一同对战哦！");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;
            case 1:
                Toast.makeText(SDKManager.getInstance().getMainActivity(), "非官方版暂无微信分享功能！", Toast.LENGTH_LONG).show();
                break;
        }
    }
    
}
