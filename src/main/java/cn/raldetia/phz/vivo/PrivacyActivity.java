/*
 * Consent screen shown before the game. If no agreement has been stored, it shows a notice whose
 * two clickable titles open the privacy policy or user agreement text, read from assets. Agreeing
 * stores "1" and, after a delay, starts LSGame. On a later start, the stored flag makes init skip
 * the notice and go straight to the delayed launch. closeWebView is the single hiding path for all
 * overlay views. Declining asks for confirmation and can end the process.
 */
package cn.raldetia.phz.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raldetia.egret.sdk.UtilTools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PrivacyActivity extends Activity {
    private Activity instance;

    private WebView m_webView;
    private Button m_btnwebclose;
    /**
     * Persistent consent key. onbtnClick(0) writes "1", and init reads it with "0" passed as the
     * fallback.
     */
    private final String skey="PrivacyActivity_FirstIn";

    private ScrollView laydialog_txt;
    //dialog
    private TextView dialog_message_txt;
    private TextView vivo_game_dialog_title_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_txt);
        init();
    }

    private void init(){
        laydialog_txt=findViewById(R.id.laydialog_txt);
        dialog_message_txt=findViewById(R.id.dialog_message_txt);
        vivo_game_dialog_title_txt=findViewById(R.id.vivo_game_dialog_title_txt);

        m_webView = findViewById(R.id.webview);
        m_webView.getSettings().setJavaScriptEnabled(true);
        m_btnwebclose=findViewById(R.id.btnwebclose);

        Button cancelButton=findViewById(R.id.dialog_button_cancel);
        Button okButton=findViewById(R.id.dialog_button_ok);

        m_btnwebclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWebView();
            }
        });

        // Cancel passes 4 and ok passes 0. onbtnClick only tests for 0, so any non-zero code takes
        // the decline path.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onbtnClick(4);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onbtnClick(0);
            }
        });

        // This hides the web view, its close button and the text overlay, so only the notice
        // remains visible. It must run after the views above are bound, because it uses those
        // fields.
        closeWebView();

        // Any stored value other than "0" counts as already agreed and skips the notice.
        String sPrivacy_FirstIn=UtilTools.loadKeyValueData(skey,"0");
        if(sPrivacy_FirstIn.equals("0")){
            startDialog();
        }else{
            finishActivity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so this screen cannot be left with it. Back only hides the web
        // view when that view is visible. The overlay from onTextClick leaves the web view hidden,
        // so back does not close it; the close button does.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(m_webView.getVisibility()==View.VISIBLE)
                closeWebView();
            return true;
        }else{
            // 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }
    }


    private void startDialog(){
        TextView txt= findViewById(R.id.dialog_message);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String sMess="    感谢您对本游戏的支持!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》内的所有条款，尤其是:\n 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n 2. 约定我们的限制责任、免责条款;\n如您对以上协议有任何疑问，可通过人工客服与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。";
        ssb.append(sMess);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onTextClick(0);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);//设置下划线
            }
        };
        //‘"<<' 和 '>>' 的位置
        ssb.setSpan(clickableSpan, 65, 71, 0);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onTextClick(1);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(true);//设置下划线
            }
        };
        //‘"<<' 和 '>>' 的位置
        ssb.setSpan(clickableSpan1, 72, 78, 0);

        //点击事件必须设置
        txt.setMovementMethod(LinkMovementMethod.getInstance());
        txt.setText(ssb, TextView.BufferType.SPANNABLE);
    }

    //点击协议
    public void onTextClick(int i){
        String str_file;
        String str_title;
        if(i==1){
            str_file="UserAgreement.txt";
            str_title="用户协议";
        }else{
            str_file="PrivacyAgreement.txt";
            str_title="隐私政策";
        }


        vivo_game_dialog_title_txt.setText(str_title);
        // If the asset cannot be read, readAsset returns null, and null is then passed to setText.
        String str= readAsset(str_file);

        dialog_message_txt.setText(str);
        laydialog_txt.setVisibility(View.VISIBLE);
        m_btnwebclose.setVisibility(View.VISIBLE);
        dialog_message_txt.setVisibility(View.VISIBLE);
    }

    /**
     * A plain WebViewClient keeps link navigation inside m_webView. The close button is shown
     * alongside it so that closeWebView can hide both.
     */
    public void openWebView(String url) {
        m_btnwebclose.setVisibility(View.VISIBLE);
        m_webView.setVisibility(View.VISIBLE);
        m_webView.setWebViewClient(new WebViewClient());
        m_webView.loadUrl(url);
    }

    public void closeWebView() {
        m_webView.setVisibility(View.INVISIBLE);
        m_btnwebclose.setVisibility(View.INVISIBLE);
        laydialog_txt.setVisibility(View.INVISIBLE);
        dialog_message_txt.setVisibility(View.INVISIBLE);
    }

    /**
     * "1" is saved before the delayed launch is scheduled, so the next start skips the notice even
     * if that launch never runs.
     */
    private void onbtnClick(int i) {
        if(i==0){
            UtilTools.saveKeyValueData(skey,"1");
            finishActivity();
        }else{
            onPrivacyCancel();
        }
    }

    private void onPrivacyCancel(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定不同意用户协议及隐私政策吗？将无法为您继续提供游戏服务");
        builder.setPositiveButton("再看看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // This option exits the process with status 0. The positive button only dismisses the
        // dialog, leaving the notice in place.
        builder.setNegativeButton("不同意并退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Waits 2000 ms, then starts LSGame and finishes this activity so back can't return here.
     * instance gives the Runnable the activity as the Intent context; once it is set the launch is
     * already pending, so a second agree tap starts nothing more.
     */
    private void finishActivity(){
        if(instance!=null)
            return;
        instance = this;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(instance, LSGame.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
            }
        }, 2000);
    }

    /**
     * 读取assets中的文本文件，失败时返回null
     */
    public String readAsset(String fileName) {
        // Opening and reading happen in one try block, so if open fails, content becomes null and
        // the exception is only printed.
        String content;
        InputStream is;
        try {
            is = getAssets().open(fileName);
            content =getString(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            content = null;
        }
        return content;
    }
    /**
     * Decodes the stream as UTF-8 line by line and appends "\n" after each line. For example,
     * "a\r\nb" becomes "a\nb\n", and an empty stream gives "". Read errors are printed, and
     * whatever was read up to that point is returned.
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuilder sb = new StringBuilder("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
