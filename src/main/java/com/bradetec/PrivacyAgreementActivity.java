/*
 * Shows a consent screen whose text carries colored, tappable links, and turns taps on its buttons
 * into either continuing or leaving. onCreate builds the layout, fills optional notice lines from
 * SplashConfig, builds the link text with createSpannableString(0), tags three buttons 1 to 3 and
 * sends all their clicks to onClick. onClick reads a status code through getAgreementFlag and, for
 * some codes, opens a second dialog from showCancelDialog whose text comes from
 * createSpannableString(1); rootView is hidden while that dialog is up. Every exit ends in
 * finish(): closeDialog calls release() and service.stop(), while the accept path calls start()
 * and service.finish().
 */
package com.bradetec;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.qzf.woly.mig.R;

import app.ui.main.BaseActivity;

import sdk.manager.StringResourceDecoder;
import sdk.manager.dialog.CustomDialog;
import sdk.util.text.codec.strings.SecondaryStringDecoder;
import sdk.util.text.codec.strings.StringDecoder;
import app.assets.payload.LogUtils;
import app.assets.payload.SystemInfo;
import app.net.sign.RemoteConfig;
import app.config.remote.SplashConfig;
import app.bootstrap.StatsReporter;

/**
 * Implements View.OnClickListener so the three buttons and the icon share one handler: buttons are
 * told apart by their tag, the icon by its view id.
 */
public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG= StringDecoder.decode(new byte[]{}, 128);
    private Button closeBtn;
    private Button negativeBtn;
    private Button positiveBtn;
    private ImageView ageTipIcon;

    /**
     * Kept as a field so the anonymous listeners in showCancelDialog can cancel it; it is replaced
     * each time showCancelDialog runs.
     */
    private Dialog cancelDialog;

    /**
     * Null until onCreate assigns it, so showCancelDialog and its listeners, which change its
     * visibility, must only run after onCreate.
     */
    private View rootView=null;
    
    /**
     * Launch mode read in onCreate; it picks the icon drawable and is passed to
     * resolveActionLabel. Locals named flag in onClick and onCreate shadow it and hold the
     * agreement code instead.
     */
    public int flag=0;
    /**
     * Intent extra with default 0; every link reads it when tapped and passes it to RemoteConfig.
     */
    public int companyIndex = 0;

    /**
     * Exit path used when the user declines: release() on the shared instance, then stop() on its
     * service only when that is non-null, then the activity finishes.
     */
    private void closeDialog(){
        StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).release();
        if (StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).service !=null){
            StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).service.stop();
        }
        finish();
    }


    //拒绝隐私弹窗
    private Dialog createMyDialog(Context context, String msg,String positiveString,String negativeString,
                                  View.OnClickListener positiveListener,
                                  View.OnClickListener negativeListener,
                                  View.OnClickListener iconListener){
        Dialog dialog = new CustomDialog(context, 330.0F,-2.0F,R.layout.wd3, R.style.ws);
        dialog.setContentView(R.layout.wd3);
        // Views are looked up after setContentView so findViewById resolves against the dialog's
        // layout.
        TextView tv = (TextView) dialog.findViewById(R.id.sik);
        Button btnPositive =  (Button) dialog.findViewById(R.id.btn_positive);
        Button btnNegative =  (Button)dialog.findViewById(R.id.btn_negative);
        ImageView imgMsg = (AppCompatImageView) dialog.findViewById(R.id.lmt);
        // Without LinkMovementMethod the ClickableSpan onClick handlers in the text would never be
        // called.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);


        btnPositive.setText(positiveString);
        btnNegative.setText(negativeString);
        //判断是否定义了自定义监听器
        //弹窗拒绝按钮
        if (positiveListener!= null){
            btnPositive.setOnClickListener(positiveListener);
        }
        if (negativeListener!= null){
            btnNegative.setOnClickListener(negativeListener);
        }
        if (iconListener!= null){
            imgMsg.setOnClickListener(iconListener);
        }
        return dialog;
    }


    /**
     * Picks one of four strings by type and by whether logoPath is empty, then marks fixed
     * character ranges; the offsets are hard-coded positions inside those strings, so editing the
     * string resources means updating them. Example: type 0 marks the first link over characters 7
     * to 12 (end 7+6=13, exclusive).
     */
    private SpannableStringBuilder createSpannableString(int type){
        String logoPath = SplashConfig.getInstance().getLogoPath();
        String noticeStr =
                TextUtils.isEmpty(logoPath)
                        ? getResources().getString(R.string.kbb)
                        : getResources().getString(R.string.klf);
        int agreementStartIndex = 7;
        int agreementLen = 6;
        int privacyStartIndex = 21;
        int privacyLen = 8;
        int detailStartIndex = 14;
        // Only type 1 swaps strings and offsets; any other type keeps the type-0 values. For type
        // 1 the first link covers 2 to 5 and the second 7 to 10.
        if(type==1){
            noticeStr =
                    TextUtils.isEmpty(logoPath)
                            ? getResources().getString(R.string.o25)
                            : getResources().getString(R.string.w10);
            agreementStartIndex = 2;
            agreementLen = 4;
            privacyStartIndex = 12;
            privacyLen = 6;
            detailStartIndex = 7;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(noticeStr);
        // With no logo path only two color spans are applied and no third link is added; with a
        // logo path a third range is colored and made clickable.
        if (TextUtils.isEmpty(logoPath)) {
            int agreementColorInt = Color.parseColor(SecondaryStringDecoder.decode(new byte[]{}, 71));
            int privacyColorInt = Color.parseColor(StringDecoder.decode(new byte[]{}, 105));
            ssb.setSpan(
                    new ForegroundColorSpan(agreementColorInt),
                    agreementStartIndex,
                    agreementStartIndex + agreementLen,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The second range starts at detailStartIndex and uses agreementLen as its length,
            // e.g. type 0 covers 14 to 19.
            ssb.setSpan(
                    new ForegroundColorSpan(privacyColorInt),
                    detailStartIndex,
                    detailStartIndex + agreementLen,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            int mainColorInt = Color.parseColor(SecondaryStringDecoder.decode(new byte[]{}, 206));
            int privacyColorInt = Color.parseColor(StringDecoder.decode(new byte[]{}, 58));
            int detailColorInt = Color.parseColor(StringDecoder.decode(new byte[]{}, 78));

            ssb.setSpan(
                    new ForegroundColorSpan(mainColorInt),
                    agreementStartIndex,
                    agreementStartIndex + agreementLen,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(
                    new ForegroundColorSpan(privacyColorInt),
                    detailStartIndex,
                    detailStartIndex + agreementLen,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(
                    new ForegroundColorSpan(detailColorInt),
                    privacyStartIndex,
                    privacyStartIndex + privacyLen,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // Reports an event, then opens the page from openFallbackPage; updateDrawState sets its
        // own color and removes the underline.
        ClickableSpan userClick =
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 31));
                        RemoteConfig.loadShared().openFallbackPage(PrivacyAgreementActivity.this, companyIndex);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(SecondaryStringDecoder.decode(new byte[]{}, 0)));
                        ds.setUnderlineText(false);
                    }
                };
        ssb.setSpan(userClick, agreementStartIndex, agreementStartIndex + agreementLen, 0);

        ClickableSpan privacyClick =
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the page before reporting, the reverse of the first link's order.
                        RemoteConfig.loadShared().openDetailPage(PrivacyAgreementActivity.this, companyIndex);
                        StatsReporter.reportEvent(SecondaryStringDecoder.decode(new byte[]{}, 210));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 197)));
                        ds.setUnderlineText(false);
                    }
                };
        ssb.setSpan(privacyClick, detailStartIndex, detailStartIndex + agreementLen, 0);

        // The third link exists only when a logo path is set; for type 0 it spans 21 to 28 (end
        // 21+8=29, exclusive).
        if (!TextUtils.isEmpty(logoPath)) {
            ClickableSpan detailSpan =
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            RemoteConfig.loadShared().openPage(PrivacyAgreementActivity.this, companyIndex);
                            StatsReporter.reportEvent(SecondaryStringDecoder.decode(new byte[]{}, 41));
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor(SecondaryStringDecoder.decode(new byte[]{}, 201)));
                            ds.setUnderlineText(false);
                        }
                    };
            ssb.setSpan(detailSpan, privacyStartIndex, privacyStartIndex + privacyLen, 0);
        }
        return ssb;
    }


    // Falls back to 6 when no status code is available
    private int getAgreementFlag(){
        // Read from RemoteConfig on every call rather than cached, so the result follows the
        // current config.
        int code = RemoteConfig.loadShared().getStatusCode();
        if(code==-1) code = 6;
        return code;
    }

    /**
     * The positive button accepts, with the same steps as the tag-2 button; the negative button
     * leaves through closeDialog for codes 3 and 6 and otherwise returns to the main screen; the
     * icon always returns to the main screen.
     */
    private void showCancelDialog(int flag){
        StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 186));
        cancelDialog = createMyDialog(PrivacyAgreementActivity.this, "",
                getString(R.string.f0_), getString(R.string.fja),
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 113));
                        cancelDialog.cancel();
                        StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).start();
                        if (StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).service !=null){
                            StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).service.finish();
                        }
                        finish();
                    }
                },
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 17));
                        // flag here is the method parameter, the agreement code, not the field
                        // holding the launch mode.
                        if(flag==3||flag==6){
                            closeDialog();
                        }else{
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 171));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });
        // Not cancelable and not closed by outside touches, so only its three listeners can
        // dismiss it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Hidden after show so only the dialog is visible; both return paths set it back to
        // VISIBLE.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {

        // Tagged buttons are handled first; an untagged view is handled only when it is the icon.
        if(v.getTag()!=null) {
            // The cast relies on the tags set in onCreate being boxed Integers.
            int tag = (int) v.getTag();
            switch (tag) {
                case 1:
                    StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 194));
                    int agreementFlag = getAgreementFlag();
                    // Example: code 4 closes at once, code 2 shows the dialog, and a missing code,
                    // read as 6, also shows the dialog.
                    if (agreementFlag == 2 || agreementFlag == 3 || agreementFlag == 5 || agreementFlag == 6) {
                        showCancelDialog(agreementFlag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    // Accept path: start(), finish() on the service if present, then the activity
                    // finishes.
                    StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 8));
                    StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).start();
                    if (StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).service != null) {
                        StringResourceDecoder.getInstance(PrivacyAgreementActivity.this).service.finish();
                    }
                    finish();
                    break;
                case 3:
                    StatsReporter.reportEvent(StringDecoder.decode(new byte[]{}, 142));
                    int flag = getAgreementFlag();
                    // The button with tag 3 is visible only for codes 4 to 6, so here code 4
                    // leaves directly and 5 or 6 show the dialog.
                    if (flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;

            }

        }else if (v.getId()==R.id.xhe){
            // Uses the launch-mode field, since no local shadows it in this branch; no dialog is
            // shown when the label is empty.
            String selector=SplashConfig.getInstance().resolveActionLabel(this, flag);
            if(!TextUtils.isEmpty(selector)){
                SplashConfig.getInstance().showNoticeDialog(this, selector);
            }

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 and 27 with targetSdkVersion 28 or above, orientation is not requested and
        // only a debug line is logged; otherwise the orientation comes from SplashConfig.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 116));
        } else {
            setRequestedOrientation(SplashConfig.getInstance().getLayoutMode());
        }
        // Runs before super.onCreate and setContentView.
        SplashConfig.getInstance().setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jx);
        rootView=findViewById(R.id.n3c);
        // The window spans the full width, wraps its content in height and is centered.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        //添加其他声明
        TextView desTv = (TextView)findViewById(R.id.ycm);
        TextView cyTv = (TextView)findViewById(R.id.cnd);
        TextView oadTv = (TextView)findViewById(R.id.ukm);
        // All three notice views start hidden; each is shown only when some extra line contains
        // its marker, and one line can reveal more than one view.
        desTv.setVisibility(View.GONE);
        cyTv.setVisibility(View.GONE);
        oadTv.setVisibility(View.GONE);
        String[] extraLines = SplashConfig.getInstance().getExtraLines();
        if (extraLines != null && extraLines.length > 0) {
            // getExtraLines() is called again on each pass instead of using extraLines.
            for (int i = 0; i < SplashConfig.getInstance().getExtraLines().length; i++) {
                String line = SplashConfig.getInstance().getExtraLines()[i];
                if(line.contains(SecondaryStringDecoder.decode(new byte[]{}, 122))){
                    cyTv.setVisibility(View.VISIBLE);
                    cyTv.setText(getResources().getString(R.string.bcl) + getResources().getString(R.string.g4j));
                }
                if(line.contains(StringDecoder.decode(new byte[]{}, 122))){
                    desTv.setVisibility(View.VISIBLE);
                    desTv.setText(getResources().getString(R.string.ckz)+ getResources().getString(R.string.fyt));
                }
                if(line.contains(SecondaryStringDecoder.decode(new byte[]{}, 16))){
                    oadTv.setVisibility(View.VISIBLE);
                    oadTv.setText(getResources().getString(R.string.d4)+ getResources().getString(R.string.qpm));
                }
            }
        } else {
            // With null or empty extra lines only this one notice view is shown.
            cyTv.setVisibility(View.VISIBLE);
            cyTv.setText(getResources().getString(R.string.bcl) + getResources().getString(R.string.g4j));
        }

        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        companyIndex = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 1), 0);
        TextView mainContentTv = (TextView) findViewById(R.id.s9k);
        mainContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mainContentTv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = (Button)findViewById(R.id.t9j);
        // Tags do not follow the view order: the close button is 1, this one 3, the positive
        // button 2, matching the cases in onClick.
        closeBtn.setTag(1);
        negativeBtn = (Button)findViewById(R.id.paq);
        negativeBtn.setTag(3);
        positiveBtn = (Button)findViewById(R.id.he6);
        positiveBtn.setTag(2);

        ageTipIcon = (ImageView)findViewById(R.id.xhe);
        LogUtils.logDebug(SecondaryStringDecoder.decode(new byte[]{}, 185), SecondaryStringDecoder.decode(new byte[]{}, 160) +SplashConfig.getInstance().getLaunchMode());

        // Any value other than 1, 2 or 3 falls to default and hides the icon.
        flag=SplashConfig.getInstance().getLaunchMode();
        switch (flag){
            default:
            {
                ageTipIcon.setVisibility(View.GONE);
            }
            break;
            case 1:
            {
                ageTipIcon.setVisibility(View.VISIBLE);
                ageTipIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.y3q));
            }
            break;
            case 2:
            {
                ageTipIcon.setVisibility(View.VISIBLE);
                ageTipIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.wfw));
            }
            break;
            case 3:
            {
                ageTipIcon.setVisibility(View.VISIBLE);
                ageTipIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.d3x));
            }
            break;
        }
        closeBtn.setOnClickListener(this);
        negativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageTipIcon.setOnClickListener(this);

        // This local shadows the field, so the field keeps the launch mode while this holds the
        // agreement code.
        int flag = getAgreementFlag();
        if (flag == 4 || flag == 5 || flag == 6) {
            negativeBtn.setVisibility(View.VISIBLE);
        } else {
            negativeBtn.setVisibility(View.GONE);
        }

        SystemInfo.setImmersiveMode(this);
        StatsReporter.reportEvent(SecondaryStringDecoder.decode(new byte[]{}, 212));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the screen can only be left through its buttons
        // or the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports every touch that reaches the activity as not handled.
        return false;
    }
    
}
