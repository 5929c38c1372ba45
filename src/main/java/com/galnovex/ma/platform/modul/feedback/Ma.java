/*
 * Holds the feedback module's shake setting and its small UI helpers. readShake and writeShake
 * keep a boolean in the "galnovex_ma" preferences. openSureDialog asks before changing that
 * setting and starts listening when it is switched on. screenShot renders the current window into
 * a bitmap, and initTitleBar wires the title bar shared by the two feedback screens.
 */
package com.galnovex.ma.platform.modul.feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galnovex.ma.platform.common.Res;

/**
 * 反馈模块的设置（摇一摇开关）与截屏
 */
public class Ma {

    /** 设置存放的 SharedPreferences 文件 */
    static final String PREFS_NAME = "galnovex_ma";

    /**
     * A missing key reads as false, so shake stays off until it has been written once.
     */
    static final String KEY_SHAKE = "shake";

    public static boolean readShake(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SHAKE, false);
    }

    public static void writeShake(Context context, boolean isShake) {
        // commit writes synchronously, so a readShake made after this returns sees the new value.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHAKE, isShake).commit();
    }

    /**
     * 确认后保存摇一摇设置 isShake（开启时随即监听），取消则勾选框回到原来的状态
     */
    public static void openSureDialog(final Context context, final boolean isShake, final CheckBox checkBox) {
        // The dialog cannot be cancelled, so it ends only through one of its two buttons, and each
        // button sets the checkbox to a definite state: isShake on confirm and !isShake on cancel.
        new AlertDialog.Builder(context).setTitle("摇一摇")
                .setMessage(isShake ? "开启后，在反馈页面摇动手机即可截屏反馈，确定开启么？" : "确定关闭摇一摇么？")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        writeShake(context, isShake);
                        checkBox.setChecked(isShake);
                        if (isShake) {
                            MaFeedbackAgent.onShakeResume(context);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkBox.setChecked(!isShake);
                    }
                }).show();
    }

    /**
     * @return 当前窗口画面
     */
    public static Bitmap screenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out; before layout its width and height are 0, and
        // createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 反馈详情、意见反馈页的标题栏：返回键结束页面，中间显示title
     */
    static void initTitleBar(final Activity activity, String title) {
        // The activity's content must already contain the titlelayout, left and center views, so
        // this is called after setContentView.
        String packageName = activity.getPackageName();
        View titleLayout = activity.findViewById(Res.getCompentID(packageName, "id", "titlelayout"));
        titleLayout.setBackgroundResource(Res.getCompentID(packageName, "drawable", "galnovex_ma_title_bg"));

        TextView title_left = (TextView) activity.findViewById(Res.getCompentID(packageName, "id", "left"));
        title_left.setVisibility(View.VISIBLE);
        title_left.setBackgroundResource(Res.getCompentID(packageName, "drawable", "galnovex_ma_title_back"));
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        ((TextView) activity.findViewById(Res.getCompentID(packageName, "id", "center"))).setText(title);
    }
}
