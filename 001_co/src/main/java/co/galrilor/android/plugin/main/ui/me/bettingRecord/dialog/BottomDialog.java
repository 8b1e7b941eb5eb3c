/*
 * Shows an inflated layout in a Dialog pinned to the bottom of the screen at full display width.
 * initBottomDialog stores the context, theme and outside-touch flag, inflates the layout and then
 * builds and shows the dialog at once. Callers should fetch child views through getViewLayout only
 * after that call, since the layout is null before it. dismissDialog does nothing until a dialog
 * has been created.
 */
package co.galrilor.android.plugin.main.ui.me.bettingRecord.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹窗
 */
public class BottomDialog {
    private Context mContext;
    private View mLayout;
    private boolean isTouchOutside;
    private Dialog dialog;
    private int theme;

    public void initBottomDialog(Context context,int resGeyserLayout,int themr,boolean isTouch){
        this.mContext = context;
        this.isTouchOutside = isTouch;
        mLayout = View.inflate(context, resGeyserLayout, null);
        this.theme = themr;
        showDialog();
    }

    private void showDialog(){
        dialog = new Dialog(mContext, theme);
        //设为false.按其他地方dorpDialog不会消失
        dialog.setCanceledOnTouchOutside(isTouchOutside);
        // The no-title feature must be requested before setContentView; Android rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mLayout);
        //显示从底部开始
        Window window = dialog.getWindow();
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度占满整个屏幕
        lp.width = (int) (d.getWidth() * 1);
        //可以通过获取window.getAttributes()然后让它的gravity等于Bottom
        lp.gravity = Gravity.BOTTOM;
        // The modified attributes are written back so the full width and bottom gravity take
        // effect before show.
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 获取布局对象
     * @return 得到布局对象
     */
    public View getViewLayout() {
        return mLayout;
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
