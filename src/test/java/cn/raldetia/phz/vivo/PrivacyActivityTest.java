/*
 * Robolectric tests for the consent screen shown before the game. They drive PrivacyActivity
 * through its views, the clickable spans in its message and its public methods. They read the
 * stored consent key through UtilTools. They check the game launch two seconds after consent, or
 * after setup for a returning user.
 */
package cn.raldetia.phz.vivo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.raldetia.egret.sdk.UtilTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    /** A consent screen whose agreement files can't be opened. */
    public static class MissingAssetsActivity extends PrivacyActivity {
        /**
         * Prefixes each name with a missing folder so every read in the base class fails, showing
         * how the screen behaves when an agreement can't be opened.
         */
        @Override
        public String readAsset(String fileName) {
            return super.readAsset("missing/" + fileName);
        }
    }

    private static void assertVisibility(PrivacyActivity activity, int visibility, int... ids) {
        for (int id : ids) assertEquals(visibility, activity.findViewById(id).getVisibility());
    }

    private static String text(PrivacyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Finds the single clickable span over text in the consent message and asserts it starts and
     * ends exactly at the text's bounds, so a span that is too wide or shifted fails.
     */
    private static ClickableSpan link(PrivacyActivity activity, String text) {
        Spanned spanned = (Spanned) ((TextView) activity.findViewById(R.id.dialog_message)).getText();
        int start = spanned.toString().indexOf(text);
        ClickableSpan[] spans = spanned.getSpans(start, start + text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, spanned.getSpanStart(spans[0]));
        assertEquals(start + text.length(), spanned.getSpanEnd(spans[0]));
        return spans[0];
    }

    /**
     * Idles to 1999 ms after start and expects no launch, then 1 ms more and expects LSGame with
     * the activity finishing; e.g. start 100 and now 150 idles 1949 ms to reach 2099, then 2100.
     */
    private static void assertGameStartsTwoSecondsAfter(long start, PrivacyActivity activity) {
        ShadowLooper.idleMainLooper(start + 1999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(LSGame.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstRunShowsConsentWithRedUnderlinedLinks() {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);

        for (String text : new String[] {"《隐私政策》", "《用户协议》"}) {
            TextPaint paint = new TextPaint();
            // The span's colour and underline are read by applying its draw state to a fresh
            // paint.
            link(activity, text).updateDrawState(paint);
            assertEquals(Color.RED, paint.getColor());
            assertTrue(paint.isUnderlineText());
        }
        assertVisibility(activity, View.INVISIBLE, R.id.webview, R.id.btnwebclose, R.id.laydialog_txt);
    }

    @Test
    public void eachLinkShowsItsAgreementAndCloseHidesIt() throws Exception {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);

        link(activity, "《隐私政策》").onClick(null);
        assertEquals("隐私政策", text(activity, R.id.vivo_game_dialog_title_txt));
        // Compared with the asset file read from disk relative to the module directory, so the
        // panel must show the full text unchanged.
        assertEquals(Files.readString(Paths.get("src/main/assets/PrivacyAgreement.txt")), text(activity, R.id.dialog_message_txt));
        assertVisibility(activity, View.VISIBLE, R.id.laydialog_txt, R.id.btnwebclose);

        activity.findViewById(R.id.btnwebclose).performClick();
        assertVisibility(activity, View.INVISIBLE, R.id.laydialog_txt, R.id.btnwebclose);

        // After close, the other link reuses the same panel with a new title and text.
        link(activity, "《用户协议》").onClick(null);
        assertEquals("用户协议", text(activity, R.id.vivo_game_dialog_title_txt));
        assertEquals(Files.readString(Paths.get("src/main/assets/UserAgreement.txt")), text(activity, R.id.dialog_message_txt));
    }

    @Test
    public void agreeStoresConsentAndStartsGameOnceWhenTappedTwice() {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        // Taken before the taps, so the launch is expected 2000 ms after this moment.
        long start = SystemClock.uptimeMillis();

        activity.findViewById(R.id.dialog_button_ok).performClick();
        activity.findViewById(R.id.dialog_button_ok).performClick();

        assertEquals("1", UtilTools.loadKeyValueData("PrivacyActivity_FirstIn", "0"));
        assertGameStartsTwoSecondsAfter(start, activity);
        // getNextStartedActivity removes each intent it returns, so null here means only one start
        // was recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void declineAsksAgainAndLookingAgainStays() {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);

        activity.findViewById(R.id.dialog_button_cancel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("不同意并退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("再看看", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two seconds covers the launch delay, so any launch started by looking again would appear
        // below.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The key stays unset, so loading falls back to the default 0.
        assertEquals("0", UtilTools.loadKeyValueData("PrivacyActivity_FirstIn", "0"));
    }

    @Test
    public void returningUserSkipsConsentAndStartsGame() {
        // Saved before the activity is created, so setup finds consent already given and shows no
        // message.
        UtilTools.saveKeyValueData("PrivacyActivity_FirstIn", "1");
        long start = SystemClock.uptimeMillis();

        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);

        assertEquals("", text(activity, R.id.dialog_message));
        assertGameStartsTwoSecondsAfter(start, activity);
    }

    @Test
    public void webViewOpensAndBackHidesItAndIsAlwaysConsumed() {
        PrivacyActivity activity = Robolectric.setupActivity(PrivacyActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        String url = "file:///android_asset/UserAgreement.txt";

        activity.openWebView(url);
        assertVisibility(activity, View.VISIBLE, R.id.webview, R.id.btnwebclose);
        assertEquals(url, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());

        // Back is consumed and hides the web view; a second press on the hidden view is consumed
        // as well and does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertVisibility(activity, View.INVISIBLE, R.id.webview, R.id.btnwebclose);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void unopenableAgreementAndLineEndings() {
        PrivacyActivity activity = Robolectric.setupActivity(MissingAssetsActivity.class);
        // A failed read returns null, yet tapping a link still opens the titled panel.
        assertNull(activity.readAsset("PrivacyAgreement.txt"));
        link(activity, "《用户协议》").onClick(null);
        assertEquals("用户协议", text(activity, R.id.vivo_game_dialog_title_txt));
        assertVisibility(activity, View.VISIBLE, R.id.laydialog_txt);

        // Each line, ending or not, gets a single \n, and \r\n becomes \n: a\r\nb gives a\nb\n,
        // and empty input gives an empty string.
        assertEquals("a\nb\n", PrivacyActivity.getString(new ByteArrayInputStream("a\r\nb".getBytes(StandardCharsets.UTF_8))));
        assertEquals("", PrivacyActivity.getString(new ByteArrayInputStream(new byte[0])));
    }
}
