/*
 * Robolectric tests that start the game's application and screen and check what they hand to the
 * SDK layer through SDKManager's singleton, UtilTools' flags and store, and the union helper.
 * Sharing is driven through share, which dispatches by name via SDKManager.exeSDKFun, the same
 * lookup the engine uses.
 */
package cn.raldetia.phz.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.raldetia.egret.sdk.UtilTools;
import com.raldetia.egret.sdk.bjd.SDKBean;
import com.raldetia.egret.sdk.bjd.SDKManager;
import com.raldetia.sdk.vivo.VivoSDK;
import com.raldetia.sdk.vivo.util.VivoUnionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final SDKManager manager = SDKManager.getInstance();

    /**
     * Returns false both when the share SDK refuses the call and when nothing is registered under
     * that name.
     */
    private boolean share(int nGroupId, int shareType) {
        SDKBean bean = new SDKBean();
        bean.setShareType(shareType);
        return manager.exeSDKFun("weichat", nGroupId, bean);
    }

    @Test
    public void appStartSetsUpSdkLayer() {
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(app instanceof GameApplication);
        assertSame(app, manager.getMainApplication());
        assertEquals("2106", manager.getGameid());
        assertSame(app, VivoUnionHelper.privacyAgreedApp);
        assertSame(app, VivoUnionHelper.missOrderHandlerApp);
        assertTrue(UtilTools.isNoReqPermission);
        // Both flags start true in their classes, so this passes only if application start cleared
        // both.
        assertFalse(UtilTools.isUseMacUUID || manager.boInitMSA);

        // The default comes back until a value is saved; afterwards the raw preferences file named
        // UtilTools, opened with mode 0 (MODE_PRIVATE), holds it.
        assertEquals("none", UtilTools.loadKeyValueData("key", "none"));
        UtilTools.saveKeyValueData("key", "value");
        assertEquals("value", app.getSharedPreferences("UtilTools", 0).getString("key", null));
        assertEquals("value", UtilTools.loadKeyValueData("key", "none"));
    }

    @Test
    public void gameScreenRegistersItsSdks() {
        LSGame game = Robolectric.setupActivity(LSGame.class);

        assertEquals(1, ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount());
        assertSame(game, manager.getMainActivity());
        // The platform SDK must be a VivoSDK holding all four credentials, compared as one string
        // joined by spaces in key, secret, id, app id order.
        VivoSDK vivo = (VivoSDK) manager.getSDK(SDKManager.PLATFORM_SDK);
        assertEquals("YOUR_VIVO_SDK_KEY YOUR_VIVO_SDK_SECRET YOUR_VIVO_SDK_ID YOUR_VIVO_APP_ID",
                String.join(" ", vivo.sKey, vivo.sSecret, vivo.sId, vivo.sAppId));
        assertEquals("YOUR_VIVO_APP_ID", VivoSDK.adAppId);
        assertNotNull(manager.getSDK("weichat"));
    }

    @Test
    public void shareFromTheGame() {
        Robolectric.setupActivity(LSGame.class);

        assertFalse(share(4, 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享说明", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so the dismissal has finished before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        assertFalse(share(4, 1));
        assertEquals("非官方版暂无微信分享功能！", ShadowToast.getTextOfLatestToast());

        // Every call should return false, so the || runs all three: share type 2, group 3 and an
        // unregistered name must each do nothing, which the unchanged latest dialog and single
        // toast confirm.
        assertFalse(share(4, 2) || share(3, 0) || manager.exeSDKFun("none", 4, new SDKBean()));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
