/*
 * Shows the user agreement or the privacy policy in a WebView. onCreate reads the "agreement"
 * intent extra. loadHtml loads GlobalVar.userUrl when that extra is exactly "user" and
 * GlobalVar.privacyUrl for any other value. AgreementWebViewClient keeps every followed link
 * inside the same WebView. After each page finishes, it runs two scripts: one passes the page HTML
 * to the injected bridge, the other forces the body text to black. Tapping the back image closes
 * the activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zhima.xxbhb.R;

import org.cocos2dx.javascript.global.GlobalVar;

public class AgreementActivity extends Activity {
    private WebView agreement_webview;
    private ImageView agreement_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_agreement);
        agreement_webview = findViewById(R.id.agreement_webview);
        agreement_back = findViewById(R.id.agreement_back);
        // Every value of the "agreement" extra other than "user" is routed to the privacy page by
        // loadHtml.
        loadHtml(getIntent().getStringExtra("agreement"));
        agreement_back.setOnClickListener(view -> {
            finish();
        });
    }

    private void loadHtml(String agreement) {
        // The WebView background is transparent, so the page shows whatever the layout puts behind
        // it. This is why onPageFinished later forces the text colour.
        agreement_webview.setBackgroundColor(Color.TRANSPARENT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        agreement_webview.setLayerType(View.LAYER_TYPE_NONE, paint);
        WebSettings webSettings = agreement_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);      //支持js脚本
        webSettings.setSupportZoom(true);  //支持页面缩放
        // The name "java_obj" must match the window.java_obj reference in the script that
        // onPageFinished injects.
        agreement_webview.addJavascriptInterface(new JavascriptBridge(), "java_obj");//注入java对象
        if (agreement.equals("user")){
            agreement_webview.loadUrl(GlobalVar.userUrl); //载入URL地址
        }else {
            agreement_webview.loadUrl(GlobalVar.privacyUrl); //载入URL地址
        }

        // The client is attached here, after loadUrl has been called. Its overrides apply to this
        // load and to any link followed later.
        agreement_webview.setWebViewClient(new AgreementWebViewClient());
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        // Scrolls horizontally by the full display width and leaves the vertical position at 0.
        agreement_webview.scrollTo(display.getWidth(),0);
    }

    /**
     * The script in onPageFinished calls getSource with the page HTML wrapped in head tags. The
     * method body is empty, so the string is received and then dropped.
     */
    static class JavascriptBridge {
        @JavascriptInterface
        public void getSource(String htmlSource) {
        }
    }

    class AgreementWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps navigation in this WebView instead of
            // handing the link to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // 此处为js代码
            view.loadUrl("javascript:window.java_obj.getSource('<head>'+" +
                    "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
            // Sets the text to #000000 so it stays readable on the transparent background set in
            // loadHtml.
            view.loadUrl("javascript:document.body.style.setProperty('color', '#000000');");
            super.onPageFinished(view, url);
        }
    }
}
