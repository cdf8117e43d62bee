package app.device.config;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.device.common.util.display.DensityUtil;
import app.assets.payload.LogUtils;
import app.assets.payload.PrefsStore;
import app.strings.codec.impl.decode.ByteStringDecoder;
import app.strings.codec.impl.decode.StringDecoder;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        super(context);
        initViews(context);
    }

    public int layoutMode; // 布局模式
    public View neutralButton; // 中间按钮
    public View cancelButton;  // 取消按钮
    public ImageView closeButton; // 关闭按钮

    // 中间按钮点击事件监听器，默认为 null，表示没有设置
    public View.OnClickListener neutralListener = null;

    // 取消按钮点击事件监听器，默认为 null，表示没有设置
    public View.OnClickListener cancelListener = null;

    // 关闭按钮点击时回调的监听器，默认为 null，表示没有设置
    public View.OnClickListener confirmListener = null;

    public ImageView illustration;
    public LinearLayout contentLayout;
    public LinearLayout topContainer;
    public LinearLayout bottomContainer;
    public int topContainerId;
    public int bottomContainerId;

    public void initViews(Context context) {
        int layoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 248),
                StringDecoder.decode(new byte[]{}, 229), context.getPackageName());// 对话框布局ID
        layoutMode = PrefsStore.getInt(ByteStringDecoder.decode(new byte[]{}, 39),
                StringDecoder.decode(new byte[]{}, 138), 0);
        if (layoutId == 0) {
            return;
        }

        // 加载布局
        RelativeLayout baseLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);

        // 获取内容区域ID
        int contentLayoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 248),
                ByteStringDecoder.decode(new byte[]{}, 27), context.getPackageName());// 内容区域ID
        // 获取插图ID
        int illustrationId = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 48),
                ByteStringDecoder.decode(new byte[]{}, 13), context.getPackageName());// 插图ID
        // 获取中间按钮ID
        int neutralButtonId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 128),
                StringDecoder.decode(new byte[]{}, 35), context.getPackageName());// 中间按钮ID
        // 获取取消按钮ID
        int cancelButtonId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 22),
                StringDecoder.decode(new byte[]{}, 111), context.getPackageName());// 取消按钮ID
        // 获取关闭按钮ID
        int closeButtonId = context.getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 46),
                ByteStringDecoder.decode(new byte[]{}, 213), context.getPackageName());// 关闭按钮ID

        // 获取上下两部分容器ID
        int layoutTopId = this.getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 157),
                StringDecoder.decode(new byte[]{}, 39), this.getContext().getPackageName());// 上部分容器ID
        int layoutBottomId = this.getContext().getResources().getIdentifier(ByteStringDecoder.decode(new byte[]{}, 123),
                StringDecoder.decode(new byte[]{}, 101), this.getContext().getPackageName());// 下部分容器ID

        this.topContainerId = layoutTopId;
        this.bottomContainerId = layoutBottomId;

        this.topContainer = baseLayout.findViewById(layoutTopId);// 上部分容器
        this.bottomContainer = baseLayout.findViewById(layoutBottomId);// 下部分容器

        if (this.layoutMode == 0) {
            // bottomContainer移动到topContainer下面
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, topContainerId);
            params.topMargin = DensityUtil.dip2px(context, 20f); // 添加 20dp 的顶部边距
            bottomContainer.setLayoutParams(params);
        } else if (this.layoutMode == 1) {
            // bottomContainer移动到topContainer上面
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, bottomContainerId);
            params.topMargin = DensityUtil.dip2px(context, 20f); // 添加 20dp 的顶部边距
            topContainer.setLayoutParams(params);
        }

        contentLayout = baseLayout.findViewById(contentLayoutId);
        illustration = baseLayout.findViewById(illustrationId);
        neutralButton = baseLayout.findViewById(neutralButtonId);
        cancelButton = baseLayout.findViewById(cancelButtonId);
        closeButton = baseLayout.findViewById(closeButtonId);

        // 关闭按钮点击事件
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f); // 改变透明度

                animator.setDuration(300);
                animator.start();

                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }

                dismiss();
            }
        });

        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在这里处理按钮点击事件
                if (neutralListener != null) {
                    neutralListener.onClick(v);
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在这里处理按钮点击事件
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });

        // 获取屏幕分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        int illustrationMaxHeight = DensityUtil.dip2px(context, 60);// 插图的最大高度
        int contentMaxHeight = DensityUtil.dip2px(context, 340); // contentLayout的最大高度

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 236)).append(contentMaxHeight);
        sb.append(StringDecoder.decode(new byte[]{}, 228)).append(screenWidth);
        sb.append(StringDecoder.decode(new byte[]{}, 7)).append(screenHeight);
        String debugMessage = sb.toString();
        LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 180), debugMessage);

        if (screenWidth > screenHeight) { // 如果分辨率是横屏
            // 调整contentLayout的宽度
            int width = screenHeight;
            if (contentMaxHeight <= screenHeight) {
                width = contentMaxHeight;
            }
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                    width - illustrationMaxHeight,
                    width - DensityUtil.dip2px(context, 10f)
            );
            contentLayoutParams.bottomMargin = (-1 * illustrationMaxHeight); // 设置负的marginBottom为插图的高度
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 添加CENTER_IN_PARENT规则
            contentLayout.setLayoutParams(contentLayoutParams);

            sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 128)).append(width);
            debugMessage = sb.toString();
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 0), debugMessage);

            sb = new StringBuilder();
            sb.append(ByteStringDecoder.decode(new byte[]{}, 197)).append(illustrationMaxHeight);
            debugMessage = sb.toString();
            LogUtils.logDebug(ByteStringDecoder.decode(new byte[]{}, 13), debugMessage);

            int illustrationXMargin = DensityUtil.dip2px(context, 70);// 调整插图左右margin
            RelativeLayout.LayoutParams illustrationLayoutParams = new RelativeLayout.LayoutParams(
                    width - illustrationXMargin * 2, // 设置插图宽度为内容宽度减去左右margin
                    illustrationMaxHeight);// 设置插图高度
            illustrationLayoutParams.bottomMargin = DensityUtil.dip2px(context, -34f);
            illustrationLayoutParams.topMargin = DensityUtil.dip2px(context, 10f);
            illustrationLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId); // 设置插图在内容区域上部
            illustrationLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 设置水平居中
            illustration.setLayoutParams(illustrationLayoutParams);

            // 设置关闭按钮大小
            int closeButtonSize = DensityUtil.dip2px(context, 40f);// 关闭按钮大小
            RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize,
                    closeButtonSize); // 关闭按钮大小
            closeButtonParams.addRule(RelativeLayout.RIGHT_OF, illustrationId);
            closeButtonParams.leftMargin = DensityUtil.dip2px(context, 10f);// 按钮左边距
            closeButtonParams.topMargin = DensityUtil.dip2px(context, 18f);// 按钮上边距
            closeButton.setLayoutParams(closeButtonParams);
        } else { // 如果分辨率是竖屏
            // 调整contentLayout的高度
            int marginSize = DensityUtil.dip2px(context, 30);
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    contentMaxHeight // 调整contentLayout的高度为contentMaxHeight
            );
            contentLayoutParams.rightMargin = marginSize;
            contentLayoutParams.leftMargin = marginSize;
            contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 添加CENTER_IN_PARENT规则
            contentLayout.setLayoutParams(contentLayoutParams);

            // 调整插图左右margin
            int illustrationXMargin = DensityUtil.dip2px(context, 70);// 调整插图左右margin
            RelativeLayout.LayoutParams illustrationLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, // 设置插图宽度为屏幕宽度
                    illustrationMaxHeight);// 设置插图高度
            illustrationLayoutParams.rightMargin = illustrationXMargin;
            illustrationLayoutParams.leftMargin = illustrationXMargin;
            illustrationLayoutParams.bottomMargin = DensityUtil.dip2px(context, -22f);
            illustrationLayoutParams.addRule(RelativeLayout.ABOVE, contentLayoutId); // 设置插图在内容区域上部
            illustrationLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 设置水平居中
            illustration.setLayoutParams(illustrationLayoutParams);
        }

        // 去除标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 添加baseLayout到Dialog
        setContentView(baseLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // 通过获取window,获取到decorView，即屏幕最顶层的View，然后设置内边距
            window.getDecorView().setPadding(0, 0, 0, 0);
            // 设置对话框背景为透明
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 设置window.setLayout
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.0f);
        }
    }

    // 设置关闭按钮点击时回调的监听器，listener为点击时执行的代码
    public void setConfirmListener(View.OnClickListener listener) {
        // 将传入的listener赋值给confirmListener
        this.confirmListener = listener;
    }

    // 设置取消按钮点击事件监听器，listener为点击时执行的代码
    public void setCancelListener(View.OnClickListener listener) {
        // 如果listener不为空，则显示取消按钮，否则隐藏取消按钮
        cancelButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // 将传入的listener赋值给cancelListener
        this.cancelListener = listener;
    }

    // 设置neutralButton的监听器
    public void setNeutralListener(View.OnClickListener listener) {
        // 如果监听器为空，则隐藏neutralButton
        neutralButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // 将监听器赋值给neutralListener
        this.neutralListener = listener;
    }

}
