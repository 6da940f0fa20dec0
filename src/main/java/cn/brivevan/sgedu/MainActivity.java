/*
 * Starts the Flutter host activity, registers its plugins and asks a version endpoint about the
 * latest app build. The reply's android.version is compared with the installed version name. A -1
 * result makes the handler show an update dialog three seconds later. The dialog either opens the
 * reply's android.url through an ACTION_VIEW intent or is dismissed. mHandler is created in
 * onCreate before the request starts, so the response callback can post to it.
 */
package cn.brivevan.sgedu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.flutter.app.FlutterActivity;
import io.flutter.plugins.GeneratedPluginRegistrant;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainActivity extends FlutterActivity {
  // 版本信息地址
  public static String VERSION_URL = "https://www.update-server.example/client/version.php";
  private Handler mHandler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GeneratedPluginRegistrant.registerWith(this);
    // Created on the main thread, so posted runnables run on its looper, where dialogs can be
    // shown.
    mHandler=new Handler();
    loadApkInfo();
  }

  /**
   * 获取最新的版本信息并更新版本
   */
  private void loadApkInfo() {
    AHttpClient.getInstance().get(VERSION_URL, new RequestParams(), new AsyncHttpResponseHandler() {
      private String version;
      private String url;
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
          // The body is decoded as UTF-8. A missing android object yields an empty one from
          // JSONTool, so version and url become empty strings instead of throwing.
          String result = new String(responseBody, "utf-8");
          LogUtils.d(result);
          JSONObject ob=new JSONObject(result);
          JSONObject android= JSONTool.getJsonObject(ob,"android");
          version=JSONTool.getString(android, "version");
          url=JSONTool.getString(android, "url");
          //更新提示框
          if (AppUtils.compareVersion(AppUtils.getVersionName(MainActivity.this),version)==-1){
            if (mHandler!=null){
              // The 3000 ms delay runs after onSuccess returns; baseDialog then checks isFinishing
              // in case the activity is closing by then.
              mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                  baseDialog(MainActivity.this,url);
                }
              },3000);
            }
          }

        } catch (Exception e) {
          // Decode and parse failures end here with only a stack trace, because LogUtils output is
          // switched off.
          e.printStackTrace();
          LogUtils.d("网络请求失败,请检查您的网络连接");
        }

      }

      @Override
      public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtils.d("网络请求失败,请检查您的网络连接");
      }
    });
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * 更新提示框
   */
  public void baseDialog(final Context context, final String url) {
    // The context is cast to Activity, so callers must pass an Activity.
    if (!((Activity) context).isFinishing()) {
      final AlertDialog dialog = new AlertDialog.Builder(context).create();
      // show() comes before setContentView because AlertDialog installs its own content when
      // shown; setting the layout afterwards replaces that content.
      dialog.show();
      Window window = dialog.getWindow();
      if (window == null) {
        return;
      }
      // Touching outside no longer dismisses it, which leaves the two buttons and the back key.
      dialog.setCanceledOnTouchOutside(false);
      window.setBackgroundDrawableResource(android.R.color.transparent);
      window.setContentView(R.layout.dialog);

      TextView title = window.findViewById(R.id.tv_title);
      title.setText("APP有新版本，是否更新？");


      // 更新
      TextView tv_sure = window.findViewById(R.id.tv_sure);
      tv_sure.setText("更新");
      tv_sure.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The dialog closes first, then the ACTION_VIEW intent lets the system choose an app to
          // open the url.
          dialog.cancel();
          //下载链接进入浏览器下载
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          startActivity(intent);
        }
      });

      // 取消
      TextView tv_cancel = window.findViewById(R.id.tv_cancel);
      tv_cancel.setText("取消");
      tv_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.cancel();
        }
      });
    }
  }
}
