/*
 * Shows a non-cancelable-styled modal dialog built from the loading_dialog layout, whose tip text
 * starts as a fixed download message and can be changed through setTxt. OkHttpUtil creates one on
 * the UI thread for each download and looks up its cancel button.
 */
package com.selmelin.reactNativePlugin.okhttp;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelin.reactNativePlugin.R;

public class LoadingDialog extends Dialog {
  private Context context;
  private TextView txt;
  private ImageView img;

  public LoadingDialog(@NonNull Context context) {
    // The dialog theme comes from MyDialogStyle, passed to the Dialog constructor before any
    // content is set.
    super(context, R.style.MyDialogStyle);
    //初始化
    this.context = context;
    //加载布局
    LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // The layout is inflated with no parent and later becomes the whole dialog content through
    // setContentView.
    View v = inf.inflate(R.layout.loading_dialog,null);
    this.txt = v.findViewById(R.id.tipTextView);
    this.txt.setText("正在下载...");
    //将对话框的内容布局设置为加载的布局
    this.setContentView(v);
  }


  /**
   * Changes the tip text after construction; as with any TextView update, call it on the UI
   * thread.
   */
  public void setTxt(String txt) {
    this.txt.setText(txt);
  }
}
